/*
 * Runs the parent solar-beam entity as a spell effect that carries an amplification value. Each
 * tick it first discards itself if the owner check or NativeCasts.beforeNativeTick fails, so the
 * parent logic never runs for a rejected beam. For a caster that is not a player, it then moves
 * and re-aims the beam to follow that caster's gaze before the parent tick runs.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;

import dev.arsconflux.api.execution.ExecutionAnchor;
import dev.jalrero.NativeCasts;
import dev.jalrero.platform.NativeVisuals;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Runs MM's own solar beam as a spell effect.
 */
public final class SpellSolarBeam extends EntitySolarBeam implements BridgeEffect {
    private double amplification;

    public SpellSolarBeam(EntityType<? extends EntitySolarBeam> type, Level world) {
        super(type, world);
    }

    /**
     * The beam starts 1.2 blocks above the host's feet. Yaw is the head yaw plus 90 degrees in
     * radians and pitch is the negated view pitch, so a head yaw of 0 gives about 1.571 radians.
     */
    public SpellSolarBeam(EntityType<? extends EntitySolarBeam> type, Level world, LivingEntity host, int activeTicks) {
        super(
                type,
                world,
                host,
                host.getX(),
                host.getY() + 1.2D,
                host.getZ(),
                (float) Math.toRadians(host.yHeadRot + 90F),
                (float) Math.toRadians(-host.getXRot()),
                activeTicks);
        // This flag decides the branch in tick: beams from players are left to the parent, and all
        // other beams are re-aimed here every tick.
        setHasPlayer(host instanceof Player);
    }

    @Override public double amplification() { return amplification; }
    @Override public void amplification(double amplification) { this.amplification = amplification; }

    @Override
    public void tick() {
        if (!validOwner() || !NativeCasts.beforeNativeTick(this)) {
            discard();
            return;
        }
        if (caster != null && !getHasPlayer()) { // non-player casters have their gaze followed here
            // The conversion matches the constructor, so a followed beam keeps the same angle
            // convention as its first frame.
            setPos(caster.getEyePosition().add(ExecutionAnchor.viewDirection(caster)));
            setYaw((float) Math.toRadians(caster.yHeadRot + 90F));
            setPitch((float) Math.toRadians(-caster.getXRot()));
        }
        super.tick();
        // The tickCount check limits the sound to one play per beam on each client.
        if (level().isClientSide && tickCount == 1) NativeVisuals.playSolarBeamSound(this);
    }
}
