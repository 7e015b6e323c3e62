/*
 * Short-lived acid splash that reuses the acid ball's splash pulse but never runs the poison
 * ball's own tick, so it neither moves nor takes proximity passes.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class SpellAcidSplash extends SpellAcidBall {

    public SpellAcidSplash(EntityType<? extends EntityPoisonBall> type, Level world) {
        super(type, world);
    }

    public SpellAcidSplash(EntityType<? extends EntityPoisonBall> type, Level world, LivingEntity caster) {
        super(type, world, caster);
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            discard();
            return;
        }
        if (!level().isClientSide) {
            // On the server it splashes once when tickCount is 2 and removes itself from tick 5
            // on. On the client it does nothing after the owner check.
            if (tickCount == 2) {
                splash();
            }
            if (tickCount >= 5) {
                discard();
            }
        }
    }
}
