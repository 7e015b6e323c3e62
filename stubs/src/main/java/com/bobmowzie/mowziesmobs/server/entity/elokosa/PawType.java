// Stand-in for Mowzie's Mobs' PawType (com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType): the moon phases of the Elokosa paw and their curses.
package com.bobmowzie.mowziesmobs.server.entity.elokosa;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public enum PawType {
    FULL("full_moon"),
    GIBBOUS("gibbous_moon"),
    HALF("half_moon"),
    CRESCENT("crescent_moon"),
    NEW("new_moon");

    private final Holder<MobEffect> potion;
    private final SimpleParticleType particle;

    PawType(String name) {
        this.potion = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0).named("mowziesmobs:" + name + "_curse"));
        this.particle = new SimpleParticleType("mowziesmobs:" + name);
    }

    public static PawType from(int ordinal) {
        return values()[Math.max(0, Math.min(values().length - 1, ordinal))];
    }

    public Holder<MobEffect> getPotion() { return potion; }

    public SimpleParticleType getParticleType() { return particle; }
}
