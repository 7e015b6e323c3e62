// Stand-in for Ars Conflux API's NativeSpellDamage (dev.arsconflux.api.damage.NativeSpellDamage): cast contexts bound to effect entities, and spell hits through a filter.
package dev.arsconflux.api.damage;

import dev.arsconflux.api.context.CastContext;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public final class NativeSpellDamage {
    private static final Map<Entity, CastContext> CONTEXTS = new WeakHashMap<>();

    @FunctionalInterface
    public interface Filter {
        boolean apply(DamageSource source, float amount);
    }

    public static void bind(Entity effect, CastContext context) {
        CONTEXTS.put(effect, context);
    }

    public static CastContext context(Entity effect) {
        return effect == null ? null : CONTEXTS.get(effect);
    }

    public static boolean hurt(CastContext context, Entity target, DamageSource source, float amount, Filter filter) {
        if (context == null || target == null || !target.isAlive() || target.isRemoved()
                || !(amount > 0)) return false;
        return filter.apply(source, amount);
    }

    private NativeSpellDamage() {}
}
