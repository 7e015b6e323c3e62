// Stand-in for Minecraft's PlayerTeam (net.minecraft.world.scores.PlayerTeam): a team, one per name on its scoreboard.
package net.minecraft.world.scores;

public class PlayerTeam {
}
