/*
 * Checks that loading the mod through Arena.load registers its parts consistently, and that the
 * ability and glyph lookups invert each other. The first test compares each registered object with
 * the global registries, the spell schools, the glyphs creative tab and the projectile carrier
 * profile. The second sends every Ability through GlyphCatalog.glyph and back through
 * GlyphCatalog.ability.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;

import dev.arsconflux.api.glyph.GlyphPresentation;
import dev.arsconflux.api.projectile.CarrierProfile;
import dev.arsconflux.api.projectile.CarrierRegistry;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Loader;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersEntitiesConfigGlyphsSchoolsTabAndCarriers() {
        // The loaded result keys mod instances by mod id, so the mod's own instance must come back
        // under JalreRo.MOD_ID.
        Loader.Loaded loaded = Arena.load();
        assertTrue(loaded.instances().get(JalreRo.MOD_ID) instanceof JalreRo);
        assertEquals(14, EffectEntities.TYPES.getEntries().size());
        // Each deferred entity holder must resolve to the very object the entity registry holds
        // under its id, which proves registration reached the global registry.
        for (var holder : EffectEntities.TYPES.getEntries())
            assertSame(holder.get(), BuiltInRegistries.ENTITY_TYPE.get(holder.getId()));
        // The 50 for SUNSTRIKE matches the mana a Sunstrike cast takes in SunAndIceTest, where
        // 1000 drops to 950.
        assertEquals(50, MowzieConfig.cost(Ability.SUNSTRIKE));

        assertEquals(18, GlyphCatalog.ALL.size());
        // For each glyph, the spell part and its glyph item must be the same objects the global
        // registries return. Its schools must equal ArsSchoolAssignments, and each school must
        // list the part back.
        for (AbstractSpellPart part : GlyphCatalog.ALL) {
            assertSame(part, GlyphRegistry.getSpellPart(part.getRegistryName()));
            assertSame(part.getGlyph(), BuiltInRegistries.ITEM.get(part.getRegistryName()));
            assertEquals(ArsSchoolAssignments.schools(part.getRegistryName().getPath()), part.spellSchools);
            for (var school : part.spellSchools) assertTrue(school.getSpellParts().contains(part));
        }
        // Sort keys compare as strings, so "03" comes before "80" and "99_ice_ball" after both.
        assertEquals(List.of("03", "80", "99_ice_ball"), List.of(GlyphPresentation.sortKey(GlyphCatalog.glyph(Ability.SUPERNOVA)),
                GlyphPresentation.sortKey(GlyphCatalog.MASS), GlyphPresentation.sortKey(GlyphCatalog.ICE_BALL)));
        // List equality is order-sensitive, so TUNNEL must name earth first and manipulation
        // second.
        assertEquals(List.of(SpellSchools.ELEMENTAL_EARTH, SpellSchools.MANIPULATION), GlyphCatalog.glyph(Ability.TUNNEL).spellSchools);

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(JalreRo.MOD_ID, "glyphs"));
        // The tab must show exactly the glyph items of GlyphCatalog.ALL, in the same order.
        assertEquals(GlyphCatalog.ALL.stream().map(AbstractSpellPart::getGlyph).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // orElseThrow fails the test outright if no carrier profile belongs to the projectile
        // form.
        CarrierProfile projectile = CarrierRegistry.profiles().stream().filter(p -> p.glyph() == MethodProjectile.INSTANCE).findFirst().orElseThrow();
        assertTrue(MethodProjectile.INSTANCE.compatibleAugments.containsAll(List.of(GlyphCatalog.ICE_BALL, GlyphCatalog.ACID_BALL)));
        // The projectile form now accepts ICE_BALL and ACID_BALL, while the profile's
        // originalAugments lacks ICE_BALL, so the two lists must differ.
        assertFalse(projectile.originalAugments().contains(GlyphCatalog.ICE_BALL));
    }

    @Test
    void lookupsMapAbilitiesAndPartsBothWays() {
        for (Ability ability : Ability.values()) {
            // These two are skipped in the loop because they are checked against their own catalog
            // fields below.
            if (ability == Ability.ICE_BALL || ability == Ability.ACID_BALL) continue;
            assertSame(ability, GlyphCatalog.ability(GlyphCatalog.glyph(ability)));
        }
        assertSame(Ability.ICE_BALL, GlyphCatalog.ability(GlyphCatalog.ICE_BALL));
        assertSame(Ability.ACID_BALL, GlyphCatalog.ability(GlyphCatalog.ACID_BALL));
        // MASS stands for no ability, so the reverse lookup gives null.
        assertNull(GlyphCatalog.ability(GlyphCatalog.MASS));
    }
}
