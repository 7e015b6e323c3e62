// Stand-in for Minecraft's MobEffects (net.minecraft.world.effect.MobEffects): the vanilla effects used.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Unlike Minecraft, these are unregistered direct holders with color 0.
 */
public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = of("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = of("resistance", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> POISON = of("poison", MobEffectCategory.HARMFUL);

    private static Holder<MobEffect> of(String name, MobEffectCategory category) {
        return Holder.direct(new MobEffect(category, 0).named(name));
    }

    private MobEffects() {}
}
