// Stand-in for Ars Conflux API's AugmentSupport (dev.arsconflux.api.glyph.AugmentSupport): widens an augment set with the reducing counterparts.
package dev.arsconflux.api.glyph;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;

import java.util.HashSet;
import java.util.Set;

public final class AugmentSupport {
    /** The augments plus Dampen where Amplify is, and Duration Down where Extend Time is. */
    public static Set<AbstractAugment> withReductions(Set<AbstractAugment> augments) {
        Set<AbstractAugment> widened = new HashSet<>(augments);
        if (augments.contains(AugmentAmplify.INSTANCE)) widened.add(AugmentDampen.INSTANCE);
        if (augments.contains(AugmentExtendTime.INSTANCE)) widened.add(AugmentDurationDown.INSTANCE);
        return widened;
    }

    private AugmentSupport() {}
}
