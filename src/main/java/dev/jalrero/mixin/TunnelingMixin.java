/*
 * Alters TunnelingAbility.tickUsing when the ability is a NativeTunnelAbility, whose emitter
 * supplies the level, the escape state and the damaging entity. While the emitter is not escaping,
 * the held item reads as the Earthrend Gauntlet and hurt goes through NativeDamage. Once the
 * emitter is escaping, the real item is seen and hurt reports false. Durability always reads as
 * unlimited, and every block swapper the ability spawns is handed to the emitter to track.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy.TunnelingAbility;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityBlockSwapper;
import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.jalrero.NativeDamage;
import dev.jalrero.NativeTunnelAbility;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = TunnelingAbility.class, remap = false)
public abstract class TunnelingMixin {
    /** While the bridge is not escaping, the held item reads as the Earthrend Gauntlet. */
    @WrapOperation(
            method = "tickUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getItem()Lnet/minecraft/world/item/Item;",
                    remap = true))
    private Item jalreRo$item(
            ItemStack stack,
            Operation<Item> original) {
        // When the emitter is escaping, control falls through to the original call, so the real
        // held item decides what the ability sees.
        if ((Object) this instanceof NativeTunnelAbility bridge && !bridge.emitter.escaping())
            return ItemHandler.EARTHREND_GAUNTLET.get();
        return original.call(stack);
    }

    /**
    * The bridge's tool never runs out of durability.
    */
    @WrapOperation(
            method = "tickUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getMaxDamage()I",
                    remap = true))
    private int jalreRo$durability(ItemStack stack, Operation<Integer> original) {
        // Integer.MAX_VALUE is the largest int, so for the bridge no damage value an int can hold
        // exceeds this maximum.
        return (Object) this instanceof NativeTunnelAbility ? Integer.MAX_VALUE : original.call(stack);
    }

    /** The bridge deals damage only on the server while not escaping, through {@link NativeDamage}. */
    @WrapOperation(
            method = "tickUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
                    remap = true))
    private boolean jalreRo$damage(
            LivingEntity target, DamageSource source, float amount,
            Operation<Boolean> original) {
        if (!((Object) this instanceof NativeTunnelAbility bridge)) return original.call(target, source, amount);
        // Both the side and the escape state are read from the emitter rather than from the
        // ability's user, and either case reports the hit as missed.
        if (bridge.emitter.level().isClientSide || bridge.emitter.escaping()) return false;
        return NativeDamage.single(bridge.emitter, target, source, amount, 1.0, original);
    }

    /** The bridge's emitter tracks every block swapper the ability spawns. */
    @WrapOperation(
            method = "tickUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z",
                    remap = true))
    private boolean jalreRo$swappers(
            Level world, Entity entity,
            Operation<Boolean> original) {
        // The original add always runs first so that its result is known before tracking.
        boolean added = original.call(world, entity);
        if ((Object) this instanceof NativeTunnelAbility bridge
                && entity instanceof EntityBlockSwapper swapper) {
            // Tracking happens even when the add failed, so the emitter also learns of swappers
            // that are restored at once.
            bridge.emitter.track(swapper);
            // A swapper that did not join the level puts its block back at once.
            if (!added) swapper.restoreBlock();
        }
        // The caller sees the original result unchanged.
        return added;
    }
}
