/*
 * Checks the price and cooldown rules applied when a spell is cast: the surcharges for Amplify and
 * Geomantic Mass, edited server config, which entities a moon curse paw marks, and when a cast is
 * refused. A refused cast takes no mana and names the glyph with the longest remaining cooldown.
 * Cooldowns carry over to a cloned player, apply to creative casters only when configured, and can
 * be turned off entirely. Config edits are undone after each test.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType;

import dev.arsconflux.api.casting.ActiveCasts;
import dev.jalrero.entity.SpellBoulder;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CastingTest {
    @AfterEach
    void defaults() {
        Arena.load();
    }

    @Test
    void castIsChargedItsPriceWithSurchargesAndNothingWithoutMana() {
        Arena arena = new Arena(1000);
        assertTrue(arena.cast("glyph_touch", "glyph_boulder_lift", "glyph_amplify", "glyph_geomantic_mass").released());
        // 60 for Boulder Lift, 10 for the Amplify and 20 for one Geomantic Mass.
        assertEquals(1000 - (60 + 10 + 20), arena.mana());

        // 89 is one short of that 90, so nothing is taken and no boulder appears.
        Arena poor = new Arena(89);
        poor.cast("glyph_touch", "glyph_boulder_lift", "glyph_amplify", "glyph_geomantic_mass");
        poor.tick(5);
        assertEquals(89, poor.mana());
        assertTrue(poor.all(SpellBoulder.class).isEmpty());
    }

    @Test
    void editedServerConfigChangesPriceAndCooldown() {
        Arena.load("boulder_lift = 25", "per_mass = 5", "sunstrike_seconds = 0");
        Arena arena = new Arena(1000);
        arena.cast("glyph_touch", "glyph_boulder_lift", "glyph_geomantic_mass");
        // With the edits, the same kind of sum is 25 + 5 = 30; sunstrike_seconds = 0 leaves no
        // cooldown, so a second sunstrike goes out at once.
        assertEquals(1000 - 30, arena.mana());
        assertTrue(arena.cast("glyph_touch", "glyph_sunstrike").released());
        assertTrue(arena.cast("glyph_touch", "glyph_sunstrike").released());
    }

    @Test
    void moonCurseMarksNonAlliesInRadiusWithPhaseEffect() {
        Arena arena = new Arena(1000);
        Player ally = arena.ally(2.5, 4.5);
        // This zombie is 16 blocks from the caster and 12 beyond the target, outside the default
        // radius.
        Zombie far = arena.zombie(0.5, 16.5);
        arena.cast("glyph_touch", "glyph_paw_gibbous", "glyph_amplify");
        arena.tick(3);
        MobEffectInstance curse = arena.target.getEffect(PawType.GIBBOUS.getPotion());
        assertEquals(1, curse.getAmplifier());
        // The curse was applied within the 3 ticks, so between 591 and 600 ticks remain.
        assertTrue(curse.getDuration() > 590 && curse.getDuration() <= 600);
        assertTrue(ally.getActiveEffects().isEmpty() && arena.caster.getActiveEffects().isEmpty());
        assertFalse(far.hasEffect(PawType.GIBBOUS.getPotion()));

        Arena wide = new Arena(1000);
        Zombie reached = wide.zombie(0.5, 16.5);
        // Three AOE widen the area enough to reach the far zombie, where the New Moon curse is
        // expected at amplifier 0.
        wide.cast("glyph_touch", "glyph_paw_new", "glyph_amplify", "glyph_aoe", "glyph_aoe", "glyph_aoe");
        wide.tick(3);
        assertEquals(0, reached.getEffect(PawType.NEW.getPotion()).getAmplifier());
    }

    @Test
    void cooldownRefusesNamingLongestAndPawsShareIt() {
        Arena arena = new Arena(1000);
        assertTrue(arena.cast("glyph_touch", "glyph_sunstrike").released());
        ActiveCasts.CastResult again = arena.cast("glyph_touch", "glyph_sunstrike");
        assertFalse(again.released());
        assertTrue(again.refusal().getString().contains("Sunstrike"));
        // Paws keep a cooldown separate from the sunstrike's.
        assertTrue(arena.cast("glyph_touch", "glyph_paw_full").released());
        double mana = arena.mana();
        ActiveCasts.CastResult both = arena.cast("glyph_touch", "glyph_sunstrike", "glyph_paw_new");
        // Both glyphs are cooling down; the refusal names the paw, which has more time left, and
        // the whole cast is refused without charge.
        assertTrue(both.refusal().getString().contains("New Moon Curse"));
        assertEquals(mana, arena.mana());
        arena.tick(60);
        assertTrue(arena.cast("glyph_touch", "glyph_sunstrike").released());

        Player respawned = new Player(arena.level);
        // A death clone passes the old player's cooldowns to the new one, so a different paw,
        // which shares the paw cooldown, is refused.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, arena.caster, true));
        assertFalse(Arena.cast(respawned, "glyph_touch", "glyph_paw_half").released());
    }

    @Test
    void creativeCastersAndDisabledCooldownsAreNotRefused() {
        Arena creative = new Arena(1000);
        creative.caster.setGameMode(GameType.CREATIVE);
        creative.cast("glyph_touch", "glyph_sunstrike");
        // By default, creative casters skip cooldowns.
        assertTrue(creative.cast("glyph_touch", "glyph_sunstrike").released());

        // The reload also reaches the existing arena: with creative_cooldown on, the same creative
        // caster is now refused.
        Arena.load("creative_cooldown = true");
        creative.cast("glyph_touch", "glyph_sunstrike");
        assertFalse(creative.cast("glyph_touch", "glyph_sunstrike").released());

        Arena.load("enabled = false");
        Arena off = new Arena(1000);
        off.cast("glyph_touch", "glyph_sunstrike");
        // With cooldowns disabled there is no refusal at all.
        assertNull(off.cast("glyph_touch", "glyph_sunstrike").refusal());
    }
}
