// Stand-in for Mowzie's Mobs' EffectGeomancy (com.bobmowzie.mowziesmobs.server.potion.EffectGeomancy): which blocks geomancy can lift.
package com.bobmowzie.mowziesmobs.server.potion;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class EffectGeomancy {
    public static boolean isBlockUseable(BlockState state) {
        return state.isSolid() && !state.liquid() && !state.is(Blocks.BEDROCK);
    }

    private EffectGeomancy() {}
}
