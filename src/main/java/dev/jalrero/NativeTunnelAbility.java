/*
 * Makes Mowzie's tunneling ability follow a SpellTunnel emitter rather than the player's own use.
 * Its activity, tick count and gauntlet wear all come from the emitter's state.
 */
package dev.jalrero;

import com.bobmowzie.mowziesmobs.server.ability.AbilityHandler;
import com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy.TunnelingAbility;

import dev.jalrero.entity.SpellTunnel;
import dev.jalrero.mixin.TunnelAccess;

import net.minecraft.world.entity.player.Player;

/** Mowzie's tunneling ability driven by the spell emitter's lifetime. */
public final class NativeTunnelAbility extends TunnelingAbility {
    public final SpellTunnel emitter;

    public NativeTunnelAbility(final Player actor, final SpellTunnel emitter) {
        super(AbilityHandler.TUNNELING_ABILITY, actor);
        this.emitter = emitter;
    }

    @Override
    public boolean runsInBackground() { return true; }

    @Override
    public boolean isUsing() { return !emitter.isRemoved() && !emitter.closed(); }

    @Override
    public int getTicksInUse() { return emitter.tickCount; }

    /**
     * The gauntlet takes damage except while the emitter is escaping.
     */
    @Override
    public boolean damageGauntlet() { return !emitter.escaping(); }

    public boolean underground() {
        // Reads the inherited tunneling state through the TunnelAccess mixin interface, which is
        // why this is cast via Object.
        return ((TunnelAccess) (Object) this).jalreRo$underground();
    }
}
