// Stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state.BlockState): a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final boolean liquid;

    public BlockState(Block block, boolean solid, boolean liquid) {
        this.block = block;
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return solid; }
    /**
     * Equals solidity here, so ice counts as occluding, unlike Minecraft's ice.
     */
    public boolean canOcclude() { return solid; }
    public boolean liquid() { return liquid; }

    @Override
    public String toString() { return block.toString(); }
}
