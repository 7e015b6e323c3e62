/*
 * The concrete paw burst that PawCasting spawns. It defines the phase and radius data slots that
 * SpellPawBurst reads and writes.
 */
package dev.jalrero.platform;

import dev.jalrero.entity.SpellPawBurst;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class PawBurst extends SpellPawBurst {
    public PawBurst(EntityType<PawBurst> type, Level world) {
        super(type, world);
    }

    public PawBurst(EntityType<PawBurst> type, Level world, LivingEntity caster) {
        super(type, world, caster);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(PHASE, 0);
        builder.define(RADIUS, 0F);
    }
}
