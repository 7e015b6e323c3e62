/*
 * Declares the Ice Ball augment as a projectile form, and replace hands the carrier swap to
 * IceBallCasting. Ars Nouveau's own costs are zero; the real price comes only from initialCharge,
 * which is built from config.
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

public final class IceBallGlyph extends AbstractAugment implements ProjectileForm {
    public IceBallGlyph() {
        super(CarrierRegistry.id("mowzies_nouveau:glyph_ice_ball"), "Ice Ball");
        // School assignments are applied in the constructor, so every instance gets them before
        // registration.
        ArsSchoolAssignments.apply(this);
    }

    @Override
    public boolean replace(EntityProjectileSpell carrier, CarrierProfile profile) {
        return IceBallCasting.replace(carrier, profile);
    }

    @Override
    public ResourceCharge initialCharge(SpellContext context, List<AbstractAugment> augments) {
        CastContext frame = CastContext.of(context, null, null);
        // When the cast context has no account, the caster is charged through a new
        // ArsManaAccount.
        ResourceAccount account = frame.account() != null ? frame.account()
                : new ArsManaAccount(context.getCaster());
        // Counts only exact AugmentAmplify instances by identity. With two amplifies, an
        // amplifyCost of 10 and a base cost of 30, the charge is 50. The long sum is capped at
        // Integer.MAX_VALUE before it is narrowed to int.
        long amplifies = augments.stream().filter(part -> part == AugmentAmplify.INSTANCE).count()
                * MowzieConfig.amplifyCost();
        return new ResourceCharge(account, (int) Math.min(Integer.MAX_VALUE, MowzieConfig.cost(Ability.ICE_BALL) + amplifies));
    }

    @Override public int getDefaultManaCost() { return 0; }
    @Override public int getCastingCost() { return 0; }
    @Override public SpellTier defaultTier() { return SpellTier.ONE; }
    @Override public String getBookDescription() { return Component.translatable("mowzies_nouveau.glyph_desc.glyph_ice_ball").getString(); }
}
