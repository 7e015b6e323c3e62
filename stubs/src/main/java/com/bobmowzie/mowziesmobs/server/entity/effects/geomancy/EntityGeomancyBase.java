// Stand-in for Mowzie's Mobs' EntityGeomancyBase (com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityGeomancyBase): earth lifted from the ground, sized by its tier.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class EntityGeomancyBase extends EntityMagicEffect {
    public enum GeomancyTier { NONE, SMALL, MEDIUM, LARGE, HUGE }

    public static final Map<GeomancyTier, Float> SIZE_MAP = Map.of(GeomancyTier.NONE, 1F, GeomancyTier.SMALL, 1.5F,
            GeomancyTier.MEDIUM, 2F, GeomancyTier.LARGE, 3F, GeomancyTier.HUGE, 4F);

    protected BlockState blockState = Blocks.DIRT.defaultBlockState();
    protected BlockPos floor;
    private GeomancyTier tier = GeomancyTier.SMALL;
    private int deathTime = 100;

    public EntityGeomancyBase(EntityType<? extends EntityGeomancyBase> type, Level level) {
        super(type, level);
    }

    public EntityGeomancyBase(EntityType<? extends EntityGeomancyBase> type, Level level, LivingEntity caster, BlockState blockState, BlockPos floor) {
        super(type, level, caster);
        this.blockState = blockState;
        this.floor = floor;
    }

    public GeomancyTier getTier() { return tier; }
    public void setTier(GeomancyTier tier) { this.tier = tier; }
    public BlockState getBlock() { return blockState; }

    public void setDeathTime(int deathTime) { this.deathTime = deathTime; }

    protected float size() { return SIZE_MAP.get(tier); }

    @Override
    public AABB getBoundingBox() {
        double half = size() / 2;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + size(), getZ() + half);
    }

    public boolean checkCanSpawn() {
        return level().noCollision(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount > deathTime) discard();
    }
}
