// Stand-in for Mowzie's Mobs' EntitySuperNova (com.bobmowzie.mowziesmobs.server.entity.effects.EntitySuperNova): the blast ending Umvuthi's supernova.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntitySuperNova extends EntityMagicEffect {
    public static final double RADIUS = 6;

    public EntitySuperNova(EntityType<? extends EntitySuperNova> type, Level level) {
        super(type, level);
    }

    public EntitySuperNova(EntityType<? extends EntitySuperNova> type, Level level, LivingEntity caster, double x, double y, double z) {
        super(type, level, caster);
        setPos(x, y, z);
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount == 1) {
            if (level().isClientSide) {
                level().addParticle(ParticleTypes.EXPLOSION, getX(), getY(), getZ(), 0, 0, 0);
            } else {
                for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(RADIUS),
                        e -> e != caster && e.distanceToSqr(position()) <= RADIUS * RADIUS))
                    DamageUtil.dealMixedDamage(target, casterAttack(), 6F, damageSources().magic(), 4F);
            }
        }
        if (tickCount >= 10) discard();
    }
}
