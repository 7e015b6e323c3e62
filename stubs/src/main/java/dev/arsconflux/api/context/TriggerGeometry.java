// Stand-in for Ars Conflux API's TriggerGeometry (dev.arsconflux.api.context.TriggerGeometry): the direction a trigger comes from.
package dev.arsconflux.api.context;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class TriggerGeometry {
    public static Vec3 direction(Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        return motion.lengthSqr() > 1.0e-9 ? motion.normalize() : entity.getLookAngle();
    }

    private TriggerGeometry() {}
}
