/*
 * Changes EntityIceBreath for breaths that are also a BridgeEffect: they always count as in use,
 * they do not reach the 65 limit, and they freeze blocks only if MowzieConfig allows it. Unlike
 * the other changes, the damage wrap applies to every breath, bridge or not.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;
import dev.jalrero.entity.BridgeEffect;
import dev.jalrero.platform.MowzieConfig;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adapts {@code EntityIceBreath} for breaths held by a {@link BridgeEffect}.
 */
@Mixin(value = EntityIceBreath.class, remap = false)
public abstract class IceBreathMixin {
    /**
     * Because the check short-circuits, a bridge breath never calls isUsing, so even a null
     * ability is not dereferenced.
     */
    @WrapOperation(method = "*", at = @At(value = "INVOKE", target = "Lcom/bobmowzie/mowziesmobs/server/ability/Ability;isUsing()Z"))
    private boolean jalreRo$using(Ability<?> ability, Operation<Boolean> original) {
        // A bridge breath always counts as in use.
        return (Object) this instanceof BridgeEffect || original.call(ability);
    }

    /**
    * A bridge breath does not age out after 65 ticks.
    */
    @ModifyConstant(
            method = "*",
            constant = @Constant(intValue = 65))
    private int jalreRo$lifetime(int original) {
        // Every int literal 65 in any EntityIceBreath method is replaced for bridge breaths, not
        // only an age check, so each such use is affected.
        return (Object) this instanceof BridgeEffect ? Integer.MAX_VALUE : original;
    }

    /** Every hit goes through {@link NativeDamage}. */
    @WrapOperation(
            method = "*",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true))
    private boolean jalreRo$damage(Entity target, DamageSource source, float amount, Operation<Boolean> original) {
        // The breath itself is passed as the damaging entity. There is no side check or bridge
        // check here, so ordinary breaths are routed through NativeDamage too.
        return NativeDamage.single((Entity) (Object) this, target, source, amount, 1.0, original);
    }

    /** A bridge breath freezes terrain only when the config allows it. */
    @Inject(method = "freezeBlocks", at = @At("HEAD"), cancellable = true)
    private void jalreRo$terrain(CallbackInfo callback) {
        // Cancelling at HEAD skips all of freezeBlocks, while non-bridge breaths always freeze
        // terrain.
        if ((Object) this instanceof BridgeEffect && !MowzieConfig.freezeTerrain()) callback.cancel();
    }
}
