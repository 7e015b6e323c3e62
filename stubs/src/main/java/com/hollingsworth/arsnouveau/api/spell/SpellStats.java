// Stand-in for Ars Nouveau's SpellStats (com.hollingsworth.arsnouveau.api.spell.SpellStats): what a part's augments add up to.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;

import java.util.List;

public class SpellStats {
    private final List<AbstractAugment> augments;
    private final double ampMultiplier;
    private final double durationMultiplier;
    private final double aoeMultiplier;

    public SpellStats(List<AbstractAugment> augments) {
        this.augments = List.copyOf(augments);
        // Counts augments whether or not the part accepts them; Ars Nouveau has each augment apply
        // its own modifiers.
        this.ampMultiplier = count(AugmentAmplify.class) - count(AugmentDampen.class);
        this.durationMultiplier = count(AugmentExtendTime.class) - count(AugmentDurationDown.class);
        this.aoeMultiplier = count(AugmentAOE.class);
    }

    private long count(Class<? extends AbstractAugment> type) {
        return augments.stream().filter(type::isInstance).count();
    }

    public double getAmpMultiplier() { return ampMultiplier; }

    public double getDurationMultiplier() { return durationMultiplier; }

    public double getAoeMultiplier() { return aoeMultiplier; }

    public List<AbstractAugment> getAugments() { return augments; }
}
