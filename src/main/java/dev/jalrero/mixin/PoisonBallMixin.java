/*
 * Wraps calls inside the tick and explode methods of EntityPoisonBall so that a SpellAcidBall is
 * handled separately, while other poison balls run the original calls. On the server the spell
 * ball skips both the base velocity write and move, and on both sides it always passes the
 * collision check. Base discards are swallowed for it. Its hurt calls go through NativeDamage only
 * while payloadActive() holds, and each hit that lands is reported back through acceptedDamage().
 * Any poison it applies takes its duration from poisonTicks().
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;
import dev.jalrero.entity.SpellAcidBall;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adapts {@code EntityPoisonBall} for {@link SpellAcidBall}. Only the spell ball is touched; other
 * poison balls are unchanged.
 */
@Mixin(value = EntityPoisonBall.class, remap = false)
public abstract class PoisonBallMixin {
    /** The spell ball's motion is not overwritten on the server. */
    @WrapOperation(method = "tick", remap = true, at = @At(remap = true, value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/entity/effects/EntityPoisonBall;setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V"))
    private void jalreRo$gravity(EntityPoisonBall ball, Vec3 motion, Operation<Void> original) {
        // Only the server skips this write, and the client keeps applying the velocity change from
        // the base tick.
        if (!(ball instanceof SpellAcidBall) || ball.level().isClientSide) original.call(ball, motion);
    }

    /** The spell ball does not move itself on the server. */
    @WrapOperation(method = "tick", remap = true, at = @At(remap = true, value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/entity/effects/EntityPoisonBall;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"))
    private void jalreRo$move(EntityPoisonBall ball, MoverType type, Vec3 motion, Operation<Void> original) {
        // Together with the skipped velocity write, these two calls in tick do not change the
        // spell ball's motion or position on the server.
        if (!(ball instanceof SpellAcidBall) || ball.level().isClientSide) original.call(ball, type, motion);
    }

    /** The spell ball always reports no collision. */
    @WrapOperation(method = "tick", remap = true, at = @At(remap = true, value = "INVOKE", target = "Lnet/minecraft/world/level/Level;noCollision(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Z"))
    private boolean jalreRo$collision(Level world, Entity entity, AABB box, Operation<Boolean> original) {
        // The original noCollision is never consulted for the spell ball, on either side.
        return entity instanceof SpellAcidBall || original.call(world, entity, box);
    }

    /** The spell ball is never discarded by the base class. */
    @WrapOperation(method = {"tick", "explode"}, remap = true, at = @At(remap = true, value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/entity/effects/EntityPoisonBall;discard()V"))
    private void jalreRo$expiry(EntityPoisonBall ball, Operation<Void> original) {
        // The wrap covers both tick and explode, so neither path can remove the spell ball through
        // discard.
        if (ball instanceof SpellAcidBall) {
            return;
        }
        original.call(ball);
    }

    /**
    * The spell ball deals damage only on the server while its payload is active, through
    * {@link NativeDamage}, and records each accepted hit.
    */
    @WrapOperation(method = {"tick", "explode"}, remap = true, at = @At(remap = true, value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean jalreRo$damage(Entity target, DamageSource source, float amount, Operation<Boolean> original) {
        // Any other poison ball keeps the original hurt call and its result.
        if (!((Object) this instanceof SpellAcidBall ball)) return original.call(target, source, amount);
        // Calls made on the client, or made while the payload is inactive, report false without
        // touching the target.
        if (ball.level().isClientSide || !ball.payloadActive()) return false;
        boolean hit = NativeDamage.single(ball, target, source, amount, 1.0, original);
        // acceptedDamage runs once for each hit that NativeDamage reports as landed, and never for
        // rejected hits.
        if (hit) ball.acceptedDamage();
        return hit;
    }

    /**
    * The spell ball's poison lasts for its own {@code poisonTicks()}.
    */
    @WrapOperation(method = {"tick", "explode"}, remap = true, at = @At(remap = true, value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean jalreRo$poison(LivingEntity target, MobEffectInstance effect, Operation<Boolean> original) {
        // The replacement copies the effect type, the amplifier and the ambient, visible and icon
        // flags, and changes only the duration. For example, an amplifier-1 effect from a ball
        // whose poisonTicks() is 100 is applied at amplifier 1 for 100 ticks, whatever duration
        // the base code chose.
        if ((Object) this instanceof SpellAcidBall ball) effect = new MobEffectInstance(effect.getEffect(), ball.poisonTicks(), effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon());
        return original.call(target, effect);
    }
}
