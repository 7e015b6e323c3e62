// Stand-in for Ars Conflux API's ExecutionSessions (dev.arsconflux.api.execution.ExecutionSessions): starts sessions and ticks them at the end of each server tick.
package dev.arsconflux.api.execution;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class ExecutionSessions {
    private static final List<ExecutionSession<?>> ACTIVE = new ArrayList<>();

    static {
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, ExecutionSessions::onLevelTick);
    }

    public static boolean start(ExecutionSession<?> session) {
        if (session.closed()) return false;
        if (!startDriver(session)) {
            session.finish(ExecutionSession.EndReason.START_FAILED);
            return false;
        }
        if (session.closed()) return false;
        ACTIVE.add(session);
        return true;
    }

    private static <T> boolean startDriver(ExecutionSession<T> session) {
        return session.driver().start(session);
    }

    static void remove(ExecutionSession<?> session) {
        ACTIVE.remove(session);
    }

    private static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // A snapshot: sessions started during this pass wait for the next tick.
        for (ExecutionSession<?> session : new ArrayList<>(ACTIVE))
            if (session.world() == level) session.tick();
    }

    private ExecutionSessions() {}
}
