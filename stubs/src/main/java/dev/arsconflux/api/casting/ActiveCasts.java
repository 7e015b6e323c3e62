// Stand-in for Ars Conflux API's ActiveCasts (dev.arsconflux.api.casting.ActiveCasts): the cast entry, with the providers' say before and notice after.
package dev.arsconflux.api.casting;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import dev.arsconflux.api.glyph.TriggerPaidGlyph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class ActiveCasts {
    private static final Map<ResourceLocation, ActiveCastProvider> PROVIDERS = new LinkedHashMap<>();

    public record CastResult(boolean released, Component refusal) {}

    public static void register(ResourceLocation id, ActiveCastProvider provider) {
        PROVIDERS.put(id, provider);
    }

    /** Nothing in this host switches a caster's cooldowns off. */
    public static boolean cooldownsEnabled(LivingEntity caster) {
        return true;
    }

    /** Providers may refuse; upfront charges of trigger-paid glyphs and projectile forms must be affordable. */
    public static CastResult cast(LivingEntity caster, Spell spell) {
        ActiveCastRequest request = new ActiveCastRequest(caster, spell);
        List<ActiveCastProvider> providers = PROVIDERS.values().stream().filter(p -> p.supports(spell)).toList();
        for (ActiveCastProvider provider : providers) {
            CastRejection rejection = provider.rejection(request);
            if (rejection != null) return new CastResult(false, rejection.message());
        }
        SpellContext context = new SpellContext(caster.level(), spell, caster);
        List<AbstractSpellPart> recipe = spell.recipe();
        for (int i = 0; i < recipe.size(); i++) {
            if (!(recipe.get(i) instanceof TriggerPaidGlyph paid)) continue;
            List<AbstractAugment> augments = new ArrayList<>();
            for (int j = i + 1; j < recipe.size() && recipe.get(j) instanceof AbstractAugment augment; j++) augments.add(augment);
            if (paid.upfrontCharge(context, augments).affordableCount(1) <= 0)
                return new CastResult(false, Component.translatable("arsconflux.cast.no_mana", recipe.get(i).getLocaleName()));
        }
        new SpellResolver(context).onCast(caster.getMainHandItem(), caster.level());
        for (ActiveCastProvider provider : providers) provider.released(request, List.of(spell));
        return new CastResult(true, null);
    }

    private ActiveCasts() {}
}
