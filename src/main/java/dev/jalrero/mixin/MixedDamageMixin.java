/*
 * Hands the two-source hits of the sunstrike, solar beam and supernova to NativeDamage.mixed with
 * the effect entity, so spell effects route them through the cast while every other effect keeps
 * the original call.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySuperNova;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = {EntitySunstrike.class, EntitySolarBeam.class, EntitySuperNova.class}, remap = false)
public abstract class MixedDamageMixin {
    /** Every two-source hit goes through {@link NativeDamage}, which falls back to the original for non-spell effects. */
    @WrapOperation(
            method = "*",
            at = @At(value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/damage/DamageUtil;dealMixedDamage(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;FLnet/minecraft/world/damagesource/DamageSource;F)Lorg/apache/commons/lang3/tuple/Pair;"))
    private Pair<Boolean, Boolean> jalreRo$mixed(LivingEntity target, DamageSource first, float a, DamageSource second, float b,
                                                 Operation<Pair<Boolean, Boolean>> original) {
        return NativeDamage.mixed((Entity) (Object) this, target, first, a, second, b, original);
    }
}
