/*
 * Turns solar pulse and paw burst entities into sound and particle effects by calling Mowzie's
 * Mobs client and effect routines. Solar beams get the library's own beam sound through the shared
 * proxy. Supernova pulses reuse the library's supernova effect, driven by the pulse's ability
 * clock. Other pulses draw a converging orb ring for their first seven ticks and a flame ring at
 * tick 10. Paw bursts are passed on to PawVisuals.
 */
package dev.jalrero.platform;

import com.bobmowzie.mowziesmobs.MMCommon;
import com.bobmowzie.mowziesmobs.client.particle.ParticleOrb;
import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;

import dev.jalrero.client.PawVisuals;
import dev.jalrero.entity.SpellPawBurst;
import dev.jalrero.entity.SpellSolarPulse;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;

/** Audio and particle hooks backed by Mowzie's Mobs classes. */
public final class NativeVisuals {
    public static void playSolarBeamSound(EntitySolarBeam beam) {
        MMCommon.PROXY.playSolarBeamSound(beam);
    }

    public static void solarPulse(SpellSolarPulse pulse) {
        if (pulse.nova()) {
            // The nova effect needs the pulse's ability clock; with none, nothing is drawn.
            Ability<?> clock = pulse.visualClock();
            if (clock != null)
                EntityUmvuthi.SupernovaAbility.superNovaEffects(clock, new Vec3[]{pulse.position()}, pulse.level());
            // Returning here keeps nova pulses from also drawing the tick-10 flame ring.
            return;
        } else if (pulse.tickCount < 7) {
            for (int i = 0; i < 8; i++) {
                // Eight points spaced 45 degrees apart on a 2-block circle, with heights cycling
                // −0.65, 0 and +0.65 as i % 3 runs 0, 1, 2.
                Vec3 offset = new Vec3(2, 0, 0)
                        .yRot((i * (float)Math.PI / 4))
                        .add(0.0, (i % 3 - 1) * 0.65, 0.0);
                Vec3 center = pulse.position();
                // Each orb is created with the pulse centre as its target, so the ring appears to
                // draw inward.
                pulse.level().addParticle(ParticleOrb.Data.create((float)center.x, (float)center.y, (float)center.z, 6),
                        center.x + offset.x, center.y + offset.y, center.z + offset.z, 0, 0, 0);
            }
        }
        if (pulse.tickCount == 10) {
            for (int i = 0; i < 30; i++) {
                // Thirty flames 12 degrees apart, each moving outward horizontally at 0.25 blocks
                // per tick.
                double angle = (i * 2 * Math.PI / 30d);
                pulse.level().addParticle(ParticleTypes.FLAME, pulse.getX(), pulse.getY(), pulse.getZ(),
                        Math.cos(angle) * 0.25, 0, Math.sin(angle) * 0.25);
            }
        }
    }

    public static void pawBurst(SpellPawBurst burst) {
        PawVisuals.emit(burst);
    }

    private NativeVisuals() {}
}
