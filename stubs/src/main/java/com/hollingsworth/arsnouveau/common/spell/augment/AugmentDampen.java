// Stand-in for Ars Nouveau's AugmentDampen (com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen): the Dampen augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public class AugmentDampen extends AbstractAugment {
    public static final AugmentDampen INSTANCE = new AugmentDampen();

    public AugmentDampen() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_dampen"), "Dampen");
    }
}
