/*
 * Turns an Ars projectile carrier into a server-side SpellAcidBall, and separately spawns a
 * stationary SpellAcidSplash at a target; both run under an ExecutionSession. Both entities pass
 * through configure for amplification, poison length and damage binding, and both bill through a
 * ResourceCharge quote. In replace an ArsTrajectory carries the ball. Each impact applies its
 * damage, then resumes a clone of the original spell resolver at the hit. splash keeps its entity
 * alive until it is removed or its chunk unloads, and discards it when the session closes.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.context.CastContexts;
import dev.arsconflux.api.context.TriggerGeometry;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionDriver;
import dev.arsconflux.api.execution.ExecutionScope;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.execution.ExecutionSessions;
import dev.arsconflux.api.glyph.ArsSpellAccess;
import dev.arsconflux.api.projectile.ArsTrajectory;
import dev.arsconflux.api.projectile.CarrierProfile;
import dev.arsconflux.api.projectile.ImpactTriggers;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.jalrero.entity.SpellAcidBall;
import dev.jalrero.entity.SpellAcidSplash;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class AcidCasting {
    /**
     * Also receives SpellAcidSplash, which splash passes in as a SpellAcidBall.
     */
    private static void configure(SpellAcidBall ball, SpellStats stats, CastContext context) {
        ball.amplification(stats.getAmpMultiplier());
        // Poison ticks are 80 + duration multiplier × extendTicks, clamped to [1, maxPoisonTicks]
        // and then truncated; e.g. a multiplier of 2 with extendTicks 40 gives 160, which a
        // maxPoisonTicks of 120 cuts to 120.
        ball.poisonTicks((int) Math.max(1, Math.min(MowzieConfig.maxPoisonTicks(), 80 + stats.getDurationMultiplier() * MowzieConfig.extendTicks())));
        NativeSpellDamage.bind(ball, context);
    }

    public static boolean replace(EntityProjectileSpell carrier, CarrierProfile profile) {
        // Off the server this returns false and the carrier is left as is; from here on every exit
        // returns true, so the carrier counts as handled even when no ball is spawned.
        if (!(carrier.level() instanceof ServerLevel world)) return false;
        SpellResolver resolver = ArsSpellAccess.resolver(carrier);
        var frame = CastContext.of(resolver.spellContext, null, null);
        if (frame.caster() == null || frame.damageOwner() == null) return true;
        SpellStats stats = resolver.getCastStats();
        // Non-finite multipliers are rejected here, before they reach the casts and clamps in
        // configure.
        if (!Double.isFinite(stats.getAmpMultiplier()) || !Double.isFinite(stats.getDurationMultiplier())) return true;
        // The quote is priced by the glyph's own initialCharge, and its account goes into the
        // context, so damage binding and billing refer to the same account.
        ResourceCharge quote = GlyphCatalog.ACID_BALL.initialCharge(resolver.spellContext, stats.getAugments());
        var context = frame.withAccount(quote.account()).withIncomingDirection(TriggerGeometry.direction(carrier));
        var ball = new SpellAcidBall(EffectEntities.ACID_BALL.get(), world, frame.damageOwner());
        configure(ball, stats, context);
        var trajectory = new ArsTrajectory(ball, carrier);
        // Snapshot of the resolver; each impact clones it again, so every hit resolves its own
        // copy.
        var continuation = resolver.clone();
        ExecutionDriver<SpellAcidBall> driver = new ExecutionDriver<>() {
            // resolving blocks re-entry: a hit reported while an earlier hit is still being
            // handled is ignored.
            private boolean resolving;
            private boolean attemptedProximity;

            @Override
            public Vec3 incomingDirection() {
                return trajectory.incomingDirection();
            }

            @Override
            public boolean start(ExecutionSession<SpellAcidBall> session) {
                return trajectory.start(world, () -> {}, hit -> {
                    if (resolving || hit.getType() == HitResult.Type.MISS) return;
                    resolving = true;
                    try {
                        // Damage runs inside the activation, and the continuation fires through
                        // session.impact only when ImpactTriggers reports that the spell
                        // continues; if activation is refused, the session ends DENIED.
                        if (!session.activate(() -> {
                            boolean continued = ImpactTriggers.resolve(hit, ImpactTriggers.Policy.ENTITY_DAMAGE, () -> ball.impact(hit));
                            if (continued) session.impact(hit);
                            return true;
                        })) session.finish(ExecutionSession.EndReason.DENIED);
                    } finally {
                        // Reset in finally, so an exception during impact handling does not leave
                        // every later hit ignored.
                        resolving = false;
                    }
                });
            }

            @Override
            public boolean tick(ExecutionSession<SpellAcidBall> session) {
                // Returns true as soon as the trajectory does, skipping the proximity check for
                // that tick.
                if (trajectory.tick(session.world())) return true;
                if (ball.hasProximityTargets()) {
                    // The flag is cleared before activate and set inside the supplier, so
                    // afterwards it shows whether activation ran. Under repeated billing, a
                    // proximity activation that did not run while the quote cannot afford one more
                    // trigger ends the session DENIED instead of retrying every tick.
                    attemptedProximity = false;
                    session.activate(() -> {
                        attemptedProximity = true;
                        return ball.proximity();
                    });
                    if (profile.repeated() && !attemptedProximity && quote.affordableCount(1) == 0) {
                        session.finish(ExecutionSession.EndReason.DENIED);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void close(ExecutionSession<SpellAcidBall> session, ExecutionSession.EndReason reason) {
                trajectory.close();
            }
        };
        // Session length is the carrier's expiration + 1, clamped to [1, lifetime]; with the
        // lifetime of 1200, 600 gives 601 and 5000 gives 1200.
        ExecutionSessions.start(new ExecutionSession<>(world, context, ball,
                Math.max(1, Math.min(Ability.ACID_BALL.lifetime, carrier.getExpirationTime() + 1)),
                driver, hit -> {
                    var child = continuation.clone();
                    // The child is bound to the current context with the original frame's account,
                    // not the quote's account.
                    CastContexts.bind(child.spellContext, CastContexts.current().withAccount(frame.account()));
                    child.onResolveEffect(ball.level(), hit);
                }, GlyphCatalog.ACID_BALL::isEnabled, ExecutionScope.DIRECT).billing(quote::trigger, profile.repeated()));
        return true;
    }

    public static boolean splash(ServerLevel world, CastContext frame, SpellStats stats,
                                 ResourceCharge quote, BooleanSupplier enabled) {
        // With no target, a miss, or an unloaded target chunk, this returns false before the quote
        // is triggered.
        if (frame.target() == null || frame.target().getType() == HitResult.Type.MISS
                || !world.hasChunkAt(BlockPos.containing(frame.target().getLocation()))) return false;
        var ball = new SpellAcidSplash(EffectEntities.ACID_SPLASH.get(), world, frame.damageOwner());
        ball.setPos(frame.target().getLocation());
        configure(ball, stats, frame.withAccount(quote.account()));
        ExecutionDriver<SpellAcidSplash> driver = new ExecutionDriver<>() {
            @Override
            public boolean start(ExecutionSession<SpellAcidSplash> session) {
                // If the world refuses the entity, start fails and nothing is tracked.
                if (!world.addFreshEntity(ball)) return false;
                session.trackProjectile(ball);
                return true;
            }

            @Override
            public boolean tick(ExecutionSession<SpellAcidSplash> session) {
                // Done once the splash is removed or its chunk unloads; close then discards it, so
                // no entity outlives the session.
                return ball.isRemoved() || !world.hasChunkAt(ball.blockPosition());
            }

            @Override
            public void close(ExecutionSession<SpellAcidSplash> session, ExecutionSession.EndReason reason) {
                ball.discard();
            }
        };
        // The session starts inside quote.trigger, and this returns the result that trigger
        // reports. It lasts ACID_SPLASH's lifetime.
        return quote.trigger(() -> ExecutionSessions.start(new ExecutionSession<>(world,
                frame.withAccount(quote.account()), ball, Ability.ACID_SPLASH.lifetime, driver, value -> {}, enabled, ExecutionScope.DIRECT)));
    }

    private AcidCasting() {}
}
