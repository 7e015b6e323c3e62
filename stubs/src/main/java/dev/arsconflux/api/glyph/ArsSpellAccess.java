// Stand-in for Ars Conflux API's ArsSpellAccess (dev.arsconflux.api.glyph.ArsSpellAccess): reads Ars Nouveau spells and projectiles.
package dev.arsconflux.api.glyph;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import java.util.List;

public final class ArsSpellAccess {
    public static List<AbstractSpellPart> parts(Spell spell) {
        return spell.recipe();
    }

    public static SpellResolver resolver(EntityProjectileSpell projectile) {
        return projectile.spellResolver;
    }

    private ArsSpellAccess() {}
}
