// Stand-in for Ars Nouveau's mod class (com.hollingsworth.arsnouveau.ArsNouveau): registers Ars's glyphs and Harm's server config.
package com.hollingsworth.arsnouveau;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(ArsNouveau.MODID)
public class ArsNouveau {
    public static final String MODID = "ars_nouveau";

    public ArsNouveau(IEventBus modBus, ModContainer container) {
        // GlyphRegistry's static init registers Ars's forms, augments and Harm.
        GlyphRegistry.getSpellpartMap();
        container.registerConfig(ModConfig.Type.SERVER, EffectHarm.INSTANCE.CONFIG);
    }
}
