/*
 * The Geomantic Mass augment. Each one written after a geomancy glyph makes the rock one size
 * larger. Ars Nouveau's own costs are zero; its price is MowzieGlyph's per_mass surcharge.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;

import dev.arsconflux.api.projectile.CarrierRegistry;

import net.minecraft.network.chat.Component;

public final class GeomanticMassGlyph extends AbstractAugment {
    public GeomanticMassGlyph() {
        super(CarrierRegistry.id("mowzies_nouveau:glyph_geomantic_mass"), "Geomantic Mass");
        ArsSchoolAssignments.apply(this);
    }

    @Override public int getDefaultManaCost() { return 0; }
    @Override public int getCastingCost() { return 0; }
    @Override public SpellTier defaultTier() { return SpellTier.ONE; }
    @Override public String getBookDescription() { return Component.translatable("mowzies_nouveau.glyph_desc.glyph_geomantic_mass").getString(); }
}
