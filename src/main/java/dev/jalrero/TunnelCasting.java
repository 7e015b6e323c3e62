/*
 * Starts a SpellTunnel for a player when tunneling is allowed and the player is free to move. The
 * quote pays to start the session, and a separate charge bills upkeep on the same account. The
 * driver spawns and attaches the tunnel, and hands it the session. The session ends once the
 * tunnel is removed, and the driver's close cancels it. The session also ends if the actor stops
 * being the caster's ally.
 */
package dev.jalrero;

import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityBlockSwapper;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionDriver;
import dev.arsconflux.api.execution.ExecutionScope;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.execution.ExecutionSessions;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.entity.SpellTunnel;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public final class TunnelCasting {
    /** Starts a tunnel for the actor if tunneling is enabled and the actor is free to tunnel. */
    public static boolean start(final ServerLevel world, final CastContext context, final Player actor,
                                final int duration, final double amp, final ResourceCharge quote,
                                final BooleanSupplier enabled) {
        // Refuses when tunneling is disabled in config, the actor is already protected by a
        // tunnel, is colliding, is riding, or has a tunneling block swapper within 0.3 blocks.
        if (!ConfigHandler.COMMON.TOOLS_AND_ABILITIES.EARTHREND_GAUNTLET.enableTunneling.get()
                || SpellTunnel.protects(actor) || !world.noCollision(actor) || actor.isPassenger()
                || !world.getEntitiesOfClass(EntityBlockSwapper.EntityBlockSwapperTunneling.class,
                actor.getBoundingBox().inflate(0.3)).isEmpty()) return false;
        final ExecutionDriver<Integer> driver = new ExecutionDriver<>() {
            private SpellTunnel tunnel;

            public boolean start(final ExecutionSession<Integer> session) {
                tunnel = new SpellTunnel(EffectEntities.TUNNEL.get(), world, actor, duration);
                tunnel.amplification(amp);
                NativeSpellDamage.bind(tunnel, context);
                tunnel.session(session);
                if (!world.addFreshEntity(tunnel)) return false;
                // Attaching happens only after the spawn succeeds.
                tunnel.attach();
                session.trackProjectile(tunnel);
                return true;
            }

            public boolean tick(final ExecutionSession<Integer> session) {
                // Returning true ends the session when the tunnel never spawned or has been
                // removed.
                return tunnel == null || tunnel.isRemoved();
            }

            public void close(final ExecutionSession<Integer> session, final ExecutionSession.EndReason reason) {
                // Cancels the tunnel on every end reason.
                if (tunnel != null) tunnel.cancel();
            }
        };
        // Upkeep also includes whatever the quote paid above the base cost.
        final ResourceCharge charge = new ResourceCharge(quote.account(), MowzieConfig.upkeep(Ability.TUNNEL)
                + Math.max(0, quote.originalAmount() - MowzieConfig.cost(Ability.TUNNEL)));
        // The session carries the duration and lives for up to duration + 140 ticks. It stays
        // valid while the flag holds and the actor is the caster's ally.
        return quote.trigger(() -> ExecutionSessions.start(new ExecutionSession<>(world, context, duration,
                duration + 140, driver, params -> { },
                () -> enabled.getAsBoolean() && Allies.areAllies(context.caster(), actor),
                ExecutionScope.DIRECT).billing(charge::trigger, true)));
    }

    private TunnelCasting() { }
}
