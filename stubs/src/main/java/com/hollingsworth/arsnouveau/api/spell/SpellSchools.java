// Stand-in for Ars Nouveau's SpellSchools (com.hollingsworth.arsnouveau.api.spell.SpellSchools): the built-in schools.
package com.hollingsworth.arsnouveau.api.spell;

public class SpellSchools {
    public static final SpellSchool ELEMENTAL_FIRE = new SpellSchool("fire");
    public static final SpellSchool ELEMENTAL_WATER = new SpellSchool("water");
    public static final SpellSchool ELEMENTAL_EARTH = new SpellSchool("earth");
    public static final SpellSchool MANIPULATION = new SpellSchool("manipulation");
}
