// Stand-in for Mowzie's Mobs' RenderSuperNova (com.bobmowzie.mowziesmobs.client.render.entity.RenderSuperNova): draws supernovas (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySuperNova;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderSuperNova extends EntityRenderer<EntitySuperNova> {
    public RenderSuperNova(EntityRendererProvider.Context context) {
        super(context);
    }
}
