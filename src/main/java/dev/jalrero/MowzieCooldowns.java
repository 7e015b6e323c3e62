/*
 * Enforces per-ability cooldowns on active casts, kept in one persistent store for each entity.
 * Before a cast, rejection() looks at the abilities the spell uses and reports the one with the
 * longest remaining time. After release, every ability in the released recipes is extended by its
 * configured ticks, and using any paw ability extends them all. Cooldowns are ignored off the
 * server, when either config switch disables them, and for creative players unless creative
 * cooldowns are turned on.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;

import dev.arsconflux.api.casting.ActiveCastProvider;
import dev.arsconflux.api.casting.ActiveCastRequest;
import dev.arsconflux.api.casting.ActiveCasts;
import dev.arsconflux.api.casting.CastRejection;
import dev.arsconflux.api.casting.PersistentCooldowns;
import dev.arsconflux.api.glyph.ArsSpellAccess;
import dev.arsconflux.api.projectile.CarrierRegistry;
import dev.jalrero.platform.MowzieConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class MowzieCooldowns implements ActiveCastProvider {
    private static final String KEY = "mowzies_nouveau_cooldowns";
    /**
     * One namespace, registered at class load, that every read, extend and copy goes through.
     */
    private static final PersistentCooldowns.Namespace STORE = PersistentCooldowns.register(CarrierRegistry.id("mowzies_nouveau:cooldowns"), KEY);

    /**
     * The EnumSet removes duplicates, so an ability used twice across several spells counts once.
     * Parts with no ability, such as MASS, are skipped.
     */
    private static EnumSet<Ability> used(List<Spell> spells) {
        EnumSet<Ability> set = EnumSet.noneOf(Ability.class);
        for (Spell spell : spells) for (AbstractSpellPart part : ArsSpellAccess.parts(spell)) {
            Ability ability = GlyphCatalog.ability(part);
            if (ability != null) set.add(ability);
        }
        return set;
    }

    private static boolean applies(LivingEntity caster) {
        // Every condition must hold. Entities that are not players always qualify, while creative
        // players qualify only when creativeCooldown is set.
        return caster.level() instanceof ServerLevel && MowzieConfig.cooldownsEnabled() && ActiveCasts.cooldownsEnabled(caster)
                && (!(caster instanceof Player player) || (!player.isCreative() || MowzieConfig.creativeCooldown()));
    }

    public static long remaining(LivingEntity caster, Ability ability) {
        // An ability whose configured cooldown is zero or negative never blocks, whatever the
        // store still holds.
        if (!applies(caster) || MowzieConfig.cooldownTicks(ability) <= 0) return 0;
        return STORE.remaining(caster, ability.id);
    }

    @Override
    public boolean supports(Spell spell) {
        // Only spells that contain at least one ability-backed glyph are supported.
        return !used(List.of(spell)).isEmpty();
    }

    @Override
    public boolean allowed(ActiveCastRequest request) {
        return rejection(request) == null;
    }

    @Override
    public CastRejection rejection(ActiveCastRequest request) {
        // Keeps the longest cooldown: if ability A has 40 ticks left and B has 100, the rejection
        // names B with 100. Null means the cast is allowed.
        CastRejection selected = null;
        for (Ability ability : used(List.of(request.spell()))) {
            long remaining = remaining(request.caster(), ability);
            if (remaining > 0 && (selected == null || remaining > selected.remainingTicks()))
                selected = CastRejection.cooldown(Component.translatable("mowzies_nouveau.glyph_name.glyph_" + ability.id),
                        remaining);
        }
        return selected;
    }

    @Override
    public void released(ActiveCastRequest request, List<Spell> recipes) {
        if (!applies(request.caster())) return;
        EnumSet<Ability> used = used(recipes);
        // All paw abilities share one cooldown.
        if (used.stream().anyMatch(Ability::paw))
            for (Ability ability : Ability.values()) if (ability.paw()) used.add(ability);
        for (Ability ability : used) STORE.extend(request.caster(), ability.id, MowzieConfig.cooldownTicks(ability));
    }

    public static void copyState(LivingEntity source, LivingEntity target) {
        // Copies every stored cooldown in this namespace from source to target.
        STORE.copyState(source, target);
    }
}
