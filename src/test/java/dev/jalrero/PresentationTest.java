/*
 * Checks what players read, see and hear. The first test loads the bundled en_us.json and requires
 * it to match every glyph name, every book description, every augment text and the cooldown
 * refusal message. The second loads the mod, requires one renderer provider for each registered
 * effect entity type, and then drives ClientLevel instances to count the particles and sounds that
 * entity events and ticks produce.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import dev.jalrero.entity.SpellIceBall;
import dev.jalrero.entity.SpellSolarPulse;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.PawBurst;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PresentationTest {
    @Test
    void namesDescriptionsAndCooldownMessageComeFromTheLanguageFile() throws Exception {
        JsonObject en;
        // If the file is missing, getResourceAsStream gives null and constructing the
        // InputStreamReader throws. try-with-resources closes the stream once it has been parsed.
        try (var in = getClass().getResourceAsStream("/assets/mowzies_nouveau/lang/en_us.json")) {
            en = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (AbstractSpellPart part : GlyphCatalog.ALL) {
            String path = part.getRegistryName().getPath();
            // The path is passed as the failure message, so a mismatch names the glyph.
            assertEquals(en.get("mowzies_nouveau.glyph_name." + path).getAsString(), part.getLocaleName(), path);
            assertEquals(en.get("mowzies_nouveau.glyph_desc." + path).getAsString(), part.getBookDescription(), path);
        }
        for (MowzieGlyph glyph : GlyphCatalog.EFFECTS) {
            String path = glyph.getRegistryName().getPath();
            Map<AbstractAugment, String> texts = new HashMap<>();
            glyph.addAugmentDescriptions(texts);
            // The described augments must be exactly the compatible ones, so a missing or extra
            // description fails here before any text is compared.
            assertEquals(glyph.compatibleAugments, texts.keySet(), path);
            texts.forEach((augment, text) -> {
                // Augment description keys use the ars_nouveau namespace and are built from the
                // glyph path and the augment path, joined by an underscore.
                String key = "ars_nouveau.augment_desc." + path + "_" + augment.getRegistryName().getPath();
                // assertNotNull comes first, so a missing key fails with its name instead of a
                // NullPointerException from getAsString.
                assertNotNull(en.get(key), key);
                assertEquals(en.get(key).getAsString(), text, key);
            });
        }

        Arena arena = new Arena(1000);
        assertTrue(arena.cast("glyph_touch", "glyph_sunstrike").released());
        // A second Sunstrike cast straight after the first is refused. Its refusal text must start
        // with the glyph's localized name followed by " is cooling".
        var refused = arena.cast("glyph_touch", "glyph_sunstrike");
        assertFalse(refused.released());
        assertTrue(refused.refusal().getString().startsWith(en.get("mowzies_nouveau.glyph_name.glyph_sunstrike").getAsString() + " is cooling"),
                refused.refusal().getString());
    }

    @Test
    void clientRegistersRenderersAndDrawsParticlesAndSounds() {
        var renderers = Arena.load().renderers();
        // The renderer keys must be exactly the set of registered effect entity types, with none
        // missing and none extra. Each provider must then build a renderer from a null context.
        assertEquals(EffectEntities.TYPES.getEntries().stream().map(h -> h.get()).collect(Collectors.toSet()), renderers.keySet());
        for (var provider : renderers.values()) assertNotNull(provider.create(null));

        ClientLevel client = new ClientLevel(16);
        PawBurst burst = EffectEntities.PAW_BURST.get().create(client);
        burst.configure(PawType.HALF, 3, 100, 0);
        // Event byte 82 on the configured PawBurst gives 26 particles, and the paw type's own
        // particle must be among them.
        burst.handleEntityEvent((byte) 82);
        assertEquals(26, client.particles.size());
        assertTrue(client.particles.contains(PawType.HALF.getParticleType()));

        // The level is reused, so its list is emptied first and the Solar Flare's 8 particles are
        // counted from zero.
        client.particles.clear();
        add(client, EffectEntities.SOLAR_FLARE.get().create(client));
        client.tick();
        assertEquals(8, client.particles.size());

        // A fresh level keeps the supernova charge's count of 4 separate from the earlier
        // particles.
        client = new ClientLevel(16);
        add(client, new SpellSolarPulse(EffectEntities.SUPERNOVA_CHARGE.get(), client, new Player(client), Vec3.ZERO, false));
        client.tick();
        assertEquals(4, client.particles.size());

        client = new ClientLevel(16);
        add(client, EffectEntities.SOLAR_BEAM.get().create(client));
        client.tick();
        // The solar beam's first client tick must play exactly one sound, the laser.
        assertEquals(java.util.List.of(MMSounds.LASER.get()), client.sounds);

        SpellIceBall ball = EffectEntities.ICE_BALL.get().create(client);
        ball.handleEntityEvent((byte) 80);
        // Filtering by type ignores any other particles already in this level's list. Only the 12
        // snowflakes from ice ball event 80 are counted.
        assertEquals(12, client.particles.stream().filter(p -> p == ParticleTypes.SNOWFLAKE).count());
    }

    private static void add(ClientLevel level, Entity entity) {
        assertTrue(level.addFreshEntity(entity));
    }
}
