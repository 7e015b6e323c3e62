/*
 * Test world: the mod as the loader loads it, and a flat floor under open sky where a player
 * caster with mana stands at (0.5, 0, 0.5) facing +Z at a zombie 4 blocks ahead.
 */
package dev.jalrero;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import dev.arsconflux.api.casting.ActiveCasts;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Loader;

final class Arena {
    static {
        // Class initialisation loads the mod once with default config, so registries and glyphs
        // exist before any field below builds a level or entity.
        load();
    }

    /**
     * Each Arena makes its own level, caster and zombie, so tests share no world; only the loaded
     * config is shared between them.
     */
    final ServerLevel level = new ServerLevel(24);
    final Player caster = new Player(level);
    final Zombie target = EntityType.ZOMBIE.create(level);

    Arena(int mana) {
        this(mana, Blocks.GRASS_BLOCK.defaultBlockState());
    }

    Arena(int mana, BlockState top) {
        // Fills x and z from -24 to 24 and y from -9 to -1, with bedrock at the bottom, stone
        // between and the given top at y = -1, so feet at y = 0 stand on it.
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++)
                for (int y = -9; y <= -1; y++)
                    level.setBlockAndUpdate(new BlockPos(x, y, z), y == -1 ? top : (y == -9 ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState());
        CapabilityRegistry.getMana(caster).setMaxMana(mana);
        CapabilityRegistry.getMana(caster).setMana(mana);
        // Eyes at 1.62 looking at the zombie's middle 4 blocks ahead.
        caster.moveTo(0.5, 0, 0.5, 0, (float) Math.toDegrees(Math.atan2(1.62 - 0.95, 4)));
        level.addFreshEntity(caster);
        put(target, 0.5, 4.5);
    }

    /** The mod loaded on a fresh world folder, so every server config value is its default. */
    static Loader.Loaded load() {
        return load("");
    }

    /** The mod loaded on a world whose server config file holds these lines, e.g. "boulder_lift = 25". */
    static Loader.Loaded load(String... edits) {
        try {
            // The first load makes the loader write a default server config into the temp world;
            // the lines are edited, and a second load reads the new values.
            Path world = Files.createTempDirectory("arena");
            Loader.load(world, Dist.CLIENT);
            Path file = world.resolve("serverconfig/mowzies_nouveau-server.toml");
            String text = Files.readString(file);
            for (String edit : edits) {
                if (edit.isEmpty()) continue;
                // Each edit must contain '=', since indexOf returning -1 would make substring
                // throw; the key is the trimmed text before it.
                String key = edit.substring(0, edit.indexOf('=')).trim();
                // Multiline mode lets ^ and $ match each line, and the captured indent is kept, so
                // "per_mass = 5" replaces the whole existing per_mass line; the key goes into the
                // pattern unescaped.
                text = text.replaceAll("(?m)^(\\s*)" + key + " = .*$", "$1" + edit);
            }
            Files.writeString(file, text);
            return Loader.load(world, Dist.CLIENT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    <T extends LivingEntity> T put(T entity, double x, double z) {
        // Yaw 180 faces -Z, so a mob placed ahead of the caster faces back toward it.
        entity.moveTo(x, 0, z, 180, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    Zombie zombie(double x, double z) {
        return put(EntityType.ZOMBIE.create(level), x, z);
    }

    /** A player on the caster's team. */
    Player ally(double x, double z) {
        // The caster and the new player both join the team named casters, which is what makes the
        // new player count as an ally in these tests.
        PlayerTeam team = level.getScoreboard().addPlayerTeam("casters");
        level.getScoreboard().addPlayerToTeam(caster.getScoreboardName(), team);
        Player ally = put(new Player(level), x, z);
        level.getScoreboard().addPlayerToTeam(ally.getScoreboardName(), team);
        return ally;
    }

    ActiveCasts.CastResult cast(String... parts) {
        return cast(caster, parts);
    }

    static ActiveCasts.CastResult cast(LivingEntity caster, String... parts) {
        Spell spell = new Spell();
        // Parts are looked up by registry id and added in order, so the order of the strings is
        // the order of the glyphs in the spell.
        for (String part : parts) spell.add(GlyphRegistry.getSpellPart(part));
        return ActiveCasts.cast(caster, spell);
    }

    IManaCap pool() {
        return CapabilityRegistry.getMana(caster);
    }

    double mana() {
        return pool().getCurrentMana();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    <T extends Entity> List<T> all(Class<T> type) {
        // Filters by runtime class, so instances of subclasses are listed under their parent type
        // too.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
