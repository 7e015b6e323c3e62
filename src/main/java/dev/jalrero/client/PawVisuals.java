/*
 * Spawns the client-side particles for a paw burst: a flat ring that grows with the burst's
 * radius, one particle of the burst phase's own type above the center, and a circle of 24 small
 * pixels. All three fade their alpha from 1 to 0.
 */
package dev.jalrero.client;

import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.util.AdvancedParticleBase;
import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;

import dev.jalrero.entity.SpellPawBurst;

import net.minecraft.world.phys.Vec3;

public final class PawVisuals {

    public static void emit(SpellPawBurst burst) {
        // Returns at once on the server, so only a client level spawns these particles.
        if (!burst.level().isClientSide) return;
        Vec3 center = burst.position().add(0, 0.7, 0);
        ParticleComponent.PropertyControl fade = new ParticleComponent.PropertyControl(
                ParticleComponent.PropertyControl.EnumParticleProperty.ALPHA, ParticleComponent.KeyTrack.startAndEnd(1, 0), false);
        // Scale runs from 4 up to ten times the radius, so a burst of radius 3 ends at 30.
        ParticleComponent.PropertyControl grow = new ParticleComponent.PropertyControl(
                ParticleComponent.PropertyControl.EnumParticleProperty.SCALE, ParticleComponent.KeyTrack.startAndEnd(4, burst.radius() * 10), false);

        AdvancedParticleBase.spawnParticle(burst.level(), ParticleHandler.RING_BIG, center.x, center.y, center.z,
                0, 0, 0, false, 0, Math.PI / 2, 0, 0, 5, 0.85, 0.65, 0.99, 1.0, 1.0, 20, true, false, grow, fade);

        AdvancedParticleBase.spawnParticle(burst.level(), burst.phase().getParticleType(), center.x, center.y + 1, center.z,
                0, 0, 0, true, 0, 0, 0, 0, 5, 1.0, 1.0, 1.0, 1.0, 1.0, 24, true, false, fade);

        for (int i = 0; i < 24; i++) {
            // Angles step by 15 degrees, so the 24 pixels close a full circle. (i % 3 - 1) cycles
            // through -1, 0 and 1, giving vertical components of -0.06, 0 and 0.06 in turn.
            double angle = Math.PI * i / 12.0;
            AdvancedParticleBase.spawnParticle(burst.level(), ParticleHandler.PIXEL, center.x, center.y, center.z,
                    Math.cos(angle) * 0.25, (i % 3 - 1) * 0.06, Math.sin(angle) * 0.25, true,
                    0, 0, 0, 0, 3, 0.85, 0.65, 0.99, 1.0, 0.94, 20, true, true, fade);
        }
    }

    private PawVisuals() {
    }
}
