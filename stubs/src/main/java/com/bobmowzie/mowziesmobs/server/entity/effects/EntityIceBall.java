// Stand-in for Mowzie's Mobs' EntityIceBall (com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBall): a flying ball of ice hurting what it touches.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class EntityIceBall extends EntityMagicEffect {
    public static final int MAX_AGE = 50;

    public EntityIceBall(EntityType<? extends EntityIceBall> type, Level level) {
        super(type, level);
    }

    public EntityIceBall(EntityType<? extends EntityIceBall> type, Level level, LivingEntity caster) {
        super(type, level, caster);
    }

    @Override
    public void tick() {
        super.tick();
        this.move(MoverType.SELF, getDeltaMovement());
        if (level().isClientSide) return;
        boolean hit = false;
        for (Entity target : getEntitiesNearby(0.5)) {
            if (!(target instanceof LivingEntity)) continue;
            target.hurt(damageSources().indirectMagic(this, caster), 4F);
            hit = true;
        }
        if (hit || !level().noCollision(this, getBoundingBox().inflate(0.1))) {
            explode();
            discard();
        } else if (tickCount > MAX_AGE) {
            discard();
        }
    }

    private void explode() {
        if (!level().isClientSide) return;
        for (int i = 0; i < 12; i++) {
            double angle = i * Math.PI / 6;
            level().addParticle(ParticleTypes.SNOWFLAKE, getX(), getY(), getZ(), Math.cos(angle) * 0.2, 0.1, Math.sin(angle) * 0.2);
        }
    }
}
