/*
 * Starts a geomancy ability at a spell's target. It picks an actor: the caster, or an allied
 * living entity that was hit. It then computes a duration and sends TUNNEL to TunnelCasting when
 * the target is an allied player. For the other abilities it traces down to the ground, picks a
 * block material and a tier, and spawns rock-sling, boulder or pillar entities inside an
 * ExecutionSession billed through the quote. The driver's start, tick and close share one list of
 * objects: the session ends when all are removed or any leaves loaded chunks, and close discards
 * them all.
 */
package dev.jalrero;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityGeomancyBase;
import com.bobmowzie.mowziesmobs.server.potion.EffectGeomancy;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionAnchor;
import dev.arsconflux.api.execution.ExecutionDriver;
import dev.arsconflux.api.execution.ExecutionScope;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.execution.ExecutionSessions;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.entity.SpellBoulder;
import dev.jalrero.entity.SpellPillar;
import dev.jalrero.entity.SpellRockSling;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class GeomancyCasting {
    public static boolean start(ServerLevel world, CastContext frame, Ability ability,
                                SpellStats stats, ResourceCharge quote, BooleanSupplier enabled) {
        // Returns false before anything is charged.
        if (frame.target() == null || frame.target().getType() == HitResult.Type.MISS) return false;
        LivingEntity actor = frame.caster();
        Vec3 origin = frame.target().getLocation();
        if (frame.target() instanceof EntityHitResult hit) {
            origin = hit.getEntity().position();
            // Hitting an ally makes that ally the executor and owner of the spawned entities.
            if (hit.getEntity() instanceof LivingEntity ally && Allies.areAllies(frame.caster(), ally)) actor = ally;
        }
        LivingEntity selected = actor;
        CastContext context = frame.withExecutor(actor).withAccount(quote.account());
        // Any non-finite result from the duration multiplier aborts the cast before it is charged.
        double extra = stats.getDurationMultiplier() * MowzieConfig.extendTicks();
        if (!Double.isFinite(extra)) return false;
        // Duration is activeTicks + extra, truncated and clamped: the floor is 1 unless
        // activeTicks is 0 (then 0), and the cap is maxChannelTicks for TUNNEL, otherwise
        // maxGeomancyTicks. E.g. BOULDER_LIFT with extra 100 gives 400 if the cap allows.
        int duration = (int) Math.max(ability.activeTicks == 0 ? 0 : 1,
                Math.min(ability == Ability.TUNNEL ? MowzieConfig.maxChannelTicks() : MowzieConfig.maxGeomancyTicks(),
                        ability.activeTicks + extra));
        if (ability == Ability.TUNNEL) {
            // Tunnel only works on a non-spectator player who is allied with the caster.
            if (!(frame.target() instanceof EntityHitResult hit) || !(hit.getEntity() instanceof Player player)
                    || player.isSpectator() || !Allies.areAllies(frame.caster(), player)) return false;
            return TunnelCasting.start(world, context, player, duration, stats.getAmpMultiplier(), quote, enabled);
        }
        Vec3 center = origin;
        // Traces from 0.2 above the target to 5 below, against collision shapes and ignoring
        // fluids, to find the ground.
        BlockHitResult floor = world.clip(new ClipContext(center.add(0, .2, 0), center.add(0, -5, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, actor));
        BlockPos ground = floor.getBlockPos();
        if (!world.hasChunkAt(ground)) return false;
        var material = world.getBlockState(ground);
        // Everything except ROCK_SLING needs the top face of a usable block; a rock sling may use
        // any surface and falls back to dirt.
        if (ability != Ability.ROCK_SLING && (floor.getType() != HitResult.Type.BLOCK
                || floor.getDirection() != Direction.UP || !EffectGeomancy.isBlockUseable(material))) return false;
        if (!EffectGeomancy.isBlockUseable(material)) material = Blocks.DIRT.defaultBlockState();
        BlockState block = material;
        // Mass augments are capped at 4. The tier index is a base of 0 for PILLAR_RISE and 1
        // otherwise, plus mass, capped at 4; e.g. a boulder with 2 Mass gets index 3.
        int mass = (int) Math.min(4, stats.getAugments().stream().filter(a -> a == GlyphCatalog.MASS).count());
        EntityGeomancyBase.GeomancyTier tier = EntityGeomancyBase.GeomancyTier.values()[Math.min(4, (ability == Ability.PILLAR_RISE ? 0 : 1) + mass)];
        ArrayList<Entity> objects = new ArrayList<>();
        // The incoming direction is used when it is non-zero; otherwise the actor's view
        // direction.
        Vec3 direction = frame.incomingDirection() != null && frame.incomingDirection().lengthSqr() > 1.0e-9
                ? frame.incomingDirection().normalize() : ExecutionAnchor.viewDirection(actor);
        ExecutionDriver<Ability> driver = new ExecutionDriver<>() {
            @Override
            public boolean start(ExecutionSession<Ability> session) {
                if (ability == Ability.ROCK_SLING) {
                    Vec3 side = direction.cross(new Vec3(0, 1, 0)).normalize();
                    // A vertical direction gives a zero cross product, so the x axis is used as
                    // the sideways vector.
                    if (side.lengthSqr() < 1.0e-9) side = new Vec3(1, 0, 0);
                    // Three rocks at offsets -1.5, 0 and 1.5 sideways, 2.5 ahead horizontally and
                    // 1 block up; each is launched along the direction with its vertical part
                    // scaled by 0.9.
                    for (int i = -1; i <= 1; i++) {
                        var rock = new SpellRockSling(EffectEntities.ROCK_SLING.get(), world, selected, block, ground);
                        rock.setPos(center.add(direction.multiply(1, 0, 1).normalize().scale(2.5))
                                .add(side.scale(i * 1.5)).add(0, 1, 0));
                        rock.setLaunchVec(direction.multiply(1, .9, 1));
                        rock.amplification(stats.getAmpMultiplier());
                        if (rock.checkCanSpawn()) objects.add(rock);
                    }
                } else if (ability == Ability.BOULDER_LIFT) {
                    var rock = new SpellBoulder(EffectEntities.BOULDER.get(), world, selected, block, ground, tier);
                    rock.setPos(ground.getX() + .5, ground.getY() + 2, ground.getZ() + .5);
                    rock.setDeathTime(duration);
                    rock.amplification(stats.getAmpMultiplier());
                    if (rock.checkCanSpawn()) objects.add(rock);
                } else {
                    var pillar = new SpellPillar(EffectEntities.PILLAR.get(), world, selected, block, ground);
                    pillar.setTier(tier);
                    pillar.setPos(ground.getX() + .5, ground.getY() + 1, ground.getZ() + .5);
                    pillar.setDeathTime(duration);
                    if (pillar.checkCanSpawn()) objects.add(pillar);
                }
                // If no candidate passes checkCanSpawn, start fails.
                if (objects.isEmpty()) return false;
                var added = new ArrayList<Entity>();
                for (var object : objects) {
                    // Damage is bound before the entity is added; any entity the world refuses is
                    // discarded. objects is then replaced with only the added entities, so tick
                    // and close see just those.
                    NativeSpellDamage.bind(object, context);
                    if (world.addFreshEntity(object)) {
                        session.trackProjectile(object);
                        added.add(object);
                    } else object.discard();
                }
                objects.clear(); objects.addAll(added); return !objects.isEmpty();
            }

            @Override
            public boolean tick(ExecutionSession<Ability> session) {
                // Ends when every object is removed, or as soon as any one of them is in an
                // unloaded chunk.
                return objects.stream().allMatch(Entity::isRemoved)
                        || objects.stream().anyMatch(e -> !world.hasChunkAt(e.blockPosition()));
            }

            @Override
            public void close(ExecutionSession<Ability> session, ExecutionSession.EndReason reason) {
                objects.forEach(Entity::discard);
            }
        };
        // Runs for max(lifetime, duration + 100) ticks; e.g. PILLAR_RISE with duration 300 gives
        // 1500, and with duration 2000 gives 2100.
        return quote.trigger(() -> ExecutionSessions.start(new ExecutionSession<>(world, context, ability,
                Math.max(ability.lifetime, duration + 100), driver, value -> {}, enabled, ExecutionScope.DIRECT)));
    }

    private GeomancyCasting() {}
}
