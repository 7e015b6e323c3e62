/*
 * Runs a solar flare, or a supernova charge for SUPERNOVA, as a pulse entity in a direct session.
 * The pulse centres on the target, or follows an allied living target as its host. Such a
 * following session stays valid only while that host remains the caster's ally. The pulse is given
 * its session before it spawns, and the driver ends the session once the pulse is gone or its
 * chunk unloads.
 */
package dev.jalrero;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionDriver;
import dev.arsconflux.api.execution.ExecutionScope;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.execution.ExecutionSessions;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.entity.SpellSolarPulse;
import dev.jalrero.platform.EffectEntities;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class SolarPulses {
    public static boolean start(final ServerLevel world, final CastContext frame, final Ability ability,
                                final double amplify, final ResourceCharge price, final BooleanSupplier enabled) {
        if (frame.target() == null || frame.target().getType() == HitResult.Type.MISS) return false;
        LivingEntity host = frame.caster();
        boolean follow = false;
        // A block hit uses the exact hit location.
        Vec3 center = frame.target().getLocation();
        if (frame.target() instanceof EntityHitResult hit) {
            // An entity hit centres the pulse at half the entity's bounding-box height.
            center = hit.getEntity().position().add(0, hit.getEntity().getBbHeight() / 2.0, 0);
            // An allied target carries the pulse with it.
            if (hit.getEntity() instanceof LivingEntity ally && Allies.areAllies(frame.caster(), ally)) {
                host = ally;
                follow = true;
            }
        }
        // Fails the cast if the centre's chunk is not loaded.
        if (!world.hasChunkAt(BlockPos.containing(center))) return false;

        final LivingEntity actor = host;
        final Vec3 position = center;
        final boolean tracksHost = follow;
        // The executor is the ally only when the pulse follows it; otherwise no executor is set.
        final CastContext context = frame.withExecutor(tracksHost ? actor : null).withAccount(price.account());
        final ExecutionDriver<Ability> driver = new ExecutionDriver<>() {
            private SpellSolarPulse pulse;

            public boolean start(final ExecutionSession<Ability> session) {
                pulse = new SpellSolarPulse(ability == Ability.SUPERNOVA
                        ? EffectEntities.SUPERNOVA_CHARGE.get() : EffectEntities.SOLAR_FLARE.get(),
                        world, actor, position, tracksHost);
                pulse.amplification(amplify);
                NativeSpellDamage.bind(pulse, context);
                // Hands the session to the pulse before it is spawned.
                pulse.session(session);
                if (!world.addFreshEntity(pulse)) return false;
                session.trackProjectile(pulse);
                return true;
            }

            public boolean tick(final ExecutionSession<Ability> session) {
                // Returning true ends the session when the pulse never spawned, has been removed,
                // or its chunk is unloaded.
                return pulse == null || pulse.isRemoved() || !world.hasChunkAt(pulse.blockPosition());
            }

            public void close(final ExecutionSession<Ability> session, final ExecutionSession.EndReason reason) {
                // Cancels the pulse rather than discarding it.
                if (pulse != null) pulse.cancel();
            }
        };
        // The price gates the start, and the session lives for the ability's fixed lifetime.
        return price.trigger(() -> ExecutionSessions.start(new ExecutionSession<>(world, context, ability,
                ability.lifetime, driver, params -> { },
                () -> enabled.getAsBoolean() && (!tracksHost || Allies.areAllies(frame.caster(), actor)),
                ExecutionScope.DIRECT)));
    }

    private SolarPulses() { }
}
