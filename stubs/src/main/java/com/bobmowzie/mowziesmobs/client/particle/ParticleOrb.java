// Stand-in for Mowzie's Mobs' ParticleOrb (com.bobmowzie.mowziesmobs.client.particle.ParticleOrb): an orb flying to a target point.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public final class ParticleOrb {
    public record Data(float targetX, float targetY, float targetZ, int duration) implements ParticleOptions {
        public static Data create(float targetX, float targetY, float targetZ, int duration) {
            return new Data(targetX, targetY, targetZ, duration);
        }

        @Override
        public String toString() { return "mowziesmobs:orb"; }
    }

    private ParticleOrb() {}
}
