/*
 * Acid ball projectile that reuses Mowzie's Mobs poison ball logic and splits its payload into
 * separate steps. proximity() runs the parent tick for one pass and reports whether a target was
 * accepted. splash() triggers the parent's explosion through a mixin accessor, and impact() chains
 * the two at a hit point. Both steps raise payloadActive only for their own duration, and
 * try/finally clears it even if the parent throws.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.mixin.PoisonBallAccess;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SpellAcidBall extends EntityPoisonBall implements BridgeEffect {

    private double amplification;
    /**
     * Defaults to 80 ticks until poisonTicks(int) changes it.
     */
    private int poisonTicks = 80;
    private boolean payloadActive;
    /**
     * Reset at the start of each proximity() call; it becomes true only if acceptedDamage() runs
     * during that call's parent tick.
     */
    private boolean accepted;

    public SpellAcidBall(EntityType<? extends EntityPoisonBall> type, Level world) {
        super(type, world);
    }

    public SpellAcidBall(EntityType<? extends EntityPoisonBall> type, Level world, LivingEntity caster) {
        super(type, world, caster);
        link(caster);
    }

    @Override
    public double amplification() {
        return amplification;
    }

    @Override
    public void amplification(double amplification) {
        this.amplification = amplification;
    }

    // Poison duration for the payload
    public int poisonTicks() {
        return poisonTicks;
    }

    public void poisonTicks(int poisonTicks) {
        this.poisonTicks = poisonTicks;
    }

    public boolean payloadActive() {
        return payloadActive;
    }

    // Marks that a target was accepted during the current proximity pass
    public void acceptedDamage() {
        this.accepted = true;
    }

    // Read-only: does any non-allied living target sit within 1.0 of the ball
    public boolean hasProximityTargets() {
        CastContext frame = NativeSpellDamage.context(this);
        if (frame == null) {
            return false;
        }
        // Nagas are always excluded, as are targets whose invulnerableTime is above 10. A null
        // context yields false without searching.
        return getEntitiesNearby(1.0).stream().anyMatch(e ->
                e instanceof LivingEntity living
                        && living.isAlive()
                        && living.invulnerableTime <= 10
                        && !(living instanceof EntityNaga)
                        && !Allies.areAllies(frame.caster(), living));
    }

    // Runs MM's own proximity tick for a single projectile and reports whether it accepted a target
    public boolean proximity() {
        accepted = false;
        payloadActive = true;
        try {
            // super here always means EntityPoisonBall.tick, even when called from
            // SpellAcidSplash, so the validOwner check in this class's tick() is skipped for the
            // pass.
            super.tick();
            return accepted;
        } finally {
            payloadActive = false;
        }
    }

    // Splash pulse with the payload flag raised
    public void splash() {
        payloadActive = true;
        try {
            ((PoisonBallAccess) this).jalreRo$explode();
        } finally {
            payloadActive = false;
        }
    }

    // Move to the hit point; an entity hit also takes the proximity pass, then the ball splashes
    public void impact(HitResult hit) {
        // Moving first makes both the proximity pass and the splash run at the hit location. A
        // block hit skips proximity and only splashes.
        setPos(hit.getLocation());
        if (hit instanceof EntityHitResult) {
            proximity();
        }
        splash();
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            // Returning right after discard keeps the parent tick from running on a removed
            // entity.
            discard();
            return;
        }
        super.tick();
    }
}
