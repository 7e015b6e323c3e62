// Stand-in for Ars Conflux API's Allies (dev.arsconflux.api.targeting.Allies): who counts as the caster's side.
package dev.arsconflux.api.targeting;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class Allies {
    public static boolean areAllies(LivingEntity caster, Entity other) {
        if (caster == null || other == null) return false;
        return caster == other || caster.isAlliedTo(other) || other.isAlliedTo(caster);
    }

    private Allies() {}
}
