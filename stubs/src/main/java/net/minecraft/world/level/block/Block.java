// Stand-in for Minecraft's Block (net.minecraft.world.level.block.Block): a block kind with a single state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState state;

    public Block(String name, boolean solid, boolean liquid) {
        this.name = name;
        this.state = new BlockState(this, solid, liquid);
    }

    public BlockState defaultBlockState() { return state; }

    @Override
    public String toString() { return name; }
}
