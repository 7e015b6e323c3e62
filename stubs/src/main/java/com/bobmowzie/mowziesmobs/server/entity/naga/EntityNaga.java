// Stand-in for Mowzie's Mobs' EntityNaga (com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga): the poison-spitting mob.
package com.bobmowzie.mowziesmobs.server.entity.naga;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityNaga extends Mob {
    public EntityNaga(EntityType<? extends EntityNaga> type, Level level) {
        super(type, level);
    }
}
