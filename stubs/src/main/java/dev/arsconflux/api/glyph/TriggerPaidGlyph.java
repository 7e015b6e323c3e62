// Stand-in for Ars Conflux API's TriggerPaidGlyph (dev.arsconflux.api.glyph.TriggerPaidGlyph): a glyph that prices itself as a charge instead of Ars mana cost.
package dev.arsconflux.api.glyph;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import dev.arsconflux.api.resource.ResourceCharge;

import java.util.List;

public interface TriggerPaidGlyph {
    ResourceCharge firstCharge(SpellContext context, List<AbstractAugment> augments);

    /** The charge that must be affordable before the cast is let through. */
    ResourceCharge upfrontCharge(SpellContext context, List<AbstractAugment> augments);
}
