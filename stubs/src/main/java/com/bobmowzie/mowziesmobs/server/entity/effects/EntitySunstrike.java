// Stand-in for Mowzie's Mobs' EntitySunstrike (com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike): a sunbeam striking a spot after a warm-up.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntitySunstrike extends EntityMagicEffect {
    public static final int STRIKE_TICK = 35;
    private BlockPos ground;

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level) {
        super(type, level);
    }

    /** x, y, z: the block the strike lands on. */
    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level, LivingEntity caster, int x, int y, int z) {
        super(type, level, caster);
        ground = new BlockPos(x, y, z);
    }

    public void onSummon() {
        if (ground != null) setPos(ground.getX() + 0.5, ground.getY() + 1, ground.getZ() + 0.5);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            if (tickCount == STRIKE_TICK) level().addParticle(ParticleTypes.FLAME, getX(), getY(), getZ(), 0, 0.3, 0);
        } else if (tickCount == STRIKE_TICK) {
            AABB spot = new AABB(getX() - 1, getY(), getZ() - 1, getX() + 1, getY() + 3, getZ() + 1);
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, spot, e -> e != caster))
                DamageUtil.dealMixedDamage(target, casterAttack(), 4F, damageSources().magic(), 2F);
        }
        if (tickCount > STRIKE_TICK + 10) discard();
    }
}
