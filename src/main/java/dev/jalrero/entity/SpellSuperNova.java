/*
 * Runs the parent supernova blast as a spell effect with an amplification value, which
 * SpellSolarPulse sets when it spawns the blast. The blast is discarded as soon as the owner check
 * fails.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySuperNova;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * MM's supernova blast, removed once its owner is no longer valid.
 */
public final class SpellSuperNova extends EntitySuperNova implements BridgeEffect {
    private double amplification;

    public SpellSuperNova(EntityType<? extends EntitySuperNova> type, Level world) {
        super(type, world);
    }

    public SpellSuperNova(EntityType<? extends EntitySuperNova> type, Level world, LivingEntity caster, double x, double y, double z) {
        super(type, world, caster, x, y, z);
    }

    @Override public double amplification() { return amplification; }
    @Override public void amplification(double amplification) { this.amplification = amplification; }

    @Override
    public void tick() {
        // Unlike the other spell effects, only the owner check gates the parent tick here.
        if (!validOwner()) {
            discard();
            return;
        }
        super.tick();
    }
}
