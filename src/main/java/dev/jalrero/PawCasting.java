/*
 * Spawns a paw burst at the cast target and runs it as a direct session. Radius, duration and
 * amplifier come from the configs plus the spell's stats. The burst is built and bound to the cast
 * context up front but is only added to the world in the driver's start. The session ends once the
 * burst is removed or its chunk unloads.
 */
package dev.jalrero;

import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionDriver;
import dev.arsconflux.api.execution.ExecutionScope;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.execution.ExecutionSessions;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.jalrero.entity.SpellPawBurst;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;
import dev.jalrero.platform.PawBurst;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.HitResult;

public final class PawCasting {
    /** Spawns a paw burst at the target, with radius, duration and amplifier scaled by the spell stats. */
    public static boolean start(final ServerLevel world, final CastContext frame, final Ability ability,
                                final SpellStats stats, final ResourceCharge quote,
                                final BooleanSupplier enabled) {
        // Rejects a missing or missed target, and a target whose chunk is not loaded.
        if (frame.target() == null || frame.target().getType() == HitResult.Type.MISS
                || !world.hasChunkAt(BlockPos.containing(frame.target().getLocation()))) return false;
        // A negative area bonus is ignored. With base 3, bonus 2 and cap 4, the radius is 4.
        final double radius = Math.min(MowzieConfig.maxPawRadius(),
                MowzieConfig.pawRadius() + Math.max(0, stats.getAoeMultiplier()));
        // A negative duration multiplier can shorten the duration, but configure later raises it
        // to at least 1 tick.
        final double duration = Math.min(MowzieConfig.maxPawDuration(),
                ConfigHandler.COMMON.TOOLS_AND_ABILITIES.ELOKOSA_PAW.effectDuration.get()
                        + stats.getDurationMultiplier() * MowzieConfig.extendTicks());
        // Math.min passes NaN through, so this check is what rejects NaN and infinite values.
        if (!Double.isFinite(radius) || !Double.isFinite(duration)) return false;
        // Relies on the paw abilities being declared from PAW_FULL onward in the same order as
        // PawType.
        final PawType phase = PawType.values()[ability.ordinal() - Ability.PAW_FULL.ordinal()];
        // The new-moon paw ignores amplification.
        final int amplifier = phase == PawType.NEW ? 0 : (int) Math.min(MowzieConfig.maxPawAmplifier(),
                Math.max(0, stats.getAmpMultiplier()));
        final PawBurst burst = new PawBurst(EffectEntities.PAW_BURST.get(), world, frame.damageOwner());
        burst.configure(phase, (float) radius, (int) Math.max(1, duration), amplifier);
        burst.setPos(frame.target().getLocation());
        final CastContext context = frame.withAccount(quote.account());
        NativeSpellDamage.bind(burst, context);
        final ExecutionDriver<SpellPawBurst> driver = new ExecutionDriver<>() {
            public boolean start(final ExecutionSession<SpellPawBurst> session) {
                if (!world.addFreshEntity(burst)) return false;
                session.trackProjectile(burst);
                return true;
            }

            public boolean tick(final ExecutionSession<SpellPawBurst> session) {
                // Returning true ends the session once the burst is gone or its chunk is unloaded.
                return burst.isRemoved() || !world.hasChunkAt(burst.blockPosition());
            }

            public void close(final ExecutionSession<SpellPawBurst> session, final ExecutionSession.EndReason reason) {
                // Discards the burst for every end reason, including an early close.
                burst.discard();
            }
        };
        // The quote gates the start. The session lasts at most the ability's lifetime and carries
        // the burst itself as its parameter.
        return quote.trigger(() -> ExecutionSessions.start(new ExecutionSession<>(world, context, burst,
                ability.lifetime, driver, params -> { }, enabled, ExecutionScope.DIRECT)));
    }

    private PawCasting() { }
}
