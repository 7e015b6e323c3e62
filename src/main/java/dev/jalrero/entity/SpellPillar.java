/*
 * Rising earth pillar over Mowzie's Mobs EntityPillar that caps its own growth on the server
 * before each parent tick. It stops at the configured height or when a block sits just above its
 * top.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityPillar;

import dev.jalrero.platform.MowzieConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class SpellPillar extends EntityPillar implements BridgeEffect {

    private double amplification;

    public SpellPillar(EntityType<? extends EntityPillar> type, Level world) {
        super(type, world);
    }

    public SpellPillar(EntityType<? extends EntityPillar> type, Level world, LivingEntity actor, BlockState block, BlockPos floor) {
        super(type, world, actor, block, floor);
        link(actor);
    }

    @Override
    public double amplification() {
        return amplification;
    }

    @Override
    public void amplification(double amplification) {
        this.amplification = amplification;
    }

    // Stops rising at the configured height or when the slice just above the top would collide with blocks
    @Override
    public void tick() {
        if (!validOwner()) {
            discard();
            return;
        }
        // Skipped on the client and on the first tick. Running this before super.tick() lets
        // stopRising() take effect within the same tick.
        if (!level().isClientSide && isRising() && tickCount > 1) {
            // The probe is 0.05 narrower on each side than the tier's SIZE_MAP size, so blocks
            // flush against the pillar's sides don't count. A size of 1 gives a 0.9-wide box
            // reaching from the current top to 0.3 above it.
            double radius = SIZE_MAP.get(getTier()) / 2.0 - 0.05;
            AABB next = new AABB(getX() - radius, getY() + getHeight(), getZ() - radius,
                    getX() + radius, getY() + getHeight() + 0.3, getZ() + radius);
            if (getHeight() >= MowzieConfig.pillarHeight() || level().getBlockCollisions(this, next).iterator().hasNext()) {
                stopRising();
            }
        }
        super.tick();
    }
}
