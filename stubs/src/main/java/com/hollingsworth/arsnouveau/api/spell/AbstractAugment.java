// Stand-in for Ars Nouveau's AbstractAugment (com.hollingsworth.arsnouveau.api.spell.AbstractAugment): an augment glyph.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment(ResourceLocation registryName, String name) {
        super(registryName, name);
    }
}
