// Stand-in for Ars Conflux API's ExecutionAnchor (dev.arsconflux.api.execution.ExecutionAnchor): where an executor aims.
package dev.arsconflux.api.execution;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class ExecutionAnchor {
    public static Vec3 viewDirection(LivingEntity entity) {
        return entity.getLookAngle();
    }

    private ExecutionAnchor() {}
}
