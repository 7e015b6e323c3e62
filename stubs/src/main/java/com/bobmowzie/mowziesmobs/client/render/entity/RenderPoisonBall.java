// Stand-in for Mowzie's Mobs' RenderPoisonBall (com.bobmowzie.mowziesmobs.client.render.entity.RenderPoisonBall): draws poison balls (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityPoisonBall;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderPoisonBall extends EntityRenderer<EntityPoisonBall> {
    public RenderPoisonBall(EntityRendererProvider.Context context) {
        super(context);
    }
}
