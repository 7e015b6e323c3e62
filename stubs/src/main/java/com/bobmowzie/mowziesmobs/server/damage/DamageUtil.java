// Stand-in for Mowzie's Mobs' DamageUtil (com.bobmowzie.mowziesmobs.server.damage.DamageUtil): one hit dealt through two sources.
package com.bobmowzie.mowziesmobs.server.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;

public final class DamageUtil {
    /** Hurts with the first source, then with the second as part of the same hit; reports which landed. */
    public static Pair<Boolean, Boolean> dealMixedDamage(LivingEntity target, DamageSource first, float firstAmount,
                                                         DamageSource second, float secondAmount) {
        boolean a = firstAmount > 0 && target.hurt(first, firstAmount);
        if (a) target.invulnerableTime = 0;
        boolean b = secondAmount > 0 && target.hurt(second, secondAmount);
        return Pair.of(a, b);
    }

    private DamageUtil() {}
}
