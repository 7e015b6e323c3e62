/*
 * Ice breath effect tied to a host entity. It follows the host's head every tick and is removed as
 * soon as validOwner or NativeCasts.beforeNativeTick rejects it.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath;

import dev.jalrero.NativeCasts;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class SpellIceBreath extends EntityIceBreath implements BridgeEffect {

    private double amplification;

    public SpellIceBreath(EntityType<? extends EntityIceBreath> type, Level world) {
        super(type, world);
    }

    public SpellIceBreath(EntityType<? extends EntityIceBreath> type, Level world, LivingEntity host) {
        super(type, world, host);
        // Deliberately not linked to the cast context
    }

    @Override
    public double amplification() {
        return amplification;
    }

    @Override
    public void amplification(double amplification) {
        this.amplification = amplification;
    }

    @Override
    public void tick() {
        if (!validOwner() || !NativeCasts.beforeNativeTick(this)) {
            discard();
            return;
        }
        // Pin to the host's eye position and head rotation every tick
        LivingEntity host = getCaster();
        if (host != null) {
            // Moving before the parent tick means the breath's own logic sees this tick's host
            // position. Y sits half a block under the eyes, and yHeadRot is used so the breath
            // follows the head rather than the body. With no host it keeps its last pose.
            absMoveTo(host.getX(), host.getEyeY() - 0.5, host.getZ(), host.yHeadRot, host.getXRot());
        }
        super.tick();
    }
}
