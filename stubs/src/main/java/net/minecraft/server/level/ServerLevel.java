// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel): the server world; its tick ticks entities then runs end-of-tick work.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    public ServerLevel(int loadedRadius) {
        super(false, loadedRadius);
    }

    public void tick() {
        gameTime++;
        tickEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
