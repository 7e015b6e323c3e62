/*
 * Cancels fall damage at the very start of LivingEntity.causeFallDamage for any player that
 * SpellTunnel.protects reports as covered.
 */
package dev.jalrero.mixin;

import dev.jalrero.entity.SpellTunnel;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class TunnelFallMixin {
    /** Players protected by a spell tunnel take no fall damage. */
    @Inject(
            method = "causeFallDamage",
            at = @At("HEAD"),
            cancellable = true)
    private void jalreRo$fall(float distance, float multiplier, DamageSource source, CallbackInfoReturnable<Boolean> callback) {
        // Setting the return value to false skips the rest of the method and reports that no
        // damage was taken. Non-players and unprotected players fall through unchanged.
        if ((Object) this instanceof Player p && SpellTunnel.protects(p)) callback.setReturnValue(false);
    }
}
