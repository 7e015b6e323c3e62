// Stand-in for Ars Nouveau's AbstractSpellPart (com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart): a glyph of a spell.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.common.items.Glyph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractSpellPart {
    private final ResourceLocation registryName;
    public final String name;
    public final List<SpellSchool> spellSchools = new ArrayList<>();
    public final Set<AbstractAugment> compatibleAugments = new HashSet<>();
    public Glyph glyphItem;

    protected AbstractSpellPart(ResourceLocation registryName, String name) {
        this.registryName = registryName;
        this.name = name;
        compatibleAugments.addAll(getCompatibleAugments());
    }

    public ResourceLocation getRegistryName() { return registryName; }

    public String getLocaleName() { return name; }

    public Glyph getGlyph() {
        if (glyphItem == null) glyphItem = new Glyph(this);
        return glyphItem;
    }

    /**
     * Fixed true here; Ars Nouveau's parts can be disabled in server config.
     */
    public boolean isEnabled() { return true; }

    protected Set<AbstractAugment> getCompatibleAugments() { return Set.of(); }

    public String getBookDescription() { return ""; }

    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {}

    public SpellTier defaultTier() { return SpellTier.ONE; }

    public int getDefaultManaCost() { return 0; }

    /**
     * Ars Nouveau's version prefers a configured cost over this default.
     */
    public int getCastingCost() { return getDefaultManaCost(); }
}
