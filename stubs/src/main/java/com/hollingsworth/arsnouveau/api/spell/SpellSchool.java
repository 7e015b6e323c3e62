// Stand-in for Ars Nouveau's SpellSchool (com.hollingsworth.arsnouveau.api.spell.SpellSchool): a school and its parts.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.ArrayList;
import java.util.List;

public class SpellSchool {
    public final String id;
    private final List<AbstractSpellPart> spellParts = new ArrayList<>();

    public SpellSchool(String id) { this.id = id; }

    public List<AbstractSpellPart> getSpellParts() { return spellParts; }

    public void addSpellPart(AbstractSpellPart part) { spellParts.add(part); }
}
