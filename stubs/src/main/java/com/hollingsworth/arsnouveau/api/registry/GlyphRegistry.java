// Stand-in for Ars Nouveau's GlyphRegistry (com.hollingsworth.arsnouveau.api.registry.GlyphRegistry): registered spell parts by id.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.hollingsworth.arsnouveau.common.spell.method.MethodSelf;
import com.hollingsworth.arsnouveau.common.spell.method.MethodTouch;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> SPELL_PARTS = new LinkedHashMap<>();

    static {
        // Ars Nouveau's own parts, registered before anything else can be.
        registerSpell(MethodTouch.INSTANCE);
        registerSpell(MethodSelf.INSTANCE);
        registerSpell(MethodProjectile.INSTANCE);
        registerSpell(AugmentAmplify.INSTANCE);
        registerSpell(AugmentDampen.INSTANCE);
        registerSpell(AugmentExtendTime.INSTANCE);
        registerSpell(AugmentDurationDown.INSTANCE);
        registerSpell(AugmentAOE.INSTANCE);
        registerSpell(EffectHarm.INSTANCE);
    }

    public static AbstractSpellPart registerSpell(AbstractSpellPart part) {
        if (SPELL_PARTS.putIfAbsent(part.getRegistryName(), part) != null)
            throw new IllegalStateException("Duplicate spell part " + part.getRegistryName());
        BuiltInRegistries.ITEM.register(part.getRegistryName(), part.getGlyph());
        return part;
    }

    public static Map<ResourceLocation, AbstractSpellPart> getSpellpartMap() { return SPELL_PARTS; }

    public static AbstractSpellPart getSpellPart(ResourceLocation id) { return SPELL_PARTS.get(id); }

    /** By full id ("ns:path"), or by path alone when exactly that path is registered. */
    public static AbstractSpellPart getSpellPart(String id) {
        if (id.contains(":")) return getSpellPart(ResourceLocation.parse(id));
        for (AbstractSpellPart part : SPELL_PARTS.values()) if (part.getRegistryName().getPath().equals(id)) return part;
        return null;
    }
}
