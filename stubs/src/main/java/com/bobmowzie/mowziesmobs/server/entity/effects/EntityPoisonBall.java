// Stand-in for Mowzie's Mobs' EntityPoisonBall (com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall): a falling ball of poison that splashes.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class EntityPoisonBall extends EntityMagicEffect {
    public static final double GRAVITY = 0.05;
    public static final int MAX_AGE = 100;
    public static final double SPLASH_RADIUS = 2;

    public EntityPoisonBall(EntityType<? extends EntityPoisonBall> type, Level level) {
        super(type, level);
    }

    public EntityPoisonBall(EntityType<? extends EntityPoisonBall> type, Level level, LivingEntity caster) {
        super(type, level, caster);
    }

    @Override
    public void tick() {
        super.tick();
        this.setDeltaMovement(getDeltaMovement().add(0, -GRAVITY, 0));
        this.move(MoverType.SELF, getDeltaMovement());
        if (level().isClientSide) return;
        boolean hit = false;
        for (Entity target : getEntitiesNearby(1.0)) {
            if (!(target instanceof LivingEntity living) || target instanceof EntityNaga) continue;
            if (target.hurt(damageSources().indirectMagic(this, caster), 3F))
                living.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0));
            hit = true;
        }
        if (hit) discard();
        else if (!level().noCollision(this, getBoundingBox().inflate(0.05))) explode();
        else if (tickCount > MAX_AGE) discard();
    }

    private void explode() {
        if (level().isClientSide) {
            for (int i = 0; i < 12; i++)
                level().addParticle(ParticleTypes.EXPLOSION, getX(), getY(), getZ(), Math.cos(i * Math.PI / 6) * 0.15, 0.1, Math.sin(i * Math.PI / 6) * 0.15);
            return;
        }
        for (Entity target : getEntitiesNearby(SPLASH_RADIUS)) {
            if (!(target instanceof LivingEntity living) || target instanceof EntityNaga) continue;
            if (target.hurt(damageSources().indirectMagic(this, caster), 2F))
                living.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0));
        }
        discard();
    }
}
