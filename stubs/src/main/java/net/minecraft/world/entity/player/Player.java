// Stand-in for Minecraft's Player (net.minecraft.world.entity.player.Player): a player with abilities and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Abilities getAbilities() { return abilities; }

    /** Sends the abilities to the client; nothing to send here. */
    public void onUpdateAbilities() {
    }

    public boolean setGameMode(GameType mode) {
        gameMode = mode;
        abilities.invulnerable = abilities.mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        // Spectators keep their flying state here, while Minecraft switches flying on for them.
        if (!abilities.mayfly) abilities.flying = false;
        return true;
    }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override
    public boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable; }

    @Override
    protected boolean hasGravity() { return super.hasGravity() && !abilities.flying; }
}
