// Stand-in for Minecraft's Item (net.minecraft.world.item.Item): an item kind with its durability.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.durability;
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public int getMaxDamage() { return maxDamage; }

    @Override
    public String toString() {
        Object id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        private int durability;

        /**
         * Sets durability only, while Minecraft's also caps the stack size at one.
         */
        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }
    }
}
