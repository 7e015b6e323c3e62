// Stand-in for Ars Nouveau's IWrappedCaster (com.hollingsworth.arsnouveau.api.spell.wrapped_caster.IWrappedCaster): who casts.
package com.hollingsworth.arsnouveau.api.spell.wrapped_caster;

import net.minecraft.world.entity.LivingEntity;

public interface IWrappedCaster {
    LivingEntity getLivingEntity();
}
