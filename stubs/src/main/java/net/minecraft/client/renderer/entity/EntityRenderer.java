// Stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity.EntityRenderer): draws an entity kind (nothing is drawn here).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
