// Stand-in for Ars Conflux API's ProjectileForm (dev.arsconflux.api.projectile.ProjectileForm): an augment that takes over a launched carrier projectile.
package dev.arsconflux.api.projectile;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import dev.arsconflux.api.resource.ResourceCharge;

import java.util.List;

public interface ProjectileForm {
    /** Takes over the carrier; true keeps the carrier itself out of the level. */
    boolean replace(EntityProjectileSpell carrier, CarrierProfile profile);

    ResourceCharge initialCharge(SpellContext context, List<AbstractAugment> augments);
}
