// Stand-in for Minecraft's Abilities (net.minecraft.world.entity.player.Abilities): a player's flight and invulnerability.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
}
