// Stand-in for Minecraft's Items (net.minecraft.world.item.Items): the vanilla items used.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
