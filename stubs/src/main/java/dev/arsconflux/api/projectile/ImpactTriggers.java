// Stand-in for Ars Conflux API's ImpactTriggers (dev.arsconflux.api.projectile.ImpactTriggers): runs a payload's impact and says whether the spell continues at the hit.
package dev.arsconflux.api.projectile;

import net.minecraft.world.phys.HitResult;

public final class ImpactTriggers {
    public enum Policy {
        ENTITY_DAMAGE
    }

    /** Runs the impact for a real hit; true when the rest of the spell should resolve there. */
    public static boolean resolve(HitResult hit, Policy policy, Runnable impact) {
        if (hit == null || hit.getType() == HitResult.Type.MISS) return false;
        impact.run();
        return true;
    }

    private ImpactTriggers() {}
}
