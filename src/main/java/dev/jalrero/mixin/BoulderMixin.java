/*
 * Hands the hits of Mowzie's Mobs boulder projectiles, rock slings included, to NativeDamage.single
 * with the boulder, so spell boulders and rocks route them through the cast while every other
 * boulder keeps the original call.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = EntityBoulderProjectile.class, remap = false)
public abstract class BoulderMixin {
    /** Every boulder hit goes through {@link NativeDamage}, which falls back to the original for non-spell boulders. */
    @WrapOperation(
            method = "*",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true))
    private boolean jalreRo$damage(Entity target, DamageSource source, float amount, Operation<Boolean> original) {
        return NativeDamage.single((Entity) (Object) this, target, source, amount, 1.0, original);
    }
}
