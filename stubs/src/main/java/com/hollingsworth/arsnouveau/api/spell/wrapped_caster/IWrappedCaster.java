// Stand-in for Ars Nouveau's IWrappedCaster (com.hollingsworth.arsnouveau.api.spell.wrapped_caster.IWrappedCaster): who casts.
package com.hollingsworth.arsnouveau.api.spell.wrapped_caster;

import net.minecraft.world.entity.LivingEntity;

public interface IWrappedCaster {
    /** The living entity behind the caster, or null when there is none. */
    LivingEntity getLivingEntity();
}
