// Stand-in for Ars Nouveau's Spell (com.hollingsworth.arsnouveau.api.spell.Spell): a recipe, the ordered list of parts.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Spell {
    private final List<AbstractSpellPart> recipe = new ArrayList<>();

    public Spell(AbstractSpellPart... parts) {
        recipe.addAll(Arrays.asList(parts));
    }

    public Spell add(AbstractSpellPart part) {
        recipe.add(part);
        return this;
    }

    public List<AbstractSpellPart> recipe() { return Collections.unmodifiableList(recipe); }
}
