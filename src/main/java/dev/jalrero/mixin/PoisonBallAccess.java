/*
 * Gives other code a typed way to call the explode method of an EntityPoisonBall by casting the
 * ball to this interface.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code EntityPoisonBall.explode}.
 */
@Mixin(value = EntityPoisonBall.class, remap = false)
public interface PoisonBallAccess {
    @Invoker("explode")
    void jalreRo$explode();
}
