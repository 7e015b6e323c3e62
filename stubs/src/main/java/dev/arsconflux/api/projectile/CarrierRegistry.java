// Stand-in for Ars Conflux API's CarrierRegistry (dev.arsconflux.api.projectile.CarrierRegistry): carrier profiles, and the hand-over of a launched carrier to its projectile form.
package dev.arsconflux.api.projectile;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;

import dev.arsconflux.api.glyph.ArsSpellAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class CarrierRegistry {
    private static final List<CarrierProfile> PROFILES = new ArrayList<>();

    static {
        register(new CarrierProfile(id("ars_nouveau:glyph_projectile"), MethodProjectile.INSTANCE, false));
        NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, CarrierRegistry::onJoin);
    }

    public static ResourceLocation id(String id) {
        return ResourceLocation.parse(id);
    }

    public static void register(CarrierProfile profile) {
        PROFILES.add(profile);
    }

    public static List<CarrierProfile> profiles() {
        return List.copyOf(PROFILES);
    }

    /** A carrier joining a server level goes to the first projectile form among its carrier glyph's augments. */
    private static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide || !(event.getEntity() instanceof EntityProjectileSpell carrier)
                || ArsSpellAccess.resolver(carrier) == null) return;
        List<AbstractSpellPart> recipe = ArsSpellAccess.parts(ArsSpellAccess.resolver(carrier).spellContext.getSpell());
        for (CarrierProfile profile : PROFILES) {
            int at = recipe.indexOf(profile.glyph());
            if (at < 0) continue;
            for (int i = at + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment augment; i++) {
                if (augment instanceof ProjectileForm form) {
                    if (form.replace(carrier, profile)) event.setCanceled(true);
                    return;
                }
            }
        }
    }

    private CarrierRegistry() {}
}
