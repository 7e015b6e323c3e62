// Stand-in for Ars Nouveau's MethodTouch (com.hollingsworth.arsnouveau.common.spell.method.MethodTouch): the Touch form.
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MethodTouch extends AbstractCastMethod {
    public static final MethodTouch INSTANCE = new MethodTouch();
    public static final double REACH = 5.0;

    public MethodTouch() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_touch"), "Touch");
    }

    @Override
    public boolean onCast(ItemStack stack, LivingEntity caster, Level world, SpellStats spellStats,
                          SpellContext context, SpellResolver resolver) {
        // Ray-casts its own target here; Ars Nouveau's Touch resolves on the block or entity the
        // item is used on.
        resolver.onResolveEffect(world, lookTarget(caster, world, REACH));
        return true;
    }

    /** The first block or entity along the caster's look ray within reach; a block miss at the ray's end otherwise. */
    private static HitResult lookTarget(LivingEntity caster, Level world, double reach) {
        Vec3 from = caster.getEyePosition();
        Vec3 to = from.add(caster.getLookAngle().scale(reach));
        HitResult best = world.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, caster));
        double bestDist = best.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : from.distanceToSqr(best.getLocation());
        for (Entity entity : world.getEntities(caster, caster.getBoundingBox().expandTowards(to.subtract(from)).inflate(1),
                e -> e.isAlive() && !e.isSpectator())) {
            Optional<Vec3> at = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (entity.getBoundingBox().inflate(0.3).contains(from)) at = Optional.of(from);
            if (at.isPresent() && from.distanceToSqr(at.get()) < bestDist) {
                bestDist = from.distanceToSqr(at.get());
                best = new EntityHitResult(entity, at.get());
            }
        }
        return best;
    }
}
