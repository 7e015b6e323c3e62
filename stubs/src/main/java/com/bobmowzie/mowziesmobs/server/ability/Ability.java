// Stand-in for Mowzie's Mobs' Ability (com.bobmowzie.mowziesmobs.server.ability.Ability): a timed action an entity is using.
package com.bobmowzie.mowziesmobs.server.ability;

import net.minecraft.world.entity.LivingEntity;

public class Ability<T extends LivingEntity> {
    private final T user;
    private boolean using;
    /**
     * This stub never advances the count, so it stays 0 after start. In Mowzie's Mobs it counts up
     * on each tick of use.
     */
    private int ticksInUse;

    public Ability(AbilityType<T, ? extends Ability<T>> type, T user, AbilitySection[] sections) {
        this.user = user;
    }

    public T getUser() { return user; }
    public int getTicksInUse() { return ticksInUse; }
    public boolean isUsing() { return using; }
    public boolean runsInBackground() { return false; }

    public void start() {
        using = true;
        ticksInUse = 0;
    }

    public void tickUsing() {
    }

    public void end() {
        using = false;
    }
}
