// Stand-in for Ars Nouveau's AbstractCastMethod (com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod): a form glyph.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCastMethod extends AbstractSpellPart {
    protected AbstractCastMethod(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public abstract boolean onCast(ItemStack stack, LivingEntity caster, Level world, SpellStats spellStats,
                                   SpellContext context, SpellResolver resolver);
}
