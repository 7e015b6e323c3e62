// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel): the server world; its tick ticks entities then runs end-of-tick work.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    /** The entity events sent to clients, in order, for a client to take and replay. */
    public final List<Map.Entry<Entity, Byte>> sentEvents = new ArrayList<>();

    public ServerLevel(int loadedRadius) {
        super(false, loadedRadius);
    }

    public void tick() {
        gameTime++;
        tickEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        sentEvents.add(Map.entry(entity, event));
    }
}
