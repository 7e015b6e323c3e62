// Stand-in for Mowzie's Mobs' EntityBoulderProjectile (com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile): a boulder that rises from the ground and flies when launched.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityBoulderProjectile extends EntityGeomancyBase {
    public static final int RISE_TICKS = 10;
    private boolean travelling;
    private double restY = Double.NaN;

    public EntityBoulderProjectile(EntityType<? extends EntityBoulderProjectile> type, Level level) {
        super(type, level);
    }

    public EntityBoulderProjectile(EntityType<? extends EntityBoulderProjectile> type, Level level, LivingEntity caster,
                                   BlockState blockState, BlockPos floor, GeomancyTier tier) {
        super(type, level, caster, blockState, floor);
        setTier(tier);
    }

    public boolean isFinishedRising() { return tickCount >= RISE_TICKS; }
    public boolean isTravelling() { return travelling; }
    public double getSpeed() { return 2.0 - 0.25 * (getTier().ordinal() - 1); }

    public void shoot(Vec3 velocity) {
        setDeltaMovement(velocity);
        travelling = true;
    }

    public List<Entity> getRidingEntities() {
        AABB box = getBoundingBox();
        return level().getEntities(this, new AABB(box.minX, box.maxY - 0.1, box.minZ, box.maxX, box.maxY + 0.5, box.maxZ));
    }

    protected boolean travellingBlockedBy(Entity other) {
        return other != caster && other instanceof LivingEntity && !getRidingEntities().contains(other);
    }

    @Override
    public boolean skipAttackInteraction(Entity attacker) {
        if (attacker instanceof Player && !level().isClientSide) {
            discard();
            return true;
        }
        return super.skipAttackInteraction(attacker);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (floor != null && tickCount <= RISE_TICKS) {
            if (Double.isNaN(restY)) restY = getY();
            double start = floor.getY() + 1 - size();
            setPos(getX(), start + (restY - start) * tickCount / RISE_TICKS, getZ());
        }
        if (!travelling) return;
        Vec3 motion = getDeltaMovement();
        if (!level().isClientSide) {
            List<Entity> targets = level().getEntities(this, getBoundingBox().expandTowards(motion).inflate(0.2), this::travellingBlockedBy);
            for (Entity target : targets) target.hurt(casterAttack(), 3F + 2F * getTier().ordinal());
            if (!targets.isEmpty()) {
                discard();
                return;
            }
        }
        move(MoverType.SELF, motion);
        if (!getDeltaMovement().equals(motion) && !level().isClientSide) discard(); // stopped by a block
    }
}
