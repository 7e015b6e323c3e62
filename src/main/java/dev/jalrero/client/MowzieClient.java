/*
 * Registers client-side renderers for the spell effect entities when NeoForge fires the renderer
 * registration event on the mod bus, and only on the physical client. Entities that have a
 * Mowzie's Mobs model get that mod's renderer, wrapped by nativeRenderer so its generic type fits
 * the registered type. The rest get NoopRenderer, which draws nothing for them. Each
 * EffectEntities holder is read with get() inside the handler, so every type must already be
 * registered when the event fires.
 */
package dev.jalrero.client;

import com.bobmowzie.mowziesmobs.client.render.entity.RenderBoulder;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderPillar;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderPoisonBall;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderRockSling;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSolarBeam;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSunstrike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSuperNova;

import dev.jalrero.platform.EffectEntities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "mowzies_nouveau", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MowzieClient {

    // Unchecked cast so MM's renderers fit the registered spell entity types
    private static <T extends Entity> EntityRenderer<T> nativeRenderer(EntityRenderer<?> renderer) {
        // The cast is unchecked, so nothing verifies that the renderer's entity class matches the
        // instances of the type it is paired with. A mismatch would only appear as a
        // ClassCastException when such an entity is rendered.
        return (EntityRenderer<T>) renderer;
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // NoopRenderer entries give these entities a renderer that draws nothing.
        event.registerEntityRenderer(EffectEntities.ICE_BREATH.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.SOLAR_BEAM.get(), context -> nativeRenderer(new RenderSolarBeam(context)));
        event.registerEntityRenderer(EffectEntities.SUNSTRIKE.get(), context -> nativeRenderer(new RenderSunstrike(context)));
        event.registerEntityRenderer(EffectEntities.ICE_BALL.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.SOLAR_FLARE.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.SUPERNOVA_CHARGE.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.SUPERNOVA.get(), context -> nativeRenderer(new RenderSuperNova(context)));
        event.registerEntityRenderer(EffectEntities.BOULDER.get(), context -> nativeRenderer(new RenderBoulder(context)));
        event.registerEntityRenderer(EffectEntities.ROCK_SLING.get(), context -> nativeRenderer(new RenderRockSling(context)));
        event.registerEntityRenderer(EffectEntities.PILLAR.get(), context -> nativeRenderer(new RenderPillar(context)));
        event.registerEntityRenderer(EffectEntities.TUNNEL.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.ACID_BALL.get(), context -> nativeRenderer(new RenderPoisonBall(context)));
        event.registerEntityRenderer(EffectEntities.ACID_SPLASH.get(), NoopRenderer::new);
        event.registerEntityRenderer(EffectEntities.PAW_BURST.get(), NoopRenderer::new);
    }

    /**
     * No instances are made; the class exists only for its static event handler.
     */
    private MowzieClient() {
    }
}
