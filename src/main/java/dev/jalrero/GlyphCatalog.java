/*
 * Builds the fixed set of spell parts: one effect glyph for each Ability except the two ball
 * abilities, a separate projectile-form glyph for each ball, and the mass augment. ALL depends on
 * EFFECTS, MASS, ICE_BALL and ACID_BALL already existing, and static fields initialize in textual
 * order, so it must stay declared last. register() attaches sort keys, registers every part and
 * installs the cooldown provider. configureCarriers() runs later and makes both ball glyphs
 * compatible augments of every carrier glyph.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import dev.arsconflux.api.casting.ActiveCasts;
import dev.arsconflux.api.glyph.GlyphPresentation;
import dev.arsconflux.api.projectile.CarrierProfile;
import dev.arsconflux.api.projectile.CarrierRegistry;
import dev.arsconflux.api.projectile.ProjectileForm;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public final class GlyphCatalog {
    public static final GeomanticMassGlyph MASS = new GeomanticMassGlyph();
    /**
     * ICE_BALL and ACID_BALL are left out because their own glyph classes handle them, so
     * ability() has to map those two back by identity.
     */
    public static final List<MowzieGlyph> EFFECTS = Arrays.stream(Ability.values())
            .filter(a -> a != Ability.ICE_BALL && a != Ability.ACID_BALL)
            .map(MowzieGlyph::new)
            .toList();
    public static final IceBallGlyph ICE_BALL = new IceBallGlyph();
    public static final AcidBallGlyph ACID_BALL = new AcidBallGlyph();
    public static final List<AbstractSpellPart> ALL = Stream.concat(
            EFFECTS.stream(),
            Stream.of(MASS, ICE_BALL, ACID_BALL)
    ).map(AbstractSpellPart.class::cast).toList();

    public static MowzieGlyph glyph(Ability ability) {
        // Linear search over EFFECTS. It throws NoSuchElementException for ICE_BALL or ACID_BALL,
        // because neither has a MowzieGlyph.
        return EFFECTS.stream().filter(glyph -> glyph.ability == ability).findFirst().orElseThrow();
    }

    /**
     * Returns null for any part that maps to no ability, MASS included; callers such as
     * MowzieCooldowns.used skip nulls.
     */
    public static Ability ability(AbstractSpellPart part) {
        return part instanceof MowzieGlyph glyph
                ? glyph.ability
                : part == ICE_BALL ? Ability.ICE_BALL : part == ACID_BALL ? Ability.ACID_BALL : null;
    }

    public static void register() {
        // Sort key per part: projectile forms get "99_" plus the ability id, MASS gets "80", and
        // effects get their zero-padded ordinal, so an ability with ordinal 3 becomes "03".
        GlyphPresentation.register(JalreRo.MOD_ID, part -> part instanceof ProjectileForm
                ? "99_" + ability(part).id
                : part == MASS
                ? "80"
                : String.format(Locale.ROOT, "%02d", ability(part).ordinal()));
        ALL.forEach(GlyphRegistry::registerSpell);
        ActiveCasts.register(CarrierRegistry.id(JalreRo.MOD_ID + ":cooldowns"), new MowzieCooldowns());
    }

    public static void configureCarriers() {
        for (CarrierProfile profile : CarrierRegistry.profiles()) {
            AbstractSpellPart glyph = profile.glyph();
            if (glyph != null) {
                // The original augments are recorded before the two ball glyphs are added, so the
                // remembered set never contains them.
                profile.rememberOriginalAugments(glyph);
                glyph.compatibleAugments.add(ICE_BALL);
                glyph.compatibleAugments.add(ACID_BALL);
            }
        }
    }

    private GlyphCatalog() {
    }
}
