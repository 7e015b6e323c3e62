// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer.ClientLevel): a client world that records the particles and sounds it is asked for.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Records each particle and sound request in public lists, dropping position, volume and pitch,
 * where Minecraft's client world draws and plays them.
 */
public class ClientLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ClientLevel(int loadedRadius) {
        super(true, loadedRadius);
    }

    public void tick() {
        gameTime++;
        tickEntities();
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        return entity.level() == this && !entities.contains(entity) && entities.add(entity);
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        entity.handleEntityEvent(event);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
