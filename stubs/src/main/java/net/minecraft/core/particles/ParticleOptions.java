// Stand-in for Minecraft's ParticleOptions (net.minecraft.core.particles.ParticleOptions): what a particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
