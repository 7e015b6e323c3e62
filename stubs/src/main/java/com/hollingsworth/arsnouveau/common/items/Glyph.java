// Stand-in for Ars Nouveau's Glyph (com.hollingsworth.arsnouveau.common.items.Glyph): the item of a spell part.
package com.hollingsworth.arsnouveau.common.items;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import net.minecraft.world.item.Item;

public class Glyph extends Item {
    public Glyph(AbstractSpellPart part) {
        super(new Item.Properties());
    }
}
