/*
 * Implements one effect glyph per ability. On resolve it checks the cast, then hands off to the
 * routine for the ability's kind: paw, acid splash, geomancy, solar pulse, or a native cast that
 * may be channeled. Ars Nouveau's own cost is zero. Instead, firstCharge builds a ResourceCharge
 * from the configured base cost plus surcharges for each amplify and each mass augment. That
 * charge goes to whichever routine runs and also serves as the upfront charge. Compatible augments
 * are chosen by registry path, then widened with reduction augments.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.api.spell.wrapped_caster.LivingCaster;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.glyph.AugmentEquivalence;
import dev.arsconflux.api.glyph.AugmentSupport;
import dev.arsconflux.api.glyph.TriggerPaidGlyph;
import dev.arsconflux.api.projectile.CarrierRegistry;
import dev.arsconflux.api.resource.ArsManaAccount;
import dev.arsconflux.api.resource.ResourceAccount;
import dev.arsconflux.api.resource.ResourceCharge;
import dev.jalrero.platform.MowzieConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public final class MowzieGlyph extends AbstractEffect
        implements TriggerPaidGlyph {
    /**
     * Drives the registry id, the config lookups and the dispatch in onResolve.
     */
    public final Ability ability;

    public MowzieGlyph(Ability ability) {
        // The id is "glyph_" plus the ability id, and baseAugments matches on exactly this path.
        super(CarrierRegistry.id("mowzies_nouveau:glyph_" + ability.id), ability.name);
        ArsSchoolAssignments.apply(this);
        this.ability = ability;
    }

    @Override
    public void onResolve(HitResult hit, Level level, LivingEntity caster, SpellStats stats, SpellContext context, SpellResolver resolver) {
        // Nothing happens on the client, when the glyph is disabled, or when the spell context is
        // cancelled.
        if (!(level instanceof ServerLevel world) || !isEnabled() || context.isCanceled()) return;
        CastContext frame = CastContext.of(context, hit, null);
        // Both the caster and the damage owner must exist and be alive.
        if (frame.caster() == null || !frame.caster().isAlive() || frame.damageOwner() == null || !frame.damageOwner().isAlive()) return;
        double amplification = stats.getAmpMultiplier();
        // With activeTicks 40, a duration multiplier of 2 and extendTicks 20, the requested time
        // is 40 + 2 × 20 = 80 ticks.
        double requestedTicks = ability.activeTicks + stats.getDurationMultiplier() * MowzieConfig.extendTicks();
        if (!Double.isFinite(amplification) || !Double.isFinite(requestedTicks)) return;
        // Branch order matters: an ability flagged both paw and geomancy takes the paw branch, and
        // ACID_SPLASH is checked before geomancy.
        if (ability.paw()) {
            PawCasting.start(world, frame, ability, stats, firstCharge(context, stats.getAugments()), this::isEnabled);
        } else if (ability == Ability.ACID_SPLASH) {
            AcidCasting.splash(world, frame, stats, firstCharge(context, stats.getAugments()), this::isEnabled);
        } else if (ability.geomancy()) {
            GeomancyCasting.start(world, frame, ability, stats, firstCharge(context, stats.getAugments()), this::isEnabled);
        } else {
            // Channeled abilities get the requested ticks clamped to 1..maxChannelTicks, so 0.4
            // becomes 1 and 500 with a maximum of 200 becomes 200. Non-channel abilities get 0.
            int ticks = ability.channel() ? (int) Math.min(MowzieConfig.maxChannelTicks(), Math.max(1D, requestedTicks)) : 0;
            if (ability.pulse()) {
                SolarPulses.start(world, frame, ability, amplification, firstCharge(context, stats.getAugments()), this::isEnabled);
            } else {
                // With two amplify-equivalent augments and an amplifyCost of 15, writtenExtra is
                // 30; it is capped at 1,000,000.
                int writtenExtra = (int) Math.min(1_000_000L, AugmentEquivalence.sum(stats.getAugments(), AugmentAmplify.INSTANCE) * MowzieConfig.amplifyCost());
                NativeCasts.start(world, frame, ability, amplification, ticks, firstCharge(context, stats.getAugments()), writtenExtra, this::isEnabled);
            }
        }
    }

    @Override
    public ResourceCharge upfrontCharge(SpellContext context, List<AbstractAugment> augments) {
        return firstCharge(context, augments);
    }

    @Override
    public ResourceCharge firstCharge(SpellContext context, List<AbstractAugment> augments) {
        CastContext frame = CastContext.of(context, null, null);
        ResourceAccount account = frame.account() != null ? frame.account()
                : new ArsManaAccount(frame.caster() == null ? context.getCaster() : LivingCaster.from(frame.caster()));
        // Amplify is counted through AugmentEquivalence rather than by identity, unlike the exact
        // count in IceBallGlyph.
        long amplifies = (long) AugmentEquivalence.sum(augments, AugmentAmplify.INSTANCE) * MowzieConfig.amplifyCost();
        long masses = augments.stream().filter(part -> part == GlyphCatalog.MASS).count() * MowzieConfig.massCost();
        // With a base cost of 50, two amplifies at 10 and one mass at 25, the charge is 95, capped
        // at Integer.MAX_VALUE.
        return new ResourceCharge(account, (int) Math.min(Integer.MAX_VALUE, MowzieConfig.cost(ability) + amplifies + masses));
    }

    @Override
    public int getDefaultManaCost() { return 0; }

    @Override
    public int getCastingCost() { return 0; }

    @Override
    public SpellTier defaultTier() { return SpellTier.ONE; }

    @Override
    protected Set<AbstractAugment> getCompatibleAugments() {
        return AugmentSupport.withReductions(baseAugments());
    }

    private Set<AbstractAugment> baseAugments() {
        String path = getRegistryName().getPath();
        // This must come before the generic "glyph_paw_" prefix test, or glyph_paw_new would also
        // receive Amplify.
        if (path.equals("glyph_paw_new")) return Set.of(AugmentExtendTime.INSTANCE, AugmentAOE.INSTANCE);
        if (path.startsWith("glyph_paw_")) return Set.of(AugmentAmplify.INSTANCE, AugmentExtendTime.INSTANCE, AugmentAOE.INSTANCE);
        if (path.equals("glyph_pillar_rise")) return Set.of(AugmentExtendTime.INSTANCE, GlyphCatalog.MASS);
        if (path.equals("glyph_boulder_lift")) return Set.of(AugmentAmplify.INSTANCE, AugmentExtendTime.INSTANCE, GlyphCatalog.MASS);
        if (path.equals("glyph_solar_beam") || path.equals("glyph_ice_breath") || path.equals("glyph_tunnel") || path.equals("glyph_acid_splash"))
            return Set.of(AugmentAmplify.INSTANCE, AugmentExtendTime.INSTANCE);
        // Any path not matched above accepts only Amplify.
        return Set.of(AugmentAmplify.INSTANCE);
    }

    @Override
    public String getBookDescription() {
        return Component.translatable("mowzies_nouveau.glyph_desc." + getRegistryName().getPath()).getString();
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> descriptions) {
        // Each key joins the two registry paths, for example
        // "ars_nouveau.augment_desc.glyph_tunnel_" followed by the augment's path.
        for (AbstractAugment augment : getCompatibleAugments()) {
            descriptions.put(augment, Component.translatable("ars_nouveau.augment_desc." + getRegistryName().getPath()
                    + "_" + augment.getRegistryName().getPath()).getString());
        }
    }
}
