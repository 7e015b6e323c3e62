// Stand-in for Minecraft's Blocks (net.minecraft.world.level.block.Blocks): the blocks this world uses.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft, these blocks are unregistered plain instances.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block DIRT = new Block("dirt", true, false);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, false);
    public static final Block BEDROCK = new Block("bedrock", true, false);
    public static final Block WATER = new Block("water", false, true);
    public static final Block ICE = new Block("ice", true, false);

    private Blocks() {}
}
