// Stand-in for Mowzie's Mobs' EntityIceBreath (com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath): a freezing breath in front of its caster.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.ability.AbilitySection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class EntityIceBreath extends EntityMagicEffect {
    public static final double RANGE = 10;
    /** A caster that runs no breath ability: its breath stops. */
    private static final Ability<?> IDLE = new Ability<>(null, null, new AbilitySection[0]);
    protected Ability<?> ability;

    public EntityIceBreath(EntityType<? extends EntityIceBreath> type, Level level) {
        super(type, level);
    }

    public EntityIceBreath(EntityType<? extends EntityIceBreath> type, Level level, LivingEntity caster) {
        super(type, level, caster);
    }

    private Vec3 direction() {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    @Override
    public void tick() {
        super.tick();
        Ability<?> using = ability != null ? ability : IDLE;
        if (!using.isUsing() || tickCount > 65) {
            discard();
            return;
        }
        if (level().isClientSide) {
            Vec3 d = direction().scale(0.6);
            level().addParticle(ParticleTypes.SNOWFLAKE, getX(), getY(), getZ(), d.x, d.y, d.z);
            return;
        }
        Vec3 dir = direction();
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(RANGE), e -> e != caster)) {
            Vec3 to = living.getBoundingBox().getCenter().subtract(position());
            if (to.length() > RANGE || to.normalize().dot(dir) < 0.8) continue;
            Entity target = living;
            target.hurt(damageSources().freeze(), 2.5F);
        }
        freezeBlocks();
    }

    public void freezeBlocks() {
        Vec3 dir = direction();
        for (double d = 1; d <= RANGE; d++) {
            BlockPos column = BlockPos.containing(position().add(dir.scale(d)));
            for (int dy = 1; dy >= -3; dy--) {
                BlockPos pos = column.offset(0, dy, 0);
                if (level().getBlockState(pos).is(Blocks.WATER) && level().getBlockState(pos.above()).isAir()) {
                    level().setBlockAndUpdate(pos, Blocks.ICE.defaultBlockState());
                    break;
                }
            }
        }
    }
}
