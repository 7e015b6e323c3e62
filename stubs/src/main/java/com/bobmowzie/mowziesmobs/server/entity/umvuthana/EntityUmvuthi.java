// Stand-in for Mowzie's Mobs' EntityUmvuthi (com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi): only its supernova ability's timing and visuals.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.ParticleOrb;
import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.ability.AbilitySection;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * This is a plain holder class that cannot be instantiated, whereas Mowzie's Mobs' EntityUmvuthi
 * is the Umvuthi boss entity itself.
 */
public final class EntityUmvuthi {
    public static final class SupernovaAbility {
        public static final AbilitySection[] SECTION_TRACK = { new AbilitySection(44), new AbilitySection(40) };

        public static void superNovaEffects(Ability<?> ability, Vec3[] positions, Level level) {
            if (!level.isClientSide) return;
            int ticks = ability.getTicksInUse();
            for (Vec3 p : positions) {
                if (ticks < 30) {
                    for (int i = 0; i < 4; i++) {
                        double angle = (ticks * 4 + i) * Math.PI / 8;
                        level.addParticle(ParticleOrb.Data.create((float) p.x, (float) p.y, (float) p.z, 10),
                                p.x + Math.cos(angle) * 6, p.y + (i - 1.5), p.z + Math.sin(angle) * 6, 0, 0, 0);
                    }
                } else if (ticks == SECTION_TRACK[0].duration) {
                    level.addParticle(ParticleHandler.RING_BIG, p.x, p.y, p.z, 0, 0, 0);
                }
            }
        }

        private SupernovaAbility() {}
    }

    private EntityUmvuthi() {}
}
