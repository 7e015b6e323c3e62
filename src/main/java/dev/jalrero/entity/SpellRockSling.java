/*
 * Rock sling projectile over Mowzie's Mobs EntityRockSling, always built at the SMALL geomancy
 * tier. It ignores the caster's allies when checking what blocks its travel and discards itself
 * once validOwner fails.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityGeomancyBase;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityRockSling;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.targeting.Allies;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class SpellRockSling extends EntityRockSling implements BridgeEffect {

    private double amplification;

    public SpellRockSling(EntityType<? extends EntityRockSling> type, Level world) {
        super(type, world);
    }

    public SpellRockSling(EntityType<? extends EntityBoulderProjectile> type, Level world, LivingEntity actor, BlockState block, BlockPos floor) {
        // The raw cast lets a type declared for boulder projectiles reach EntityRockSling's
        // constructor, so callers must pass a type whose entities are rock slings.
        super((EntityType) type, world, actor, block, floor, EntityGeomancyBase.GeomancyTier.SMALL);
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

    // Allies of the caster never block the sling's travel, as in SpellBoulder
    @Override
    protected boolean travellingBlockedBy(Entity other) {
        CastContext frame = NativeSpellDamage.context(this);
        // A null context falls back to the parent rule; an ally short-circuits to false.
        return (frame == null || !Allies.areAllies(frame.caster(), other)) && super.travellingBlockedBy(other);
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            // The return after discard keeps the parent tick from running on a removed entity.
            discard();
            return;
        }
        super.tick();
    }
}
