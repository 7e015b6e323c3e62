/*
 * Shared contract for the spell entities that wrap Mowzie's Mobs effects. Each one stores an
 * amplification value and calls validOwner in its tick to discard itself once its cast no longer
 * holds.
 */
package dev.jalrero.entity;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;

import net.minecraft.world.entity.Entity;

public interface BridgeEffect {

    double amplification();

    void amplification(double amplification);

    // Always true on the client; on the server, true while the caster, damage owner and any executor are alive and in this level
    default boolean validOwner() {
        // Implementers must be Entity subclasses; any other class would fail this cast.
        Entity self = (Entity) this;
        if (self.level().isClientSide) {
            return true;
        }
        // On the server, an entity with no cast context fails the check, as does one whose context
        // has no caster.
        CastContext frame = NativeSpellDamage.context(self);
        if (frame == null || frame.caster() == null) {
            return false;
        }
        if (!frame.caster().isAlive() || frame.caster().isRemoved()
                || frame.caster().level() != self.level()) {
            return false;
        }
        if (frame.damageOwner() == null || !frame.damageOwner().isAlive()
                || frame.damageOwner().level() != self.level()) {
            return false;
        }
        // A missing executor is allowed, but one that exists must be alive, not removed and in the
        // same level.
        return frame.executor() == null
                || (frame.executor().isAlive() && !frame.executor().isRemoved()
                && frame.executor().level() == self.level());
    }
}
