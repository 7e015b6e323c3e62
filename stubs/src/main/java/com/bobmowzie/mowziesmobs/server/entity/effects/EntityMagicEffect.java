// Stand-in for Mowzie's Mobs' EntityMagicEffect (com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect): an effect entity tied to its caster.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class EntityMagicEffect extends Entity {
    public LivingEntity caster;

    public EntityMagicEffect(EntityType<? extends EntityMagicEffect> type, Level level) {
        super(type, level);
    }

    public EntityMagicEffect(EntityType<? extends EntityMagicEffect> type, Level level, LivingEntity caster) {
        this(type, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() { return caster; }

    public void link(LivingEntity caster) { this.caster = caster; }

    public List<Entity> getEntitiesNearby(double distance) {
        return level().getEntities(this, getBoundingBox().inflate(distance), e -> e != caster);
    }

    protected DamageSource casterAttack() {
        if (caster instanceof Player player) return damageSources().playerAttack(player);
        return caster != null ? damageSources().mobAttack(caster) : damageSources().magic();
    }
}
