// Stand-in for Ars Nouveau's AugmentExtendTime (com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime): the Extend Time augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

import net.minecraft.resources.ResourceLocation;

public class AugmentExtendTime extends AbstractAugment {
    public static final AugmentExtendTime INSTANCE = new AugmentExtendTime();

    public AugmentExtendTime() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_extend_time"), "Extend Time");
    }
}
