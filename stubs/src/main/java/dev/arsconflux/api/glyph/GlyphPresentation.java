// Stand-in for Ars Conflux API's GlyphPresentation (dev.arsconflux.api.glyph.GlyphPresentation): per-mod sort keys for glyph lists.
package dev.arsconflux.api.glyph;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class GlyphPresentation {
    private static final Map<String, Function<AbstractSpellPart, String>> SORT_KEYS = new HashMap<>();

    public static void register(String modid, Function<AbstractSpellPart, String> sortKey) {
        SORT_KEYS.put(modid, sortKey);
    }

    /** The key a glyph list sorts the part by: its mod's key, else its registry id. */
    public static String sortKey(AbstractSpellPart part) {
        Function<AbstractSpellPart, String> key = SORT_KEYS.get(part.getRegistryName().getNamespace());
        return key == null ? part.getRegistryName().toString() : key.apply(part);
    }

    private GlyphPresentation() {}
}
