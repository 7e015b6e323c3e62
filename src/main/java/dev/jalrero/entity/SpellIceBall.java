/*
 * Ice ball projectile over Mowzie's Mobs EntityIceBall. Its impact runs the parent tick once at
 * the hit point with impacting set, then sends entity event 80, which makes receiving instances
 * run the explosion through a mixin accessor.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBall;

import dev.jalrero.mixin.IceBallAccess;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SpellIceBall extends EntityIceBall implements BridgeEffect {

    private double amplification;
    private boolean impacting;

    public SpellIceBall(EntityType<? extends EntityIceBall> type, Level world) {
        super(type, world);
    }

    public SpellIceBall(EntityType<? extends EntityIceBall> type, Level world, LivingEntity caster) {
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

    // True for the duration of an impact pass
    public boolean impacting() {
        return impacting;
    }

    // Moves to the hit point and runs MM's tick with the impact flag raised
    public void impact(Vec3 position) {
        setPos(position);
        impacting = true;
        try {
            // Calls EntityIceBall.tick directly, so validOwner is not rechecked during the impact
            // pass.
            super.tick();
        } finally {
            impacting = false;
        }
        // Tracking clients run the explosion on this event
        level().broadcastEntityEvent(this, (byte) 80);
    }

    @Override
    public void handleEntityEvent(byte id) {
        // The detour through Object is needed because this class is final and does not declare
        // IceBallAccess, so a direct cast would not compile. All other event ids go to the parent.
        if (id == 80) {
            ((IceBallAccess) (Object) this).jalreRo$explode();
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            discard();
            return;
        }
        super.tick();
    }
}
