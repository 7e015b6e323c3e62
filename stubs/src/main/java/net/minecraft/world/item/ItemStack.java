// Stand-in for Minecraft's ItemStack (net.minecraft.world.item.ItemStack): an item with its damage.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
    /**
     * Only air counts here; stacks have no count, which Minecraft also checks.
     */
    public boolean isEmpty() { return item == Items.AIR; }
    public int getMaxDamage() { return item.getMaxDamage(); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }

    @Override
    public String toString() { return item.toString(); }
}
