// Stand-in for Minecraft's ParticleTypes (net.minecraft.core.particles.ParticleTypes): the vanilla particles used.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("snowflake");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");

    private ParticleTypes() {}
}
