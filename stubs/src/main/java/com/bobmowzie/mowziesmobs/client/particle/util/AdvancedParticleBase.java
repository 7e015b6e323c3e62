// Stand-in for Mowzie's Mobs' AdvancedParticleBase (com.bobmowzie.mowziesmobs.client.particle.util.AdvancedParticleBase): spawns a configurable particle.
package com.bobmowzie.mowziesmobs.client.particle.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public final class AdvancedParticleBase {
    /** Look and animation are not modelled. */
    public static void spawnParticle(Level level, ParticleOptions type, double x, double y, double z,
                                     double motionX, double motionY, double motionZ, boolean faceCamera,
                                     double yaw, double pitch, double roll, double faceCameraAngle, double scale,
                                     double r, double g, double b, double a, double drag, double duration,
                                     boolean emissive, boolean canCollide, ParticleComponent... components) {
        // The other arguments, components included, are dropped; Mowzie's Mobs packs them into the
        // particle's data.
        if (level.isClientSide) level.addParticle(type, x, y, z, motionX, motionY, motionZ);
    }

    private AdvancedParticleBase() {}
}
