// Stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource.DamageSource): type, direct and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft, there is no source position, and toString also names the direct and causing
 * entity types.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Holder<DamageType> typeHolder() { return type; }
    public Entity getEntity() { return causing; }
    public Entity getDirectEntity() { return direct; }
    public String getMsgId() { return type.value().msgId(); }

    @Override
    public String toString() {
        return getMsgId() + "(direct " + (direct == null ? "-" : direct.getType()) + ", by " + (causing == null ? "-" : causing.getType()) + ")";
    }
}
