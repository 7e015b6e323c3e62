// Stand-in for Mowzie's Mobs' EntityRockSling (com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityRockSling): a rock that rises, then flies along its launch vector.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class EntityRockSling extends EntityBoulderProjectile {
    private Vec3 launchVec;

    public EntityRockSling(EntityType<? extends EntityRockSling> type, Level level) {
        super(type, level);
    }

    public EntityRockSling(EntityType<? extends EntityRockSling> type, Level level, LivingEntity caster,
                           BlockState blockState, BlockPos floor, GeomancyTier tier) {
        super(type, level, caster, blockState, floor, tier);
    }

    public void setLaunchVec(Vec3 launchVec) { this.launchVec = launchVec; }

    @Override
    public void tick() {
        if (launchVec != null && isFinishedRising() && !isTravelling()) shoot(launchVec.normalize().scale(getSpeed()));
        super.tick();
    }
}
