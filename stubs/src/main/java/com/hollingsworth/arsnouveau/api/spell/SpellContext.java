// Stand-in for Ars Nouveau's SpellContext (com.hollingsworth.arsnouveau.api.spell.SpellContext): one cast's spell, caster and state.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.spell.wrapped_caster.IWrappedCaster;
import com.hollingsworth.arsnouveau.api.spell.wrapped_caster.LivingCaster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SpellContext implements Cloneable {
    private final Spell spell;
    private final LivingEntity caster;
    private final IWrappedCaster wrappedCaster;
    private boolean canceled;

    public SpellContext(Level level, Spell spell, LivingEntity caster) {
        this.spell = spell;
        this.caster = caster;
        this.wrappedCaster = LivingCaster.from(caster);
    }

    public Spell getSpell() { return spell; }

    public IWrappedCaster getCaster() { return wrappedCaster; }

    public LivingEntity getUnwrappedCaster() { return caster; }

    /**
     * Always false here since nothing sets it; Ars Nouveau's contexts have setCanceled.
     */
    public boolean isCanceled() { return canceled; }

    @Override
    public SpellContext clone() {
        try {
            return (SpellContext) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
