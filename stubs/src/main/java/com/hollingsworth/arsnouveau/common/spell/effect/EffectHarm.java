// Stand-in for Ars Nouveau's EffectHarm (com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm): the Harm effect and its config.
package com.hollingsworth.arsnouveau.common.spell.effect;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

public class EffectHarm extends AbstractEffect {
    public static final EffectHarm INSTANCE = new EffectHarm();
    /**
     * Fixed here; Ars Nouveau reads Harm's base damage from its config.
     */
    public static final float BASE_DAMAGE = 5.0F;

    public ModConfigSpec CONFIG;
    public ModConfigSpec.DoubleValue AMP_VALUE;

    public EffectHarm() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_harm"), "Harm");
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("glyph_harm");
        AMP_VALUE = builder.comment("Damage added per level of amplification.").defineInRange("amplify", 2.0, 0.0, Integer.MAX_VALUE);
        builder.pop();
        CONFIG = builder.build();
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {
        if (world.isClientSide || !(rayTraceResult instanceof EntityHitResult hit) || !(hit.getEntity() instanceof LivingEntity target)) return;
        double amp = CONFIG.isLoaded() ? AMP_VALUE.get() : AMP_VALUE.getDefault();
        float damage = (float) Math.max(0, BASE_DAMAGE + amp * spellStats.getAmpMultiplier());
        target.hurt(world.damageSources().indirectMagic(shooter, shooter), damage);
    }

    @Override
    protected Set<AbstractAugment> getCompatibleAugments() {
        // Only two here; Ars Nouveau's Harm also accepts other augments such as Extend Time.
        return Set.of(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
    }
}
