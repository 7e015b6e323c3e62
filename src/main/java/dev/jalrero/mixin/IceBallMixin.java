/*
 * Wraps calls made anywhere inside EntityIceBall so that a SpellIceBall behaves differently, while
 * every other ice ball runs the original calls. The spell ball skips its own move on the server
 * and always passes the collision check. Base-class discard calls are swallowed for it, and its
 * hurt calls go through NativeDamage only on the server while impacting() is true. The move and
 * discard wraps test the call's receiver and the collision wrap tests its entity argument. The
 * damage wrap tests the ball running the code, because hurt is called on the target.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBall;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;
import dev.jalrero.entity.SpellIceBall;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adapts {@code EntityIceBall} for {@link SpellIceBall}. Only the spell ball is touched; other ice
 * balls are unchanged.
 */
@Mixin(value = EntityIceBall.class, remap = false)
public abstract class IceBallMixin {
    /** The spell ball does not move itself on the server. */
    @WrapOperation(
            method = "*",
            at = @At(remap = true, value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/entity/effects/EntityIceBall;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"))
    private void jalreRo$move(EntityIceBall ball, MoverType type, Vec3 motion, Operation<Void> original) {
        // The client still runs the original move, so only the server-side position is left alone.
        if (!(ball instanceof SpellIceBall) || ball.level().isClientSide) original.call(ball, type, motion);
    }

    /** The spell ball always reports no collision. */
    @WrapOperation(
            method = "*",
            at = @At(remap = true, value = "INVOKE", target = "Lnet/minecraft/world/level/Level;noCollision(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Z"))
    private boolean jalreRo$collision(Level world, Entity entity, AABB box, Operation<Boolean> original) {
        // Because of the short-circuit, the original check is never run for a spell ball on either
        // side.
        return entity instanceof SpellIceBall || original.call(world, entity, box);
    }

    /** The spell ball deals damage only on the server while impacting, through {@link NativeDamage}. */
    @WrapOperation(
            method = "*",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true))
    private boolean jalreRo$damage(Entity target, DamageSource source, float amount, Operation<Boolean> original) {
        // The cast through Object is needed because, at compile time, the mixin class is not a
        // subtype of the spell ball.
        if (!((Object) this instanceof SpellIceBall ball)) return original.call(target, source, amount);
        // Returning false reports the hit as not landing, so the client never deals damage with a
        // spell ball.
        if (ball.level().isClientSide || !ball.impacting()) return false;
        // The original operation is handed over so NativeDamage can make the real hurt call
        // itself.
        return NativeDamage.single(ball, target, source, amount, 1.0, original);
    }

    /** The spell ball is never discarded by the base class. */
    @WrapOperation(
            method = "*",
            at = @At(value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/entity/effects/EntityIceBall;discard()V", remap = true))
    private void jalreRo$expiry(EntityIceBall ball, Operation<Void> original) {
        if (ball instanceof SpellIceBall) {
            return;
        }
        original.call(ball);
    }
}
