/*
 * Plays the sun and ice abilities out in an Arena holding a caster, a target and optional zombies
 * or allies. Each test advances ticks one at a time and checks mana, health, entity removal and
 * blocks at exact moments. A cast names the form glyph first, then the ability glyph, then any
 * augments. Some tests reload configuration with a changed setting, so restoreConfig calls
 * Arena.load after each test to put the default settings back for the next one.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jalrero.entity.SpellIceBreath;
import dev.jalrero.entity.SpellSolarBeam;
import dev.jalrero.entity.SpellSunstrike;
import dev.jalrero.entity.SpellSuperNova;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Loader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SunAndIceTest {
    @AfterEach
    void restoreConfig() {
        Arena.load();
    }

    /**
     * getEntity on the damage source is the causing entity, so this proves the caster is credited
     * with the hurt, not the spell entity.
     */
    private static void assertHurtBy(LivingEntity victim, LivingEntity caster) {
        assertTrue(victim.getHealth() < victim.getMaxHealth());
        assertSame(caster, victim.getLastDamageSource().getEntity());
    }

    @Test
    void sunstrikeLandsUnderTargetAndHurtsItForTheCaster() {
        Arena a = new Arena(1000);
        assertTrue(a.cast("glyph_touch", "glyph_sunstrike").released());
        // The whole price is paid on release: 1000 - 50 = 950.
        assertEquals(950, a.mana());
        SpellSunstrike strike = a.all(SpellSunstrike.class).get(0);
        // The strike is placed at (0,0,4), the block column under the target.
        assertEquals(new BlockPos(0, 0, 4), strike.blockPosition());
        // Nothing lands in the first 34 ticks; the hit comes on tick 35.
        a.tick(34);
        assertEquals(20, a.target.getHealth());
        a.tick(1);
        assertEquals(14, a.target.getHealth(), 1e-4); // 4 + 2 through its two sources
        assertHurtBy(a.target, a.caster);
    }

    @Test
    void solarBeamBillsPerBegunSecondSlowsHostHurtsGazeAndEnds() {
        Arena a = new Arena(1000);
        Zombie aside = a.zombie(6.5, 0.5);
        assertTrue(a.cast("glyph_self", "glyph_solar_beam").released());
        // The beam takes 80 up front: 1000 - 80 = 920.
        assertEquals(920, a.mana());
        SpellSolarBeam beam = a.all(SpellSolarBeam.class).get(0);
        // During the 20-tick warm-up the target is unhurt, and the caster carries Slowness at
        // amplifier 2, which is level III.
        a.tick(19);
        assertEquals(20, a.target.getHealth());
        assertEquals(2, a.caster.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        a.tick(21); // 40 ticks: the first active second is covered by the initial price
        assertEquals(920, a.mana());
        assertHurtBy(a.target, a.caster);
        a.tick(1); // second begun second
        // Each begun second after the first costs 60, so mana is 920 - 60 = 860 at tick 41 and 800
        // at tick 61.
        assertEquals(860, a.mana());
        a.tick(20);
        assertEquals(800, a.mana());
        a.tick(14); // 75 ticks: 20 warm-up + 55 active
        assertFalse(beam.isRemoved());
        a.tick(1);
        assertTrue(beam.isRemoved());
        // Once the beam is removed no more is billed, the caster's slowness ends, and the zombie
        // at x 6.5 was never hurt.
        a.tick(20);
        assertEquals(800, a.mana());
        assertNull(a.caster.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(20, aside.getHealth());
    }

    @Test
    void iceBreathBillsHurtsEndsAndFreezesWaterOnlyWhenEnabled() {
        BlockPos water = new BlockPos(0, -1, 2);
        Arena a = new Arena(1000);
        a.level.setBlockAndUpdate(water, Blocks.WATER.defaultBlockState());
        assertTrue(a.cast("glyph_self", "glyph_ice_breath").released());
        // Ice breath takes 40 on release: 1000 - 40 = 960.
        assertEquals(960, a.mana());
        SpellIceBreath breath = a.all(SpellIceBreath.class).get(0);
        a.tick(5);
        // The water block at (0,-1,2) has turned to ice by tick 5.
        assertTrue(a.level.getBlockState(water).is(Blocks.ICE));
        a.tick(64);
        assertFalse(breath.isRemoved());
        // The breath still exists at tick 69 and is removed on tick 70.
        a.tick(1); // 70 ticks: 10 warm-up + 60 active
        assertTrue(breath.isRemoved());
        assertEquals(920, a.mana()); // 40 + 20 per begun second after the first
        assertHurtBy(a.target, a.caster);

        // With freeze_surface_water off, the same water stays water after 20 ticks, while the
        // breath still hurts the target.
        Arena.load("freeze_surface_water = false");
        Arena b = new Arena(1000);
        b.level.setBlockAndUpdate(water, Blocks.WATER.defaultBlockState());
        assertTrue(b.cast("glyph_self", "glyph_ice_breath").released());
        b.tick(20);
        assertTrue(b.level.getBlockState(water).is(Blocks.WATER));
        assertTrue(b.target.getHealth() < 20);
    }

    @Test
    void solarFlareHitsAndPushesWithinRadiusAtTick13() {
        Arena a = new Arena(1000);
        Zombie near = a.zombie(2.5, 4.5), far = a.zombie(5.5, 4.5);
        assertTrue(a.cast("glyph_touch", "glyph_solar_flare").released());
        // Solar flare costs 50: 1000 - 50 = 950.
        assertEquals(950, a.mana());
        // No one is hurt through tick 12; the hit lands on tick 13.
        a.tick(12);
        assertEquals(20, near.getHealth());
        a.tick(1);
        assertHurtBy(near, a.caster);
        assertHurtBy(a.target, a.caster);
        // The zombie at 5.5 lies outside the flare's reach and keeps full health.
        assertEquals(20, far.getHealth());
        // Two more ticks let the knockback carry the near zombie past x 3.5.
        a.tick(2);
        assertTrue(near.getX() > 3.5, "pushed away from the centre: " + near.getX());
    }

    @Test
    void supernovaPullsThenBlasts() {
        Arena a = new Arena(1000);
        Zombie pulled = a.zombie(10.5, 4.5);
        assertTrue(a.cast("glyph_touch", "glyph_supernova").released());
        // Supernova costs 250: 1000 - 250 = 750.
        assertEquals(750, a.mana());
        a.tick(29);
        // During the charge the zombie at x 10.5 is drawn toward it, past x 10, by tick 29.
        assertTrue(pulled.getX() < 10, "pulled toward the charge: " + pulled.getX());
        // No blast entity exists through tick 43.
        a.tick(14);
        assertTrue(a.all(SpellSuperNova.class).isEmpty());
        a.tick(1); // 44: the blast spawns
        assertEquals(1, a.all(SpellSuperNova.class).size());
        float before = a.target.getHealth(); // it may have taken fall damage after the pull
        a.tick(1);
        // The drop is measured from the health just before the blast, so at least 10 must come
        // from the blast alone.
        assertTrue(a.target.getHealth() <= before - 10);
        assertSame(a.caster, a.target.getLastDamageSource().getEntity());
    }

    @Test
    void channelsEndWhenUpkeepIsRefusedAndUnaffordableCastsChargeNothing() {
        Arena a = new Arena(150); // 80 + 60, then the third second is refused
        assertTrue(a.cast("glyph_self", "glyph_solar_beam").released());
        // After 60 ticks, 150 - 80 - 60 = 10 is left and the beam still exists. On tick 61 the
        // third second's 60 is refused, the beam is removed and mana stays at 10.
        a.tick(60);
        assertEquals(10, a.mana());
        assertEquals(1, a.all(SpellSolarBeam.class).size());
        a.tick(1);
        assertTrue(a.all(SpellSolarBeam.class).isEmpty());
        assertEquals(10, a.mana());

        Arena b = new Arena(60); // 40 + 20, then refused
        b.cast("glyph_self", "glyph_ice_breath");
        // By tick 50 the balance is 60 - 40 - 20 = 0. On tick 51 the next 20 is refused and the
        // breath is removed.
        b.tick(50);
        assertEquals(0, b.mana());
        assertEquals(1, b.all(SpellIceBreath.class).size());
        b.tick(1);
        assertTrue(b.all(SpellIceBreath.class).isEmpty());

        // Each of these casters holds one mana less than the price (79 for 80, 49 for 50), so
        // nothing is charged and no entity spawns.
        Arena c = new Arena(79);
        c.cast("glyph_self", "glyph_solar_beam");
        Arena d = new Arena(49);
        d.cast("glyph_touch", "glyph_sunstrike");
        assertEquals(79, c.mana());
        assertEquals(49, d.mana());
        assertTrue(c.all(SpellSolarBeam.class).isEmpty() && d.all(SpellSunstrike.class).isEmpty());
    }

    @Test
    void alliesInBeamOrStrikeAreNotHurt() {
        Arena a = new Arena(1000);
        Player inBeam = a.ally(0.5, 2.5);
        a.cast("glyph_self", "glyph_solar_beam");
        // After 40 beam ticks the ally still has full health while the target has been hurt.
        a.tick(40);
        assertEquals(20, inBeam.getHealth());
        assertHurtBy(a.target, a.caster);

        Arena b = new Arena(1000);
        Player onSpot = b.ally(0.5, 5.3);
        b.cast("glyph_touch", "glyph_sunstrike");
        b.tick(36);
        assertEquals(20, onSpot.getHealth());
        // The ally standing at 5.3 does not reduce the target's damage: it still ends at 20 - 6 =
        // 14.
        assertEquals(14, b.target.getHealth(), 1e-4);
    }

    @Test
    void amplifyAddsHarmsPerLevelDamage() throws Exception {
        Arena a = new Arena(1000);
        a.cast("glyph_touch", "glyph_sunstrike", "glyph_amplify");
        // Amplify raises the price by 10: 1000 - (50 + 10) = 940.
        assertEquals(940, a.mana());
        a.tick(36);
        assertEquals(12, a.target.getHealth(), 1e-4); // 6 + 2.0

        // Harm's per-level value read from Ars Nouveau's server config
        Path world = Files.createTempDirectory("harm");
        // Loading once writes the Ars Nouveau server config file into the temporary world, so it
        // can be edited next.
        Loader.load(world, Dist.CLIENT);
        Path file = world.resolve("serverconfig/ars_nouveau-server.toml");
        // The regex's .* stops at the line end, so only the amplify value becomes 3.5. After the
        // reload the strike deals 6 + 3.5, leaving 20 - 9.5 = 10.5.
        Files.writeString(file, Files.readString(file).replaceAll("amplify = .*", "amplify = 3.5"));
        Loader.load(world, Dist.CLIENT);
        Arena b = new Arena(1000);
        b.cast("glyph_touch", "glyph_sunstrike", "glyph_amplify");
        b.tick(36);
        assertEquals(10.5, b.target.getHealth(), 1e-4);
    }

    @Test
    void roofedStrikeIsRefusedUncharged() {
        Arena a = new Arena(1000);
        // A stone block at (0,3,4) roofs the strike column at (0,0,4). The cast is refused, no
        // mana is charged, and no strike appears within 40 ticks.
        a.level.setBlockAndUpdate(new BlockPos(0, 3, 4), Blocks.STONE.defaultBlockState());
        a.cast("glyph_touch", "glyph_sunstrike");
        assertEquals(1000, a.mana());
        a.tick(40);
        assertTrue(a.all(SpellSunstrike.class).isEmpty());
        assertEquals(20, a.target.getHealth());
    }
}
