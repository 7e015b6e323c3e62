// Stand-in for Mowzie's Mobs' ItemHandler (com.bobmowzie.mowziesmobs.server.item.ItemHandler): the items used.
package com.bobmowzie.mowziesmobs.server.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class ItemHandler {
    private static final Item GAUNTLET = new Item(new Item.Properties().durability(500));
    public static final Supplier<Item> EARTHREND_GAUNTLET = () -> GAUNTLET;

    private ItemHandler() {}
}
