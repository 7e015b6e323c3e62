// Stand-in for Mowzie's Mobs' MMCommon (com.bobmowzie.mowziesmobs.MMCommon): the side proxy playing client sounds.
package com.bobmowzie.mowziesmobs;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import net.minecraft.sounds.SoundSource;

public final class MMCommon {
    public static final Proxy PROXY = new Proxy();

    public static class Proxy {
        public void playSolarBeamSound(EntitySolarBeam beam) {
            // Unlike Mowzie's Mobs' sound, this one does not follow the beam.
            if (beam.level().isClientSide)
                beam.level().playSound(null, beam.getX(), beam.getY(), beam.getZ(), MMSounds.LASER.get(), SoundSource.HOSTILE, 2F, 1F);
        }
    }

    private MMCommon() {}
}
