// Stand-in for Ars Conflux API's AugmentEquivalence (dev.arsconflux.api.glyph.AugmentEquivalence): counts augments that act as a given one.
package dev.arsconflux.api.glyph;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import java.util.List;

public final class AugmentEquivalence {
    public static int sum(List<AbstractAugment> augments, AbstractAugment augment) {
        int count = 0;
        for (AbstractAugment part : augments)
            if (part == augment || part.getRegistryName().equals(augment.getRegistryName())) count++;
        return count;
    }

    private AugmentEquivalence() {}
}
