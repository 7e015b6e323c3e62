/*
 * Casts the geomancy spells in an Arena and checks the rock entities they make and how those leave
 * the world. Rock slings, boulders and pillars take their block from the ground and their tier
 * from the count of Geomantic Mass glyphs. Boulders and pillars are refused without charge on
 * ground they can't use. The tunnel drops its player underground, bills each second after the
 * first, and puts every block back when it ends by time or by running out of mana. While it lasts,
 * its player takes no fall damage, and tunnels attached from client and server threads at once all
 * protect.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityGeomancyBase.GeomancyTier;

import dev.jalrero.entity.SpellBoulder;
import dev.jalrero.entity.SpellPillar;
import dev.jalrero.entity.SpellRockSling;
import dev.jalrero.entity.SpellTunnel;
import dev.jalrero.platform.EffectEntities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class GeomancyTest {
    /**
     * The default top of an Arena floor, which slung rocks copy.
     */
    static final BlockState GRASS = Blocks.GRASS_BLOCK.defaultBlockState();

    @Test
    void rockSlingThrowsThreeGroundRocksPastAlliesIntoTheZombie() {
        Arena a = new Arena(1000);
        Player ally = a.ally(2, 6.5); // in the right rock's path
        a.cast("glyph_self", "glyph_rock_sling");
        a.tick(1);
        List<SpellRockSling> rocks = a.all(SpellRockSling.class);
        assertEquals(3, rocks.size());
        // 90 is taken at the cast for the sling.
        assertEquals(910, a.mana());
        for (SpellRockSling rock : rocks) {
            assertEquals(GRASS, rock.getBlock());
            assertEquals(3, rock.getZ(), 1e-6); // 2.5 ahead of the caster
            assertTrue(rock.getY() < 0); // still rising out of the floor
        }
        a.tick(12);
        // Thirteen ticks after the cast, the zombie has lost 5, the sling's base hit, and the ally
        // is untouched.
        assertEquals(a.target.getMaxHealth() - 5, a.target.getHealth());
        assertSame(a.caster, a.target.getLastDamageSource().getEntity());
        assertInstanceOf(SpellRockSling.class, a.target.getLastDamageSource().getDirectEntity());
        assertEquals(ally.getMaxHealth(), ally.getHealth());
        // Any rock that didn't hit has flown on past z = 3.5.
        for (SpellRockSling rock : rocks) assertTrue(rock.isRemoved() || rock.getZ() > 3.5);

        // Each Amplify adds Harm's per-level 2 to the rock's hit.
        Arena amplified = new Arena(1000);
        amplified.cast("glyph_self", "glyph_rock_sling", "glyph_amplify", "glyph_amplify");
        amplified.tick(13);
        assertEquals(amplified.target.getMaxHealth() - 5 - 2 * 2, amplified.target.getHealth());
    }

    @Test
    void boulderRisesLastsItsTimeAndAnAllysHitLaunchesIt() {
        Arena a = new Arena(1000);
        Player ally = a.ally(-2.5, 2.5);
        a.cast("glyph_touch", "glyph_boulder_lift", "glyph_geomantic_mass", "glyph_extend_time");
        // 80 is Boulder Lift's 60 plus one Geomantic Mass at 20, so Extend Time adds nothing to
        // this price.
        assertEquals(1000 - 80, a.mana());
        a.tick(1);
        SpellBoulder boulder = a.all(SpellBoulder.class).get(0);
        // One Mass raises the boulder from the SMALL tier it gets with none to MEDIUM.
        assertEquals(GeomancyTier.MEDIUM, boulder.getTier());
        assertTrue(boulder.getY() < 1);
        assertTrue(boulder.skipAttackInteraction(ally)); // still rising: not launched, not broken
        a.tick(319);
        // At 320 ticks the boulder sits fully risen at y = 1 and still stands; on tick 321 it is
        // gone, so with one Extend Time it lasts 320 ticks.
        assertEquals(1, boulder.getY(), 1e-6);
        assertFalse(boulder.isRemoved() || boulder.isTravelling());
        a.tick(1);
        assertTrue(boulder.isRemoved());

        Arena b = new Arena(1000);
        ally = b.ally(-2.5, 2.5);
        b.cast("glyph_touch", "glyph_boulder_lift", "glyph_geomantic_mass");
        // By tick 12 the boulder has finished rising, so the ally's hit now launches it.
        b.tick(12);
        boulder = b.all(SpellBoulder.class).get(0);
        assertTrue(boulder.skipAttackInteraction(ally));
        assertTrue(boulder.isTravelling());
        // The ally faces -Z (yaw 180 from Arena.put), so the boulder moves at -0.875 in z, half of
        // 1.75.
        assertEquals(-0.875, boulder.getDeltaMovement().z, 1e-6); // along the ally's look, half speed
        assertEquals(ally.getMaxHealth(), ally.getHealth());
    }

    @Test
    void pillarGrowsToItsHeightOrStopsUnderACeiling() {
        Arena a = new Arena(1000);
        a.cast("glyph_touch", "glyph_pillar_rise");
        a.tick(60);
        SpellPillar pillar = a.all(SpellPillar.class).get(0);
        // With no ceiling, the pillar reaches its full 8 and stops.
        assertEquals(8, pillar.getHeight(), 1e-6);
        assertFalse(pillar.isRising());

        Arena b = new Arena(1000);
        // Stone at y = 4 above the pillar's column acts as a ceiling, so the pillar stops with a
        // height above 3 and at most 4.
        b.level.setBlockAndUpdate(new BlockPos(0, 4, 4), Blocks.STONE.defaultBlockState());
        b.cast("glyph_touch", "glyph_pillar_rise");
        b.tick(60);
        pillar = b.all(SpellPillar.class).get(0);
        assertFalse(pillar.isRising());
        assertTrue(pillar.getHeight() > 3 && pillar.getHeight() <= 4);
    }

    /**
     * A snapshot of the block states in a 9 by 11 by 17 box around the caster and the zombie, from
     * bedrock to one block above the floor; list equality then proves every block was restored.
     */
    static List<BlockState> ground(Arena a) {
        List<BlockState> states = new ArrayList<>();
        for (int x = -4; x <= 4; x++)
            for (int y = -9; y <= 1; y++)
                for (int z = -4; z <= 12; z++) states.add(a.level.getBlockState(new BlockPos(x, y, z)));
        return states;
    }

    @Test
    void tunnelTakesThePlayerUndergroundBillsEachSecondAndRestoresAll() {
        Arena a = new Arena(1000);
        List<BlockState> before = ground(a);
        // Flying is turned on first, to show that the tunnel switches it off underground and gives
        // it back at the end.
        a.caster.getAbilities().flying = true;
        a.cast("glyph_self", "glyph_tunnel");
        assertEquals(940, a.mana());
        a.tick(20);
        assertTrue(a.caster.getY() < -1);
        assertNotEquals(before, ground(a));
        assertFalse(a.caster.getAbilities().flying);
        assertEquals(940, a.mana()); // the first second is in the cast's price
        a.tick(1);
        // Tick 21 starts the second second and bills 20.
        assertEquals(920, a.mana());
        a.tick(80);
        // Seconds 2 to 5 cost 4 × 20 = 80, and 940 - 80 = 860 is reached by tick 101.
        assertEquals(860, a.mana()); // seconds 2..5 billed
        // By tick 201 the tunnel is over: the entity is gone, the caster is back on the floor with
        // flying restored, and the ground is identical.
        a.tick(100);
        assertTrue(a.all(SpellTunnel.class).isEmpty());
        assertEquals(860, a.mana());
        assertTrue(a.caster.getY() >= 0);
        assertTrue(a.caster.getAbilities().flying);
        assertEquals(before, ground(a));
    }

    @Test
    void tierFollowsMassCappedAtHugeAndPillarStartsOneLower() {
        // Each row gives the form, the Mass count and the expected tier. Boulders start at SMALL
        // and go up one step per Mass to HUGE, so 5 stops at HUGE. Pillars start one lower, at
        // NONE, so 4 reaches HUGE.
        Object[][] cases = {{"glyph_boulder_lift", 0, GeomancyTier.SMALL}, {"glyph_boulder_lift", 2, GeomancyTier.LARGE},
                {"glyph_boulder_lift", 5, GeomancyTier.HUGE}, {"glyph_pillar_rise", 0, GeomancyTier.NONE}, {"glyph_pillar_rise", 4, GeomancyTier.HUGE}};
        for (Object[] c : cases) {
            Arena a = new Arena(1000);
            List<String> parts = new ArrayList<>(List.of("glyph_touch", (String) c[0]));
            for (int i = 0; i < (int) c[1]; i++) parts.add("glyph_geomantic_mass");
            a.cast(parts.toArray(String[]::new));
            a.tick(1);
            var rock = c[0].equals("glyph_pillar_rise") ? a.all(SpellPillar.class).get(0) : a.all(SpellBoulder.class).get(0);
            assertEquals(c[2], rock.getTier(), c[0] + " x" + c[1]);
        }
    }

    @Test
    void unusableGroundRefusesBoulderAndPillarUnchargedAndSlingsDirt() {
        // A bedrock top gives the boulder and the pillar nothing to lift.
        Arena a = new Arena(1000, Blocks.BEDROCK.defaultBlockState());
        a.cast("glyph_touch", "glyph_boulder_lift");
        a.cast("glyph_touch", "glyph_pillar_rise");
        a.tick(1);
        // Neither refused cast took any mana.
        assertEquals(1000, a.mana());
        assertTrue(a.all(SpellBoulder.class).isEmpty() && a.all(SpellPillar.class).isEmpty());
        a.cast("glyph_self", "glyph_rock_sling");
        a.tick(1);
        // The sling still casts for 90, using dirt in place of the bedrock.
        assertEquals(910, a.mana());
        List<SpellRockSling> rocks = a.all(SpellRockSling.class);
        assertEquals(3, rocks.size());
        for (SpellRockSling rock : rocks) assertEquals(Blocks.DIRT.defaultBlockState(), rock.getBlock());
    }

    @Test
    void tunnelEscapesWhenManaRunsOut() {
        // 80 covers the cast's 60 and one more second at 20.
        Arena a = new Arena(80);
        List<BlockState> before = ground(a);
        a.cast("glyph_self", "glyph_tunnel");
        a.tick(21);
        // Tick 21 takes the last 20, so at the next second there is nothing left to pay.
        assertEquals(0, a.mana());
        assertTrue(a.caster.getY() < -1);
        a.tick(69); // well before the 100-tick duration
        assertTrue(a.all(SpellTunnel.class).isEmpty());
        assertTrue(a.caster.getY() >= 0);
        // Running out of mana ends the tunnel early and still restores the ground.
        assertEquals(before, ground(a));
    }

    @Test
    void tunnelProtectsItsPlayerFromFallDamage() {
        Arena a = new Arena(1000);
        // A second player outside the tunnel, used as a control.
        Player other = a.put(new Player(a.level), 3.5, 0.5);
        a.cast("glyph_self", "glyph_tunnel");
        a.tick(5);
        float health = a.caster.getHealth();
        // causeFallDamage returning false shows the tunnelling caster took no damage.
        assertFalse(a.caster.causeFallDamage(10, 1, a.caster.damageSources().fall()));
        assertEquals(health, a.caster.getHealth());
        assertTrue(other.causeFallDamage(10, 1, other.damageSources().fall()));
        // A 10-block fall with multiplier 1 deals 10 - 3 = 7.
        assertEquals(other.getMaxHealth() - 7, other.getHealth());
        a.tick(200);
        // After 205 ticks the tunnel has ended, so the caster takes the same 7.
        assertTrue(a.caster.causeFallDamage(10, 1, a.caster.damageSources().fall()));
        assertEquals(health - 7, a.caster.getHealth());
    }

    @Test
    void tunnelsStartedOnTheClientAndServerThreadsAtOnceAllProtect() {
        List<Player> players = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // One server level from an Arena and one client level, each with 20000 players whose
        // tunnels are built on this thread.
        for (Level level : List.of(new Arena(1000).level, new ClientLevel(4))) {
            List<SpellTunnel> tunnels = new ArrayList<>();
            for (int i = 0; i < 20000; i++) {
                Player player = new Player(level);
                players.add(player);
                tunnels.add(new SpellTunnel(EffectEntities.TUNNEL.get(), level, player, 100));
            }
            // One thread per level runs attach on all of its tunnels, so the two levels attach at
            // the same time.
            Thread thread = new Thread(() -> tunnels.forEach(SpellTunnel::attach));
            // A daemon thread can't keep the JVM alive if the timeout abandons it.
            thread.setDaemon(true);
            threads.add(thread);
        }
        // The preemptive timeout runs the block on its own thread and fails after 10 seconds, so a
        // stall between the two attach loops fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            threads.forEach(Thread::start);
            for (Thread thread : threads) thread.join();
            // Every one of the 40000 players must be protected once both loops have finished.
            assertTrue(players.stream().allMatch(SpellTunnel::protects));
        });
    }
}
