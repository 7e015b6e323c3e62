// Stand-in for Mowzie's Mobs' EntityPillar (com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityPillar): an earth pillar growing from the ground.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class EntityPillar extends EntityGeomancyBase {
    public static final float RISE_SPEED = 0.25F;
    public static final float MAX_HEIGHT = 32;
    private boolean rising = true;
    private float height;

    public EntityPillar(EntityType<? extends EntityPillar> type, Level level) {
        super(type, level);
    }

    public EntityPillar(EntityType<? extends EntityPillar> type, Level level, LivingEntity caster, BlockState blockState, BlockPos floor) {
        super(type, level, caster, blockState, floor);
    }

    public boolean isRising() { return rising; }
    public void stopRising() { rising = false; }
    public float getHeight() { return height; }

    @Override
    public AABB getBoundingBox() {
        double half = size() / 2;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + Math.max(height, 0.01), getZ() + half);
    }

    @Override
    public void tick() {
        super.tick();
        if (!rising || isRemoved()) return;
        double top = getY() + height;
        height = Math.min(MAX_HEIGHT, height + RISE_SPEED);
        for (Entity rider : level().getEntities(this, getBoundingBox()))
            if (rider.getY() >= top - 0.5) rider.setPos(rider.getX(), getY() + height, rider.getZ());
        if (height >= MAX_HEIGHT) stopRising();
    }
}
