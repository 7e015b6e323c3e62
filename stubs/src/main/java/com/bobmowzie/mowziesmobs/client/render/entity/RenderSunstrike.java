// Stand-in for Mowzie's Mobs' RenderSunstrike (com.bobmowzie.mowziesmobs.client.render.entity.RenderSunstrike): draws sunstrikes (nothing is drawn here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderSunstrike extends EntityRenderer<EntitySunstrike> {
    public RenderSunstrike(EntityRendererProvider.Context context) {
        super(context);
    }
}
