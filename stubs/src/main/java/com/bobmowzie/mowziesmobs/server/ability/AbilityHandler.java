// Stand-in for Mowzie's Mobs' AbilityHandler (com.bobmowzie.mowziesmobs.server.ability.AbilityHandler): the ability types used.
package com.bobmowzie.mowziesmobs.server.ability;

import com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy.TunnelingAbility;

import net.minecraft.world.entity.player.Player;

public final class AbilityHandler {
    public static final AbilityType<Player, TunnelingAbility> TUNNELING_ABILITY = new AbilityType<>("tunneling");

    private AbilityHandler() {}
}
