// Stand-in for Mowzie's Mobs' PawType (com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType): the moon phases of the Elokosa paw and their curses.
package com.bobmowzie.mowziesmobs.server.entity.elokosa;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public enum PawType {
    FULL("full_moon", 0xF2F2E0),
    GIBBOUS("gibbous_moon", 0xC9C9B8),
    HALF("half_moon", 0x9C9C8F),
    CRESCENT("crescent_moon", 0x6E6E66),
    NEW("new_moon", 0x2B2B33);

    private final Holder<MobEffect> potion;
    private final SimpleParticleType particle;

    PawType(String name, int color) {
        this.potion = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, color).named("mowziesmobs:" + name + "_curse"));
        this.particle = new SimpleParticleType("mowziesmobs:" + name);
    }

    public static PawType from(int ordinal) {
        return values()[Math.max(0, Math.min(values().length - 1, ordinal))];
    }

    public Holder<MobEffect> getPotion() { return potion; }

    public SimpleParticleType getParticleType() { return particle; }
}
