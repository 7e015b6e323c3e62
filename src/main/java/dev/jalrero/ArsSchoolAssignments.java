/*
 * Maps glyph registry paths to Ars Nouveau spell schools and rewrites a spell part's school
 * membership on both sides: the part's own list and each school's list of parts. Keys with no
 * mapping leave the part unchanged. The anima school is looked up once by reflection, so the class
 * works whether or not a NECROMANCY field exists.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;

import java.util.LinkedHashSet;
import java.util.List;

public final class ArsSchoolAssignments {
    private ArsSchoolAssignments() {}

    /**
     * Resolved once, at class initialisation, and shared by all the paw glyphs.
     */
    private static final SpellSchool ANIMA = anima();

    // Uses the necromancy school where present, otherwise falls back to manipulation.
    private static SpellSchool anima() {
        try {
            // The static field is read reflectively, so the code links even where SpellSchools has
            // no NECROMANCY field.
            return (SpellSchool) SpellSchools.class.getField("NECROMANCY").get(null);
        } catch (ReflectiveOperationException absentInArs4) {
            return SpellSchools.MANIPULATION;
        }
    }

    public static List<SpellSchool> schools(String key) {
        return switch (key) {
            case "glyph_sunstrike", "glyph_solar_beam", "glyph_solar_flare", "glyph_supernova" ->
                    List.of(SpellSchools.ELEMENTAL_FIRE);
            case "glyph_ice_breath", "glyph_ice_ball" -> List.of(SpellSchools.ELEMENTAL_WATER);
            case "glyph_rock_sling", "glyph_boulder_lift", "glyph_pillar_rise", "glyph_geomantic_mass",
                    "glyph_acid_ball", "glyph_acid_splash" -> List.of(SpellSchools.ELEMENTAL_EARTH);
            case "glyph_tunnel" -> List.of(SpellSchools.ELEMENTAL_EARTH, SpellSchools.MANIPULATION);
            case "glyph_paw_full", "glyph_paw_gibbous", "glyph_paw_half", "glyph_paw_crescent", "glyph_paw_new" ->
                    List.of(ANIMA);
            // Unknown keys give an empty list, which apply treats as "leave as is".
            default -> List.of();
        };
    }

    public static void apply(AbstractSpellPart part, String registryKey) {
        List<SpellSchool> schools = schools(registryKey);
        if (schools.isEmpty()) return;
        // Walks a snapshot of the current schools and removes the part from each one's list before
        // clearing, so the part is never listed under both its old and new schools.
        for (SpellSchool old : List.copyOf(part.spellSchools)) old.getSpellParts().remove(part);
        part.spellSchools.clear();
        // The LinkedHashSet drops duplicate schools but keeps their order, so no school receives
        // the part twice.
        for (SpellSchool school : new LinkedHashSet<>(schools)) {
            part.spellSchools.add(school);
            school.addSpellPart(part);
        }
    }

    public static void apply(AbstractSpellPart part) {
        // The key is the registry path only; e.g. mowzies_nouveau:glyph_acid_ball gives
        // "glyph_acid_ball".
        apply(part, part.getRegistryName().getPath());
    }
}
