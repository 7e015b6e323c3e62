// Stand-in for Mowzie's Mobs' MMSounds (com.bobmowzie.mowziesmobs.server.sound.MMSounds): the sound events used.
package com.bobmowzie.mowziesmobs.server.sound;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class MMSounds {
    public static final Supplier<SoundEvent> ENTITY_ELOKOSA_PAW = sound("entity.elokosa.paw");
    public static final Supplier<SoundEvent> ENTITY_SUPERNOVA_START = sound("entity.supernova.start");
    public static final Supplier<SoundEvent> ENTITY_SUPERNOVA_BLACKHOLE = sound("entity.supernova.blackhole");
    public static final Supplier<SoundEvent> ENTITY_UMVUTHI_BURST = sound("entity.umvuthi.burst");
    public static final Supplier<SoundEvent> LASER = sound("laser");

    /**
     * Builds sound events that are never registered, unlike Mowzie's Mobs, which registers its
     * sounds.
     */
    private static Supplier<SoundEvent> sound(String path) {
        SoundEvent event = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("mowziesmobs", path));
        return () -> event;
    }

    private MMSounds() {}
}
