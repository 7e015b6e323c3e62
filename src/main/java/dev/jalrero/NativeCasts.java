/*
 * Runs one native effect (ice breath, solar beam or sunstrike) as a server-side spell session.
 * start checks the target, then builds a driver whose start spawns the effect and registers a
 * permit closure for it in TICK_PERMITS. The session starts only inside the initial charge's
 * trigger. beforeNativeTick looks up that closure for an effect, and the closure also bills
 * channelled upkeep for each begun second. The driver's close removes the permit and discards the
 * effect, so the permit lives exactly as long as the session's effect.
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
import dev.jalrero.entity.BridgeEffect;
import dev.jalrero.entity.SpellIceBreath;
import dev.jalrero.entity.SpellSolarBeam;
import dev.jalrero.entity.SpellSunstrike;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starts native Mowzie's Mobs effects (ice breath, solar beam, sunstrike) as spell sessions. Each spawned
 * effect only ticks on the server while its session grants a tick permit.
 */
public final class NativeCasts {
    /**
     * Maps each spawned effect to its tick permit. Because the map holds its keys weakly, an
     * effect that nothing else references is not kept alive by it.
     */
    private static final Map<Entity, BooleanSupplier> TICK_PERMITS = new WeakHashMap<>();

    /** Decides whether a native effect may run its tick. */
    public static boolean beforeNativeTick(final Entity effect) {
        // Clients always tick; the server ticks only while the cast permits it.
        if (effect.level().isClientSide)
            return true;
        // An effect with no registered permit never ticks on the server. This covers effects not
        // created by start and effects whose session has already closed.
        final BooleanSupplier permit = TICK_PERMITS.get(effect);
        return permit != null && permit.getAsBoolean();
    }

    /** Per-cast values carried by the session. */
    public record Parameters(Ability ability, double amplification, int activeTicks, int writtenExtra) {}

    /** Starts a channelled effect on an allied host, or a strike on sky-exposed ground below the target. */
    public static boolean start(final ServerLevel world, final CastContext frame, final Ability ability,
                                final double amplification, final int activeTicks,
                                final ResourceCharge initial, final int writtenExtra,
                                final BooleanSupplier enabled) {
        // Strikes keep the caster as host. Channels replace it with the allied target below.
        LivingEntity host = frame.caster();
        BlockPos ground = null;
        // A channel needs an entity hit on a living, alive ally of the caster in this same level,
        // and that ally becomes the host that emits the effect.
        if (ability.channel()) {
            if (!(frame.target() instanceof EntityHitResult hit)
                    || !(hit.getEntity() instanceof LivingEntity living) || !living.isAlive()
                    || living.level() != world || !Allies.areAllies(frame.caster(), living))
                return false;
            host = living;
        } else {
            // A strike needs a target that actually hit something.
            if (frame.target() == null || frame.target().getType() == HitResult.Type.MISS) return false;
            // The strike aims at the hit entity's feet position, or at the raw hit location for a
            // block hit.
            final Vec3 origin = frame.target() instanceof EntityHitResult hit
                    ? hit.getEntity().position() : frame.target().getLocation();
            // Casts a ray straight down from 0.2 above the origin to the world's minimum build
            // height, stopping only on block colliders and ignoring fluids. The small lift lets an
            // origin that rests exactly on a block surface still hit that block.
            final BlockHitResult floor = world.clip(new ClipContext(
                    origin.add(0, 0.2, 0), new Vec3(origin.x, world.getMinBuildHeight(), origin.z),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, frame.caster()));
            // The ray must stop on the top face of a block, so the strike always lands on a floor.
            if (floor.getType() != HitResult.Type.BLOCK || floor.getDirection() != Direction.UP) return false;
            ground = floor.getBlockPos();
            // The landing chunk must be loaded, and the block above the floor must see the sky.
            if (!world.hasChunkAt(ground) || !world.canSeeSkyFromBelowWater(ground.above())) return false;
        }

        // Effectively final copies, so the driver and the lambdas below can capture them.
        final LivingEntity executor = host;
        final BlockPos landing = ground;
        final Parameters params = new Parameters(ability, amplification, activeTicks, writtenExtra);
        // A channel lives for its active time plus warmup plus 8 ticks of slack, so 100 active
        // ticks with 20 warmup gives 128. A strike uses the ability's fixed lifetime.
        final int lifetime = ability.channel() ? activeTicks + ability.warmupTicks + 8 : ability.lifetime;
        // Effects act as the host and charge the initial charge's account.
        final CastContext context = frame.withExecutor(executor).withAccount(initial.account());
        final ExecutionDriver<Parameters> driver = new ExecutionDriver<>() {
            private Entity effect;
            // Starts at 1, so the first begun second is never billed through session.activate. The
            // initial charge is triggered when the session starts.
            private int billedSeconds = 1;

            public boolean start(final ExecutionSession<Parameters> session) {
                effect = switch (ability) {
                    case ICE_BREATH -> new SpellIceBreath(EffectEntities.ICE_BREATH.get(), world, executor);
                    case SOLAR_BEAM -> new SpellSolarBeam(EffectEntities.SOLAR_BEAM.get(), world, executor,
                            activeTicks);
                    case SUNSTRIKE -> new SpellSunstrike(EffectEntities.SUNSTRIKE.get(), world,
                            frame.damageOwner(), landing.getX(), landing.getY(), landing.getZ());
                    // Only these three abilities can be started here; any other ability fails the
                    // session start with an exception.
                    default -> throw new IllegalArgumentException("Not a direct native channel/strike: " + ability);
                };
                ((BridgeEffect) effect).amplification(amplification);
                // Binds the cast context to the effect, which is where NativeDamage later looks it
                // up to route the effect's hits.
                NativeSpellDamage.bind(effect, context);
                // Evaluated through beforeNativeTick on each server tick of the effect. Returning
                // false skips that tick without ending the session.
                TICK_PERMITS.put(effect, () -> {
                    if (!session.permitted() || !world.hasChunkAt(effect.blockPosition()))
                        return false;
                    // While the beam runs, a player host gets Slowness III (amplifier 2) for 2
                    // ticks on every permitted tick, with no ambient flag and no particles,
                    // attributed to the damage owner.
                    if (ability == Ability.SOLAR_BEAM && executor instanceof Player && MowzieConfig.solarSlowness())
                        executor.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 2, 2, false, false),
                                frame.damageOwner());
                    if (ability.channel()) {
                        // Ticks elapsed since warmup ended; this is zero or negative during
                        // warmup.
                        final int activeAge = effect.tickCount - ability.warmupTicks;
                        if (ability == Ability.ICE_BREATH && activeAge > activeTicks) return false;
                        // Bill each begun second of active time once.
                        final int begunSeconds = activeAge <= 0 ? 0 : Math.min(
                                (activeTicks + 19) / 20, (activeAge + 19) / 20);
                        // Catches up on every unbilled second, one activation each. A refused
                        // activation denies this tick, and the same seconds are retried on the
                        // next one.
                        while (begunSeconds > billedSeconds) {
                            if (!session.activate(() -> true)) return false;
                            ++billedSeconds;
                        }
                    }
                    return true;
                });
                // Links the breath to the host and places it at eye height minus 0.5 with the
                // host's head yaw and pitch before it spawns.
                if (effect instanceof SpellIceBreath breath) {
                    breath.link(executor);
                    effect.absMoveTo(executor.getX(), executor.getEyeY() - 0.5,
                            executor.getZ(), executor.yHeadRot, executor.getXRot());
                }
                if (effect instanceof SpellSunstrike strike) strike.onSummon();
                // If the spawn is rejected, the effect is discarded and the session does not
                // start.
                if (!world.addFreshEntity(effect)) {
                    effect.discard();
                    return false;
                }
                session.trackProjectile(effect);
                return true;
            }

            // Returning true ends the session: when the effect is gone, when its chunk is
            // unloaded, or when ice breath has run its active ticks.
            public boolean tick(final ExecutionSession<Parameters> session) {
                if (effect == null || effect.isRemoved() || !world.hasChunkAt(effect.blockPosition()))
                    return true;
                if (ability.channel()) {
                    final int activeAge = effect.tickCount - ability.warmupTicks;
                    // Uses >= where the permit uses >, so the session ends at the exact tick when
                    // the active time is used up.
                    if (ability == Ability.ICE_BREATH && activeAge >= activeTicks) return true;
                }
                return false;
            }

            // Runs for every end reason. It drops the permit first, so the effect cannot tick
            // again, then removes the effect.
            public void close(final ExecutionSession<Parameters> session, final ExecutionSession.EndReason reason) {
                if (effect != null) {
                    TICK_PERMITS.remove(effect);
                    effect.discard();
                }
            }
        };

        // The session stays valid while the external flag holds, the host's chunk is loaded and,
        // for channels, the host is still the caster's ally.
        final ExecutionSession<Parameters> session = new ExecutionSession<>(
                world, context, params, lifetime, driver, ignored -> { },
                () -> enabled.getAsBoolean() && world.hasChunkAt(executor.blockPosition())
                        && (!ability.channel() || Allies.areAllies(frame.caster(), executor)),
                ExecutionScope.DIRECT);
        // Each channel activation charges the configured upkeep plus writtenExtra to the same
        // account.
        if (ability.channel()) {
            final ResourceCharge charge = new ResourceCharge(
                    initial.account(), MowzieConfig.upkeep(ability) + writtenExtra);
            session.billing(amount -> charge.trigger(amount), true);
        }
        // The initial charge gates the start, and its result is the cast's result.
        return initial.trigger(() -> ExecutionSessions.start(session));
    }

    private NativeCasts() { }
}
