/*
 * Keeps a player tunnelling through a NativeTunnelAbility for a set number of ticks, charging the
 * session once per second after the first. When the time runs out or a charge fails, it enters an
 * escape phase that ends when the player is back on solid ground or after 100 more ticks. cancel
 * runs exactly once. It unregisters the player, moves them back to the last collision-free
 * position if they are still inside the tunnel, restores their flight state, and puts back the
 * blocks of every tracked swapper that has no player inside it. Any removal path routes through
 * cancel.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityBlockSwapper;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;

import dev.arsconflux.api.execution.ExecutionSession;
import dev.jalrero.NativeTunnelAbility;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Runs MM's tunneling ability for a player, restoring swapped blocks and a safe position when it ends.
 */
public final class SpellTunnel extends EntityMagicEffect implements BridgeEffect {
    /**
     * One tunnel per player, read by protects. Weak keys let a player object drop out once nothing
     * else refers to it. Synchronized because in single player the client and server threads both
     * register and remove tunnels.
     */
    private static final Map<Player, SpellTunnel> ACTIVE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The swapper blocks whose restoration this ability now owns.
     */
    private final Set<EntityBlockSwapper> swappers = new LinkedHashSet<>();
    private double amplification;
    /**
     * The limit is in ticks. billedSecond counts the seconds already paid, starting at 1 because
     * the first second is never charged here.
     */
    private int duration = 100;
    private int billedSecond = 1;

    /**
     * The tick the escape began.
     */
    private int escapeStarted;
    /**
     * Once set, billing stops and the 100-tick escape countdown runs from escapeStarted.
     */
    private boolean escaping;
    /**
     * Makes cancel idempotent and stops tick after it has run.
     */
    private boolean closed;
    /**
     * Restored to the player in cancel.
     */
    private boolean previousFlight;

    /**
     * The last position, refreshed each time it was verified free.
     */
    private Vec3 safePosition;
    private NativeTunnelAbility nativeAbility;
    private ExecutionSession<?> session;

    public SpellTunnel(EntityType<? extends EntityMagicEffect> type, Level world) {
        super(type, world);
    }

    /**
     * The starting position is the first safe position, so cancel always has a fallback.
     */
    public SpellTunnel(EntityType<? extends EntityMagicEffect> type, Level world, Player actor, int duration) {
        super(type, world, actor);
        link(actor);
        setPos(actor.position());
        this.duration = duration;
        this.safePosition = actor.position();
        this.previousFlight = actor.getAbilities().flying;
    }

    @Override public double amplification() { return amplification; }
    @Override public void amplification(double amplification) { this.amplification = amplification; }

    public boolean escaping() {
        return escaping;
    }

    public boolean closed() {
        return closed;
    }

    public void session(ExecutionSession<?> session) {
        this.session = session;
    }

    /**
     * Replaces any earlier tunnel registered for the same player.
     */
    public void attach() {
        if (getCaster() instanceof Player actor) ACTIVE.put(actor, this);
    }

    public static boolean protects(Player actor) {
        SpellTunnel tunnel = ACTIVE.get(actor);
        return tunnel != null && !tunnel.closed && !tunnel.isRemoved();
    }

    public void track(EntityBlockSwapper swapper) {
        swappers.add(swapper);
    }

    /**
     * True while the native ability reports the player underground.
     */
    public boolean underground() {
        return nativeAbility != null && nativeAbility.underground();
    }

    /**
     * Counts only tunnelling swappers within 0.3 blocks of the player's box.
     */
    private boolean nearSwappers(Player actor) {
        return !level().getEntitiesOfClass(EntityBlockSwapper.EntityBlockSwapperTunneling.class, actor.getBoundingBox().inflate(0.3D)).isEmpty();
    }

    /**
     * Whether the chunks at the corners around the player are loaded.
     */
    private boolean loadedAround(Player actor) {
        BlockPos pos = actor.blockPosition();
        // Tests the four corner offsets at plus or minus 3 blocks in x and z, at the player's
        // height.
        for (int x : new int[]{-3, 3}) {
            for (int z : new int[]{-3, 3}) {
                if (!level().hasChunkAt(pos.offset(x, 0, z))) return false;
            }
        }
        return true;
    }

    /**
     * Only the first call records the start tick and broadcasts event 81, so clients enter the
     * same state.
     */
    private void exit() {
        if (!escaping) {
            escaping = true;
            escapeStarted = tickCount;
            level().broadcastEntityEvent(this, (byte) 81);
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Client mirror of exit. escapeStarted uses the client's own tickCount.
        if (id == 81) {
            escaping = true;
            escapeStarted = tickCount;
            return;
        }
        super.handleEntityEvent(id);
    }

    @Override
    public void tick() {
        if (closed) return;
        if (!level().isClientSide && (!validOwner() || session == null || !session.permitted())) {
            cancel();
            return;
        }
        super.tick();
        if (!(getCaster() instanceof Player actor)) {
            if (!level().isClientSide) cancel();
            return;
        }

        setPos(actor.position()); // keep the effect on the player
        // Created lazily on the first tick on both sides. This also registers the tunnel in
        // ACTIVE.
        if (nativeAbility == null) {
            attach();
            nativeAbility = new NativeTunnelAbility(actor, this);
            nativeAbility.start();
        }
        if (!level().isClientSide) {
            if (!loadedAround(actor)) {
                cancel();
                return;
            }
            swappers.removeIf(Entity::isRemoved);
            if (!escaping) {
                if (tickCount > duration) {
                    exit();
                } else if ((tickCount + 19) / 20 > billedSecond) {
                    if (session.activate(() -> true)) billedSecond++;
                    else exit();
                }
            }
            // The safe position only advances while the player is clear of swappers and not
            // colliding.
            if (!nearSwappers(actor) && level().noCollision(actor)) safePosition = actor.position();
        }
        nativeAbility.tickUsing();
        // Reset every tick so no fall distance builds up while tunnelling.
        actor.fallDistance = 0F;
        if (!level().isClientSide) {
            actor.hurtMarked = true;

            // once escaping, end when back on the ground above, or after 100 ticks
            if (escaping && ((!underground() && actor.onGround()) || tickCount - escapeStarted > 100)) cancel();
        }
    }

    /**
     * The ACTIVE entry is removed only if it still points to this tunnel, so a newer tunnel for
     * the same player keeps its registration.
     */
    public void cancel() {
        if (closed) return;
        closed = true;
        if (getCaster() instanceof Player actor) {
            if (ACTIVE.get(actor) == this) ACTIVE.remove(actor);
            // Player changes are made only on the server, and only for a live player in this same
            // level.
            if (!level().isClientSide && actor.level() == level() && actor.isAlive() && !actor.isRemoved()) {
                // still inside the tunnel: move back to the last safe position if it is free
                if ((underground() || nearSwappers(actor)) && safePosition != null
                        && level().hasChunkAt(BlockPos.containing(safePosition))
                        && level().noCollision(actor, actor.getBoundingBox().move(safePosition.subtract(actor.position())))) {
                    actor.setPos(safePosition);
                    actor.teleportTo(safePosition.x, safePosition.y, safePosition.z);
                }
                actor.fallDistance = 0F;
                actor.setDeltaMovement(Vec3.ZERO);
                actor.hurtMarked = true;
                // Restores the flight state saved at the start, and onUpdateAbilities sends it to
                // the client.
                actor.getAbilities().flying = previousFlight;
                actor.onUpdateAbilities();
            }
        }

        if (nativeAbility != null) nativeAbility.end();
        if (!level().isClientSide) {
            for (EntityBlockSwapper swapper : swappers) {
                if (!swapper.isRemoved() && level().hasChunkAt(swapper.getStorePos())
                        && level().getEntitiesOfClass(Player.class, swapper.getBoundingBox()).isEmpty()) {
                    swapper.restoreBlock();
                }
            }
        }
        swappers.clear();
        // Calls the parent remove directly. When the override below re-enters, isRemoved stops a
        // second removal.
        super.remove(RemovalReason.DISCARDED);
    }

    @Override
    public void remove(RemovalReason reason) {
        // Any removal, such as discard, runs cancel first so blocks and the player are restored.
        // Because cancel has already removed the entity, the isRemoved check then skips a second
        // removal.
        if (!closed) cancel();
        if (!isRemoved()) super.remove(reason);
    }
}
