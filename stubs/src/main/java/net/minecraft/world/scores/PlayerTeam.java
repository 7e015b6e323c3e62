// Stand-in for Minecraft's PlayerTeam (net.minecraft.world.scores.PlayerTeam): a named team.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
