// Stand-in for Mowzie's Mobs' ParticleHandler (com.bobmowzie.mowziesmobs.client.particle.ParticleHandler): the particle kinds used.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public final class ParticleHandler {
    public static final SimpleParticleType RING_BIG = new SimpleParticleType("mowziesmobs:ring_big");
    public static final SimpleParticleType PIXEL = new SimpleParticleType("mowziesmobs:pixel");

    private ParticleHandler() {}
}
