// Stand-in for Ars Nouveau's AugmentAOE (com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE): the AOE augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public class AugmentAOE extends AbstractAugment {
    public static final AugmentAOE INSTANCE = new AugmentAOE();

    public AugmentAOE() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_aoe"), "AOE");
    }
}
