// Stand-in for Ars Nouveau's LivingCaster (com.hollingsworth.arsnouveau.api.spell.wrapped_caster.LivingCaster): a living entity as caster.
package com.hollingsworth.arsnouveau.api.spell.wrapped_caster;

import net.minecraft.world.entity.LivingEntity;

public class LivingCaster implements IWrappedCaster {
    private final LivingEntity livingEntity;

    public LivingCaster(LivingEntity livingEntity) { this.livingEntity = livingEntity; }

    public static LivingCaster from(LivingEntity livingEntity) { return new LivingCaster(livingEntity); }

    @Override
    public LivingEntity getLivingEntity() { return livingEntity; }
}
