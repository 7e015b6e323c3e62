// Stand-in for Mowzie's Mobs' RenderPillar (com.bobmowzie.mowziesmobs.client.render.entity.RenderPillar): draws pillars (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityPillar;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderPillar extends EntityRenderer<EntityPillar> {
    public RenderPillar(EntityRendererProvider.Context context) {
        super(context);
    }
}
