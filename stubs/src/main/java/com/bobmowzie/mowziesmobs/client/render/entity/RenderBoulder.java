// Stand-in for Mowzie's Mobs' RenderBoulder (com.bobmowzie.mowziesmobs.client.render.entity.RenderBoulder): draws boulders (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityBoulderProjectile;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderBoulder extends EntityRenderer<EntityBoulderProjectile> {
    public RenderBoulder(EntityRendererProvider.Context context) {
        super(context);
    }
}
