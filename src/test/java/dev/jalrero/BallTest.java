/*
 * Casts ball-shaped spell forms at the arena zombie and checks where each one goes, whom it hurts
 * and what mana it takes. The ice ball takes the place of the projectile, and the balls are billed
 * only when they hit, so a caster who can't pay then gets a denied hit and no charge. The acid
 * splash is billed at the cast. Glyphs cast behind a ball resolve at the hit point and add their
 * own price. The AfterEach reload puts the server config back to defaults after a test edits it.
 */
package dev.jalrero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import dev.jalrero.entity.SpellAcidBall;
import dev.jalrero.entity.SpellAcidSplash;
import dev.jalrero.entity.SpellIceBall;
import dev.jalrero.entity.SpellSunstrike;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BallTest {
    @AfterEach
    void restoreConfig() {
        // Tests such as the poison cap call Arena.load with edits; reloading here keeps those
        // values from leaking into later tests.
        Arena.load();
    }

    /** Ticks until the zombie is poisoned and returns the poison's length on that tick. */
    private static int poisonAtHit(Arena a) {
        // Stops at the first poisoned tick or after 40 ticks; if no poison has arrived by then,
        // getEffect returns null and the test fails on getDuration.
        for (int i = 0; i < 40 && !a.target.hasEffect(MobEffects.POISON); i++) a.tick(1);
        return a.target.getEffect(MobEffects.POISON).getDuration();
    }

    private static void assertHurtBy(LivingEntity victim, float lost, Arena a, Class<?> effect) {
        // Health is compared with a small tolerance because amounts are floats; the owning entity
        // must be the caster, and the direct source must be an instance of the given effect class.
        assertEquals(victim.getMaxHealth() - lost, victim.getHealth(), 1e-4);
        assertSame(a.caster, victim.getLastDamageSource().getEntity());
        assertInstanceOf(effect, victim.getLastDamageSource().getDirectEntity());
    }

    @Test
    void iceBallReplacesProjectileFliesToZombieAndHurtsItAmplifiedForCasterChargedOnce() {
        Arena a = new Arena(1000);
        assertTrue(a.cast("glyph_projectile", "glyph_ice_ball", "glyph_amplify").released());
        // No Ars Nouveau projectile entity is left, because the ice ball replaced it.
        assertTrue(a.all(EntityProjectileSpell.class).isEmpty());
        SpellIceBall ball = a.all(SpellIceBall.class).get(0);
        double z = ball.getZ();
        a.tick(1);
        assertTrue(ball.getZ() > z && ball.getZ() < 4, "flies toward the zombie");
        assertEquals(20, a.target.getHealth());
        assertEquals(1000, a.mana()); // billed at the hit, not at launch
        a.tick(10);
        assertTrue(ball.isRemoved());
        assertHurtBy(a.target, 4 + 2, a, SpellIceBall.class); // 4 + Harm's 2 per Amplify
        // 70 has been taken, and only once; the further 60 ticks show that no second charge
        // follows.
        assertEquals(930, a.mana());
        a.tick(60);
        assertEquals(930, a.mana());
    }

    @Test
    void acidBallPoisonsForEightyPlusExtendTimeBilledOnceAndCappedByConfig() {
        Arena a = new Arena(1000);
        assertTrue(a.cast("glyph_projectile", "glyph_acid_ball", "glyph_extend_time").released());
        SpellAcidBall ball = a.all(SpellAcidBall.class).get(0);
        // 100 ticks of poison: the ball's 80 plus 20 from the one Extend Time.
        assertEquals(100, poisonAtHit(a));
        assertHurtBy(a.target, 3, a, SpellAcidBall.class);
        assertEquals(960, a.mana());
        // The proximity pass came first; the hit that follows is a second activation, not billed.
        assertFalse(ball.isRemoved());
        a.tick(5);
        assertTrue(ball.isRemoved());
        assertEquals(960, a.mana());

        // Two Extend Times would give more than the 100 of one, so the configured cap of 90
        // decides the length.
        Arena.load("maximum_poison_ticks = 90");
        Arena b = new Arena(1000);
        b.cast("glyph_projectile", "glyph_acid_ball", "glyph_extend_time", "glyph_extend_time");
        assertEquals(90, poisonAtHit(b));
    }

    @Test
    void acidSplashHurtsAndPoisonsNonAlliesAroundOnceAndIsGoneByTickFive() {
        Arena a = new Arena(1000);
        // The ally stands right beside the zombie, inside the splash, to show that allies are
        // skipped.
        Player ally = a.ally(1.5, 4.5);
        assertTrue(a.cast("glyph_touch", "glyph_acid_splash").released());
        // This touch cast is billed 30 at once, unlike the balls.
        assertEquals(970, a.mana());
        SpellAcidSplash splash = a.all(SpellAcidSplash.class).get(0);
        a.tick(1);
        // Nothing lands on the first tick; by tick five the burst has happened and the splash is
        // gone.
        assertEquals(20, a.target.getHealth());
        a.tick(4);
        assertTrue(splash.isRemoved());
        assertHurtBy(a.target, 2, a, SpellAcidSplash.class);
        assertTrue(a.target.hasEffect(MobEffects.POISON));
        assertEquals(20, ally.getHealth());
        assertFalse(ally.hasEffect(MobEffects.POISON));
        a.tick(40); // past the zombie's hurt immunity: no second burst
        // 18 is 20 minus the single burst's 2.
        assertEquals(18, a.target.getHealth(), 1e-4);
        assertEquals(970, a.mana());
    }

    @Test
    void restOfSpellResolvesAtTheHitAndPaysItsOwnPrice() {
        Arena a = new Arena(1000);
        assertTrue(a.cast("glyph_projectile", "glyph_ice_ball", "glyph_sunstrike").released());
        // No sunstrike exists at the cast; it appears only where the ball lands.
        assertTrue(a.all(SpellSunstrike.class).isEmpty());
        a.tick(10);
        SpellSunstrike strike = a.all(SpellSunstrike.class).get(0);
        // The zombie stands at (0.5, 4.5), so the block (0, 0, 4) shows the strike resolved at the
        // ball's hit point.
        assertEquals(new BlockPos(0, 0, 4), strike.blockPosition());
        // The ball's 60 and the sunstrike's 50 are both taken at the hit.
        assertEquals(1000 - 60 - 50, a.mana());
        a.tick(40);
        assertTrue(a.target.getHealth() < 20 - 4, "the sunstrike hurt it too");
        // No further charge comes while the sunstrike plays out.
        assertEquals(890, a.mana());
    }

    @Test
    void alliesInTheBallsPathAreNotHurt() {
        Arena a = new Arena(1000);
        // The ally stands on the straight line between the caster and the zombie.
        Player ally = a.ally(0.5, 2.5);
        a.cast("glyph_projectile", "glyph_ice_ball");
        a.tick(10);
        assertEquals(20, ally.getHealth());
        assertNull(ally.getLastDamageSource());
        // After ten ticks neither the ally nor the zombie behind it has been hurt.
        assertEquals(20, a.target.getHealth());
    }

    @Test
    void tooLittleManaBallDoesNothingAndChargesNothing() {
        // The cast goes out; at the hit the price can't be paid, so the hit is denied.
        for (String form : new String[] {"glyph_ice_ball", "glyph_acid_ball"}) {
            // 39 mana is enough to release the cast but not to pay at the hit.
            Arena b = new Arena(39);
            assertTrue(b.cast("glyph_projectile", form).released());
            b.tick(60);
            assertEquals(20, b.target.getHealth(), form);
            assertFalse(b.target.hasEffect(MobEffects.POISON));
            // The denied ball is removed rather than left flying.
            assertTrue(b.all(SpellIceBall.class).isEmpty() && b.all(SpellAcidBall.class).isEmpty());
            assertEquals(39, b.mana());
        }
    }
}
