// Stand-in for Ars Nouveau's MethodProjectile (com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile): the Projectile form.
package com.hollingsworth.arsnouveau.common.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MethodProjectile extends AbstractCastMethod {
    public static final MethodProjectile INSTANCE = new MethodProjectile();

    public MethodProjectile() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "glyph_projectile"), "Projectile");
    }

    @Override
    public boolean onCast(ItemStack stack, LivingEntity caster, Level world, SpellStats spellStats,
                          SpellContext context, SpellResolver resolver) {
        EntityProjectileSpell projectile = new EntityProjectileSpell(world, resolver);
        // Ignores the stats and fires one projectile at fixed speed; Ars Nouveau's applies
        // augments such as Split and Accelerate.
        projectile.shoot(caster.getLookAngle(), EntityProjectileSpell.SPEED);
        // A cancelled join (e.g. a carrier replaced by Ars Conflux) still counts as cast.
        world.addFreshEntity(projectile);
        return true;
    }
}
