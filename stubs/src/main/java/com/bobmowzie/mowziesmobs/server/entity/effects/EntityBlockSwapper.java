// Stand-in for Mowzie's Mobs' EntityBlockSwapper (com.bobmowzie.mowziesmobs.server.entity.effects.EntityBlockSwapper): swaps a block for a while, then puts it back.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EntityBlockSwapper extends Entity {
    private BlockPos storePos;
    private BlockState storeState;
    private int duration;

    public EntityBlockSwapper(EntityType<? extends EntityBlockSwapper> type, Level level) {
        super(type, level);
    }

    public EntityBlockSwapper(EntityType<? extends EntityBlockSwapper> type, Level level, BlockPos pos, BlockState newState, int duration) {
        this(type, level);
        this.storePos = pos;
        this.storeState = level.getBlockState(pos);
        this.duration = duration;
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (!level.isClientSide) level.setBlockAndUpdate(pos, newState);
    }

    public BlockPos getStorePos() { return storePos; }

    public void restoreBlock() {
        if (!level().isClientSide && storePos != null) level().setBlockAndUpdate(storePos, storeState);
        discard();
    }

    protected boolean canRestore() { return true; }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && tickCount > duration && canRestore()) restoreBlock();
    }

    /** The swapper the tunnelling ability leaves behind; it waits for players to leave its block. */
    public static class EntityBlockSwapperTunneling extends EntityBlockSwapper {
        /**
         * Built here and never registered, whereas Mowzie's Mobs takes this type from its entity
         * registry.
         */
        public static final EntityType<EntityBlockSwapperTunneling> TYPE = EntityType.Builder
                .<EntityBlockSwapperTunneling>of(EntityBlockSwapperTunneling::new, MobCategory.MISC).sized(1F, 1F).build("block_swapper_tunneling");

        public EntityBlockSwapperTunneling(EntityType<? extends EntityBlockSwapperTunneling> type, Level level) {
            super(type, level);
        }

        public EntityBlockSwapperTunneling(Level level, BlockPos pos, BlockState newState, int duration) {
            super(TYPE, level, pos, newState, duration);
        }

        @Override
        protected boolean canRestore() {
            return level().getEntitiesOfClass(Player.class, getBoundingBox()).isEmpty();
        }
    }
}
