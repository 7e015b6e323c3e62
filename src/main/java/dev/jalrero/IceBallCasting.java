/*
 * Swaps an Ars Nouveau projectile carrier for a SpellIceBall entity on the server. The ball keeps
 * the caster's amplification, a damage binding and a mana quote, and it follows the carrier's
 * trajectory through an ExecutionDriver. On a hit that is not a miss, the ball runs its impact. If
 * the impact triggers allow it, a fresh clone of the remaining spell then resolves at the hit
 * point. The mana quote is not charged here; the session's billing hook triggers it. Returns false
 * only off the server, meaning no replacement happened; every other path returns true, even when
 * it abandons the cast before spawning anything.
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
import dev.jalrero.entity.SpellIceBall;
import dev.jalrero.platform.EffectEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class IceBallCasting {
    public static boolean replace(EntityProjectileSpell carrier, CarrierProfile profile) {
        if (!(carrier.level() instanceof ServerLevel world)) return false;
        SpellResolver resolver = ArsSpellAccess.resolver(carrier);
        CastContext frame = CastContext.of(resolver.spellContext, null, null);
        // Without a caster or damage owner the carrier still counts as replaced (true), but no
        // ball is created.
        if (frame.caster() == null || frame.damageOwner() == null) return true;
        SpellStats stats = resolver.getCastStats();
        // A NaN or infinite amplification abandons the cast the same way.
        if (!Double.isFinite(stats.getAmpMultiplier())) return true;
        // Computed now but not charged; quote::trigger is handed to the session's billing hook
        // below.
        ResourceCharge quote = GlyphCatalog.ICE_BALL.initialCharge(resolver.spellContext, stats.getAugments());
        CastContext context = frame.withAccount(quote.account())
                .withIncomingDirection(TriggerGeometry.direction(carrier));
        // The ball is owned by the frame's damage owner, so its damage is credited to that entity.
        SpellIceBall ball = new SpellIceBall(EffectEntities.ICE_BALL.get(), world, frame.damageOwner());
        ball.amplification(stats.getAmpMultiplier());
        NativeSpellDamage.bind(ball, context);
        ArsTrajectory trajectory = new ArsTrajectory(ball, carrier);
        // Captured once here; every continued hit clones it again, so each resolution starts from
        // this captured resolver.
        SpellResolver continuation = resolver.clone();
        ExecutionDriver<SpellIceBall> driver = new ExecutionDriver<>() {
            // Re-entrancy guard: a hit reported while an earlier hit is still resolving is
            // ignored. The finally block clears it, so an exception cannot leave later hits
            // blocked.
            private boolean resolving;
            @Override public Vec3 incomingDirection() { return trajectory.incomingDirection(); }
            @Override public boolean start(ExecutionSession<SpellIceBall> session) {
                return trajectory.start(world, () -> {}, hit -> {
                    if (resolving) return;
                    if (hit.getType() == HitResult.Type.MISS) return;
                    resolving = true;
                    try {
                        // If the session refuses to activate, it ends with reason DENIED.
                        // Otherwise the session only receives the hit when the impact policy
                        // reports that the spell continues.
                        if (!session.activate(() -> {
                            boolean continued = ImpactTriggers.resolve(hit, ImpactTriggers.Policy.ENTITY_DAMAGE, () -> ball.impact(hit.getLocation()));
                            if (continued) session.impact(hit);
                            return true;
                        })) session.finish(ExecutionSession.EndReason.DENIED);
                    } finally {
                        resolving = false;
                    }
                });
            }
            @Override public boolean tick(ExecutionSession<SpellIceBall> session) { return trajectory.tick(session.world()); }
            @Override public void close(ExecutionSession<SpellIceBall> session, ExecutionSession.EndReason reason) { trajectory.close(); }
        };
        // Lifetime is the carrier's expiration time plus one, clamped to 1..ICE_BALL's lifetime
        // of 1200 ticks. An expiration of 40 gives 41, -5 gives 1 and 5000 gives 1200. The session
        // also rechecks the Ice Ball glyph's enabled state through a supplier, and bills through
        // quote::trigger using the profile's repeated flag.
        ExecutionSessions.start(new ExecutionSession<>(world, context, ball, Math.max(1, Math.min(Ability.ICE_BALL.lifetime, carrier.getExpirationTime() + 1)),
                driver, hit -> {
                    SpellResolver child = continuation.clone();
                    // The continuation is bound to the current cast context but with the frame's
                    // original account, so follow-up effects draw on that account rather than on
                    // the quote's.
                    CastContexts.bind(child.spellContext, CastContexts.current().withAccount(frame.account()));
                    child.onResolveEffect(world, hit);
                }, () -> GlyphCatalog.ICE_BALL.isEnabled(), ExecutionScope.DIRECT).billing(quote::trigger, profile.repeated()));
        return true;
    }

    private IceBallCasting() {
    }
}
