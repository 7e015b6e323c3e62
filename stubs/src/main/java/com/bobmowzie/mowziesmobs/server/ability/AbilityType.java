// Stand-in for Mowzie's Mobs' AbilityType (com.bobmowzie.mowziesmobs.server.ability.AbilityType): names a kind of ability.
package com.bobmowzie.mowziesmobs.server.ability;

import net.minecraft.world.entity.LivingEntity;

public class AbilityType<T extends LivingEntity, A extends Ability<T>> {
    private final String name;

    public AbilityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
