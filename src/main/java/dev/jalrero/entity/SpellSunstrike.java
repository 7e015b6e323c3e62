/*
 * Runs the parent sunstrike entity as a spell effect holding an amplification value. It discards
 * itself each tick before the parent logic runs if either check fails.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;

import dev.jalrero.NativeCasts;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Runs MM's own sunstrike as a spell effect.
 */
public final class SpellSunstrike extends EntitySunstrike implements BridgeEffect {
    private double amplification;

    public SpellSunstrike(EntityType<? extends EntitySunstrike> type, Level world) {
        super(type, world);
    }

    public SpellSunstrike(EntityType<? extends EntitySunstrike> type, Level world, LivingEntity owner, int x, int y, int z) {
        super(type, world, owner, x, y, z);
    }

    @Override public double amplification() { return amplification; }
    @Override public void amplification(double amplification) { this.amplification = amplification; }
    @Override public void tick() {
        // The owner check and NativeCasts.beforeNativeTick both gate every tick. If either fails,
        // the strike is removed without running the parent tick.
        if (!validOwner() || !NativeCasts.beforeNativeTick(this)) {
            discard();
            return;
        }
        super.tick();
    }
}
