// Stand-in for Minecraft's SoundSource (net.minecraft.sounds.SoundSource): sound channels.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, HOSTILE }
