/*
 * Reads the underground field of a TunnelingAbility when the ability is cast to this interface.
 */
package dev.jalrero.mixin;

import com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy.TunnelingAbility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = TunnelingAbility.class, remap = false)
public interface TunnelAccess {
    @Accessor("underground")
    boolean jalreRo$underground();
}
