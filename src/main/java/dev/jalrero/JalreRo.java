/*
 * Mod entry point. It registers the entity types and the server config, registers all glyphs at
 * construction, and queues carrier configuration as common-setup work rather than running it in
 * the constructor. It also builds a creative tab that lists every glyph in ALL order.
 */
package dev.jalrero;

import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(JalreRo.MOD_ID)
public final class JalreRo {
    public static final String MOD_ID = "mowzies_nouveau";

    public JalreRo(IEventBus modBus, ModContainer container) {
        EffectEntities.TYPES.register(modBus);
        // A SERVER config, so the costs and cooldowns read through MowzieConfig come from the
        // server's settings.
        container.registerConfig(ModConfig.Type.SERVER, MowzieConfig.SPEC);
        GlyphCatalog.register();
        // A respawned player keeps the cooldowns of the one it replaces.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.Clone event) -> MowzieCooldowns.copyState(event.getOriginal(), event.getEntity()));
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(GlyphCatalog::configureCarriers));
        DeferredRegister<CreativeModeTab> tabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
        tabs.register("glyphs", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + MOD_ID))
                .icon(() -> GlyphCatalog.ALL.get(0).getGlyph().getDefaultInstance())
                .displayItems((parameters, output) -> GlyphCatalog.ALL.forEach(glyph -> output.accept(glyph.getGlyph())))
                .build());
        // The tab exists only once this DeferredRegister is attached to the mod bus.
        tabs.register(modBus);
    }
}
