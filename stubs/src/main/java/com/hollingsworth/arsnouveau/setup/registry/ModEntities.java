// Stand-in for Ars Nouveau's ModEntities (com.hollingsworth.arsnouveau.setup.registry.ModEntities): Ars's entity types.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntities {
    /**
     * Registered as soon as this class loads, while Ars Nouveau registers its entity types through
     * a NeoForge deferred register.
     */
    public static final EntityType<EntityProjectileSpell> SPELL_PROJ = BuiltInRegistries.ENTITY_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("ars_nouveau", "spell_proj"),
            EntityType.Builder.<EntityProjectileSpell>of(EntityProjectileSpell::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).build("ars_nouveau:spell_proj"));
}
