/*
 * Boulder projectile spawned for a spell that keeps Mowzie's Mobs boulder behaviour but treats the
 * caster's allies as friendly. Allies neither block its travel nor break it, and an allied
 * player's attack launches it instead. Like the other bridge entities, it discards itself as soon
 * as validOwner fails.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityGeomancyBase;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.targeting.Allies;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class SpellBoulder extends EntityBoulderProjectile implements BridgeEffect {

    private double amplification;

    public SpellBoulder(EntityType<? extends EntityBoulderProjectile> type, Level world) {
        super(type, world);
    }

    public SpellBoulder(EntityType<? extends EntityBoulderProjectile> type, Level world, LivingEntity actor, BlockState block, BlockPos floor, EntityGeomancyBase.GeomancyTier tier) {
        super(type, world, actor, block, floor, tier);
        link(actor);
    }

    @Override
    public double amplification() {
        return amplification;
    }

    @Override
    public void amplification(double amplification) {
        this.amplification = amplification;
    }

    // Allies of the caster never block the boulder's travel
    @Override
    protected boolean travellingBlockedBy(Entity other) {
        CastContext frame = NativeSpellDamage.context(this);
        // With no context it falls back to the parent rule; for an ally it returns false without
        // asking the parent.
        return (frame == null || !Allies.areAllies(frame.caster(), other)) && super.travellingBlockedBy(other);
    }

    // Allied players don't damage the boulder; their hit launches it once it has finished rising
    @Override
    public boolean skipAttackInteraction(Entity actor) {
        CastContext frame = NativeSpellDamage.context(this);
        if (actor instanceof Player p && (frame != null && Allies.areAllies(frame.caster(), p))) {
            if (!level().isClientSide && isFinishedRising() && !isTravelling()) {
                // A player riding the boulder launches it along their yaw only, level with the
                // ground, since the pitch passed is 0. Any other allied player sends it where they
                // look.
                Vec3 direction = getRidingEntities().contains(p) ? Vec3.directionFromRotation(0, p.getYRot()) : p.getLookAngle();
                // Both direction vectors have length 1, so the launch speed is half of getSpeed();
                // for example, 2 becomes 1.
                shoot(direction.scale(getSpeed() * 0.5));
            }
            // Returning true for an ally on both sides skips the normal attack, so the boulder
            // takes no damage even when it isn't launched.
            return true;
        }
        // Non-allied attackers, and all attackers when there is no context, get the parent's
        // handling.
        return super.skipAttackInteraction(actor);
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            discard();
            return;
        }
        super.tick();
    }
}
