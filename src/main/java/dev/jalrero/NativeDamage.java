/*
 * Routes hits from spell-spawned effects through the cast's spell damage pipeline. Each entry
 * point reads the context that NativeSpellDamage.bind attached to the effect, refuses hits on the
 * caster's allies and adds amplification times the per-level increment. It then reattributes the
 * source to the cast's damage owner. single and mixed wrap an intercepted original call and fall
 * back to it for effects with no bound context. hurt has no original to fall back to, so it
 * refuses such effects.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.entity.BridgeEffect;
import dev.jalrero.entity.SpellSolarBeam;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;

/** Coherent Ars-owned damage for mixed-source effects, keeping totals and per-source ownership intact. */
public final class NativeDamage {
    /** Attributes the source to the cast's damage owner, keeping the effect as the direct entity. */
    private static DamageSource owned(final Entity effect, final DamageSource source) {
        // Returns the source unchanged when there is no context or no owner. Otherwise it keeps
        // the damage type, makes the effect the direct entity and makes the owner the causing
        // entity.
        final CastContext frame = NativeSpellDamage.context(effect);
        return frame == null || frame.damageOwner() == null ? source
                : new DamageSource(source.typeHolder(), effect, frame.damageOwner());
    }

    /** Amplification carried by a bridge effect, or none. */
    private static double amplification(final Entity effect) {
        return effect instanceof BridgeEffect bridge ? bridge.amplification() : 0;
    }

    /** Damage per amplification level from Ars's Harm config, or 2 while the config isn't loaded. */
    private static double increment() {
        // Harm's configured amplification value is read only when its config exists and has
        // loaded.
        return EffectHarm.INSTANCE.CONFIG != null && EffectHarm.INSTANCE.CONFIG.isLoaded()
                ? EffectHarm.INSTANCE.AMP_VALUE.get() : 2.0;
    }

    /** Amplifies one hit on a non-ally and routes it through the spell damage pipeline. */
    public static boolean single(final Entity effect, final Entity target, final DamageSource source,
                                 final float amount, final double share, final Operation<Boolean> original) {
        final CastContext frame = NativeSpellDamage.context(effect);
        // Effects that are not bridge effects, or that have no bound context, deal their native
        // damage unchanged.
        if (!(effect instanceof BridgeEffect) || frame == null)
            return original.call(target, source, amount);
        // An ally hit is refused outright, and the original is never called.
        if (Allies.areAllies(frame.caster(), target)) return false;
        // share scales only the bonus. For example, 6 + 2 × 2 × 0.5 gives 8, and the result is
        // clamped to between 0 and 1,000,000.
        final float base = (float) Math.max(0, Math.min(1_000_000,
                amount + amplification(effect) * increment() * share));
        // The pipeline may change the source and amount before the filter applies them through the
        // original call.
        return NativeSpellDamage.hurt(frame, target, owned(effect, source), base,
                (filterSource, filterAmount) -> original.call(target, filterSource, filterAmount));
    }

    public static boolean hurt(final Entity effect, final Entity target, final DamageSource source, final float amount) {
        final CastContext frame = NativeSpellDamage.context(effect);
        // hurt applies no share and no upper clamp, and it delivers damage through the target's
        // own hurt.
        if (frame == null || Allies.areAllies(frame.caster(), target)) return false;
        return NativeSpellDamage.hurt(frame, target, owned(effect, source),
                (float) Math.max(0, amount + amplification(effect) * increment()), target::hurt);
    }

    /**
     * Applies one capped, amplified total for a two-source hit and splits it back over both sources
     * in their original proportion.
     */
    public static Pair<Boolean, Boolean> mixed(final Entity effect, final LivingEntity target,
                                               final DamageSource first, final float a,
                                               final DamageSource second, final float b,
                                               final Operation<Pair<Boolean, Boolean>> original) {
        final CastContext frame = NativeSpellDamage.context(effect);
        if (!(effect instanceof BridgeEffect) || frame == null)
            return original.call(target, first, a, second, b);
        // Also refuses a non-positive total, and a solar beam more than 20 ticks past its
        // duration. Because this check guarantees a + b > 0, the division below is safe.
        if (Allies.areAllies(frame.caster(), target) || a + b <= 0
                || effect instanceof SpellSolarBeam beam && beam.tickCount - 20 > beam.getDuration())
            return Pair.of(false, false);
        // A one-slot array lets the filter report its result out of the lambda. It stays (false,
        // false) if the pipeline never calls the filter.
        final Pair<Boolean, Boolean>[] result = new Pair[] { Pair.of(false, false) };
        // For example, a = 4, b = 2 with amplification 1 and increment 2 gives a total of 8.
        final float total = (float) Math.max(0, Math.min(1_000_000, a + b + amplification(effect) * increment()));
        NativeSpellDamage.hurt(frame, target, owned(effect, first), total, (filterSource, filterAmount) -> {
            // Keep the original split between the two sources.
            final float factor = filterAmount / (a + b);
            final float firstAmount = a * factor;
            // Taking the second amount as the remainder makes the two parts sum exactly to the
            // filtered amount.
            result[0] = original.call(target, filterSource, firstAmount, owned(effect, second), filterAmount - firstAmount);
            return result[0].getLeft() || result[0].getRight();
        });
        return result[0];
    }

    private NativeDamage() { }
}
