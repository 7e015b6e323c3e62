/*
 * Ars Nouveau augment that also serves as a projectile form. replace hands the spell's projectile
 * carrier to AcidCasting, which swaps it for an acid ball. initialCharge prices the cast from
 * config and adds a surcharge for each Amplify augment. It bills the cast context's account, or a
 * new ArsManaAccount for the caster when the context has none. The built-in mana and casting costs
 * are zero, so the whole price is carried by the returned ResourceCharge.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.projectile.CarrierProfile;
import dev.arsconflux.api.projectile.CarrierRegistry;
import dev.arsconflux.api.projectile.ProjectileForm;
import dev.arsconflux.api.resource.ArsManaAccount;
import dev.arsconflux.api.resource.ResourceAccount;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.jalrero.platform.MowzieConfig;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class AcidBallGlyph extends AbstractAugment implements ProjectileForm {
    public AcidBallGlyph() {
        super(CarrierRegistry.id("mowzies_nouveau:glyph_acid_ball"), "Acid Ball");
        // Reassigns this part's schools using its registry path, "glyph_acid_ball", which
        // ArsSchoolAssignments maps to elemental earth.
        ArsSchoolAssignments.apply(this);
    }

    @Override
    public boolean replace(EntityProjectileSpell carrier, CarrierProfile profile) {
        return AcidCasting.replace(carrier, profile);
    }

    @Override
    public ResourceCharge initialCharge(SpellContext context, List<AbstractAugment> augments) {
        var frame = CastContext.of(context, null, null);
        ResourceAccount account = frame.account() != null ? frame.account() : new ArsManaAccount(context.getCaster());
        // Only Amplify instances count, and the product is a long; e.g. two Amplify at an
        // amplifyCost of 10 give an extra of 20.
        long extra = augments.stream().filter(a -> a == AugmentAmplify.INSTANCE).count() * MowzieConfig.amplifyCost();
        // The sum is capped at Integer.MAX_VALUE before the int cast, so a large amplify count
        // cannot wrap to a negative price.
        return new ResourceCharge(account, (int) Math.min(Integer.MAX_VALUE, MowzieConfig.cost(Ability.ACID_BALL) + extra));
    }

    @Override
    public int getDefaultManaCost() {
        // Zero, because the price is carried by initialCharge instead.
        return 0;
    }

    @Override
    public int getCastingCost() {
        return 0;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }

    @Override
    public String getBookDescription() {
        return Component.translatable("mowzies_nouveau.glyph_desc.glyph_acid_ball").getString();
    }
}
