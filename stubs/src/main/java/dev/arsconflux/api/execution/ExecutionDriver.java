// Stand-in for Ars Conflux API's ExecutionDriver (dev.arsconflux.api.execution.ExecutionDriver): the work a session runs.
package dev.arsconflux.api.execution;

import net.minecraft.world.phys.Vec3;

public interface ExecutionDriver<T> {
    boolean start(ExecutionSession<T> session);

    boolean tick(ExecutionSession<T> session);

    /** Called exactly once when the session ends, whatever the reason. */
    void close(ExecutionSession<T> session, ExecutionSession.EndReason reason);

    default Vec3 incomingDirection() { return null; }
}
