// Stand-in for Minecraft's Scoreboard (net.minecraft.world.scores.Scoreboard): teams and their members.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> members = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        return teams.computeIfAbsent(name, n -> new PlayerTeam());
    }

    /**
     * Only the member map changes; Minecraft's team also records its players.
     */
    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        members.put(member, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String member) { return members.get(member); }
}
