// Stand-in for Ars Nouveau's EntityProjectileSpell (com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell): the Projectile form's flying spell.
package com.hollingsworth.arsnouveau.common.entity;

import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.setup.registry.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Extends Entity here, whereas Ars Nouveau's spell projectile derives from Minecraft's Projectile.
 */
public class EntityProjectileSpell extends Entity {
    public static final float SPEED = 1.0F;
    public SpellResolver spellResolver;
    private Entity owner;
    public int age;

    public EntityProjectileSpell(EntityType<? extends EntityProjectileSpell> type, Level level) {
        super(type, level);
    }

    public EntityProjectileSpell(Level level, SpellResolver resolver) {
        this(ModEntities.SPELL_PROJ, level);
        this.spellResolver = resolver;
        LivingEntity caster = resolver.spellContext.getUnwrappedCaster();
        this.owner = caster;
        if (caster != null) {
            setPos(caster.getEyePosition().subtract(0, getBbHeight() / 2, 0));
            setYRot(caster.getYRot());
            setXRot(caster.getXRot());
        }
    }

    public void shoot(Vec3 direction, float speed) {
        setDeltaMovement(direction.normalize().scale(speed));
    }

    public int getExpirationTime() { return 60; }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || level().isClientSide) return;
        if (++age > getExpirationTime()) {
            discard();
            return;
        }
        HitResult hit = stepFlight();
        if (hit != null) {
            if (spellResolver != null) spellResolver.onResolveEffect(level(), hit);
            discard();
        }
    }

    /** Moves, stopping at the first block or non-owner entity hit (returned); null when clear. */
    public HitResult stepFlight() {
        Vec3 from = position().add(0, getBbHeight() / 2, 0);
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        HitResult best = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (best.getType() == HitResult.Type.MISS) best = null;
        double bestDist = best == null ? Double.MAX_VALUE : from.distanceToSqr(best.getLocation());
        for (Entity entity : level().getEntities(this, getBoundingBox().expandTowards(motion).inflate(1),
                e -> e != owner && e.isAlive() && !e.isSpectator() && !(e instanceof EntityProjectileSpell))) {
            var box = entity.getBoundingBox().inflate(getBbWidth() / 2);
            Vec3 at = box.contains(from) ? from : box.clip(from, to).orElse(null);
            if (at != null && from.distanceToSqr(at) < bestDist) {
                bestDist = from.distanceToSqr(at);
                best = new EntityHitResult(entity, at);
            }
        }
        Vec3 end = best == null ? to : best.getLocation();
        setPos(end.subtract(0, getBbHeight() / 2, 0));
        return best;
    }
}
