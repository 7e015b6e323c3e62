/*
 * Gives other code a typed way to call the explode method of an EntityIceBall by casting the ball
 * to this interface.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBall;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code EntityIceBall.explode}.
 */
@Mixin(value = EntityIceBall.class, remap = false)
public interface IceBallAccess {
    @Invoker("explode")
    void jalreRo$explode();
}
