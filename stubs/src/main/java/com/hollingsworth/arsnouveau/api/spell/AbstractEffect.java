// Stand-in for Ars Nouveau's AbstractEffect (com.hollingsworth.arsnouveau.api.spell.AbstractEffect): an effect glyph.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractEffect extends AbstractSpellPart {
    protected AbstractEffect(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    /**
     * Empty here; Ars Nouveau's passes entity and block hits to handlers.
     */
    public void onResolve(HitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {}
}
