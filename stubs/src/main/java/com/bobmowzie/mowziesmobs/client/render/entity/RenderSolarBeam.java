// Stand-in for Mowzie's Mobs' RenderSolarBeam (com.bobmowzie.mowziesmobs.client.render.entity.RenderSolarBeam): draws solar beams (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderSolarBeam extends EntityRenderer<EntitySolarBeam> {
    public RenderSolarBeam(EntityRendererProvider.Context context) {
        super(context);
    }
}
