// Stand-in for Ars Nouveau's SpellResolver (com.hollingsworth.arsnouveau.api.spell.SpellResolver): casts a spell through its form and resolves its effects.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** Charges no mana itself: every price in this project is carried by Ars Conflux ResourceCharges. */
public class SpellResolver implements Cloneable {
    public SpellContext spellContext;

    public SpellResolver(SpellContext spellContext) {
        this.spellContext = spellContext;
    }

    private List<AbstractSpellPart> recipe() { return spellContext.getSpell().recipe(); }

    public AbstractCastMethod getCastMethod() {
        List<AbstractSpellPart> recipe = recipe();
        return !recipe.isEmpty() && recipe.get(0) instanceof AbstractCastMethod form ? form : null;
    }

    private List<AbstractAugment> augmentsAfter(int index) {
        List<AbstractSpellPart> recipe = recipe();
        List<AbstractAugment> augments = new ArrayList<>();
        for (int i = index + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment augment; i++) augments.add(augment);
        return augments;
    }

    public SpellStats getCastStats() {
        return new SpellStats(getCastMethod() == null ? List.of() : augmentsAfter(0));
    }

    /**
     * Posts no cast event and runs no spell validation here, unlike Ars Nouveau's resolver, where
     * listeners can cancel the cast.
     */
    public boolean onCast(ItemStack stack, Level level) {
        AbstractCastMethod form = getCastMethod();
        LivingEntity caster = spellContext.getUnwrappedCaster();
        if (form == null || caster == null || spellContext.isCanceled()) return false;
        return form.onCast(stack, caster, level, getCastStats(), spellContext, this);
    }

    public void onResolveEffect(Level level, HitResult result) {
        List<AbstractSpellPart> recipe = recipe();
        int start = getCastMethod() == null ? 0 : 1 + augmentsAfter(0).size();
        LivingEntity caster = spellContext.getUnwrappedCaster();
        for (int i = start; i < recipe.size(); i++) {
            if (spellContext.isCanceled()) return;
            if (recipe.get(i) instanceof AbstractEffect effect) {
                effect.onResolve(result, level, caster, new SpellStats(augmentsAfter(i)), spellContext, this);
            }
        }
    }

    @Override
    public SpellResolver clone() {
        try {
            SpellResolver copy = (SpellResolver) super.clone();
            copy.spellContext = spellContext.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
