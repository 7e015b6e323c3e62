// Stand-in for Mowzie's Mobs' RenderRockSling (com.bobmowzie.mowziesmobs.client.render.entity.RenderRockSling): draws sling rocks (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityRockSling;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderRockSling extends EntityRenderer<EntityRockSling> {
    public RenderRockSling(EntityRendererProvider.Context context) {
        super(context);
    }
}
