// Stand-in for the game hosting the mod (Minecraft with NeoForge): the host example, loading the mods and letting a player cast one spell in a small world.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;
import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import dev.arsconflux.api.casting.ActiveCasts;
import dev.arsconflux.api.glyph.GlyphPresentation;
import dev.arsconflux.api.projectile.CarrierProfile;
import dev.arsconflux.api.projectile.CarrierRegistry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class HostExample {
    private static final String MOD_ID = "mowzies_nouveau";
    private static final int RADIUS = 24;
    private static final int MIN_Y = -10;
    private static final int MAX_Y = 20;
    private static final String USAGE = """
            usage: ./run.sh [options] FORM [PARTS...]     e.g. ./run.sh glyph_touch glyph_sunstrike glyph_amplify
              FORM is glyph_touch, glyph_self or glyph_projectile; then effects and augments (registry paths or ns:path)
              --mana N       the caster's mana (default 1000)
              --ticks N      world ticks after the cast (default 100)
              --again        cast again after the ticks, then tick again
              --creative     a creative caster
              --ally         the target is a player on the caster's team
              --no-target    no target
              --roof         a stone roof over the target
              --water        surface water between caster and target
              --world DIR    the world folder (serverconfig/ is read there; default a new temp folder)
              --client       replay the server's entities and entity events on a client level; print its particles and sounds
              --list         list the loaded mod (parts and schools, creative tab, carriers' augments) and exit
              --describe     print the named parts' glyph names, book and augment descriptions and exit""";

    private HostExample() {}

    public static void main(String[] args) throws IOException {
        int mana = 1000, ticks = 100;
        boolean again = false, creative = false, ally = false, noTarget = false, roof = false, water = false, list = false,
                client = false, describe = false;
        Path world = null;
        List<String> parts = new ArrayList<>();
        try {
            for (int i = 0; i < args.length; i++) {
                switch (args[i]) {
                    case "--mana" -> mana = Integer.parseInt(args[++i]);
                    case "--ticks" -> ticks = Integer.parseInt(args[++i]);
                    case "--again" -> again = true;
                    case "--creative" -> creative = true;
                    case "--ally" -> ally = true;
                    case "--no-target" -> noTarget = true;
                    case "--roof" -> roof = true;
                    case "--water" -> water = true;
                    case "--world" -> world = Path.of(args[++i]);
                    case "--list" -> list = true;
                    case "--client" -> client = true;
                    case "--describe" -> describe = true;
                    case "-h", "--help" -> {
                        System.out.println(USAGE);
                        return;
                    }
                    default -> {
                        if (args[i].startsWith("--")) throw new IllegalArgumentException("unknown option " + args[i]);
                        parts.add(args[i]);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.err.println(e instanceof ArrayIndexOutOfBoundsException ? "missing option value" : e.getMessage());
            System.err.println(USAGE);
            System.exit(2);
        }
        if (world == null) world = Files.createTempDirectory("mowzies-world");
        Loader.Loaded loaded = Loader.load(world, Dist.CLIENT);
        System.out.println("Loaded mods " + loaded.mods().stream().map(m -> m.getModId()).toList() + ", mixin configs "
                + loaded.mixinConfigs() + ", server config " + world.resolve("serverconfig").resolve(MOD_ID + "-server.toml"));
        if (list) {
            list(loaded);
            return;
        }
        if (parts.isEmpty()) {
            System.err.println(USAGE);
            System.exit(2);
        }
        Spell spell = new Spell();
        for (String id : parts) {
            AbstractSpellPart part = GlyphRegistry.getSpellPart(id);
            if (part == null) {
                System.err.println("unknown spell part " + id + "; known: " + GlyphRegistry.getSpellpartMap().keySet());
                System.exit(2);
            }
            spell.add(part);
        }
        if (describe) {
            describe(spell);
            return;
        }
        run(spell, mana, ticks, again, creative, ally, noTarget, roof, water, client);
        if (!net.neoforged.fml.loading.mixin.MixinAgent.failures().isEmpty()) System.exit(1);
    }

    private static void list(Loader.Loaded loaded) {
        System.out.println("Spell parts of " + MOD_ID + ":");
        for (AbstractSpellPart part : GlyphRegistry.getSpellpartMap().values()) {
            if (!part.getRegistryName().getNamespace().equals(MOD_ID)) continue;
            System.out.printf("  %-34s %-22s sort key %-16s schools: %s%n", part.getRegistryName(), part.getLocaleName(), GlyphPresentation.sortKey(part),
                    part.spellSchools.stream().map(s -> s.id).collect(Collectors.joining(", ")));
        }
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(MOD_ID, "glyphs"));
        System.out.println("Creative tab " + MOD_ID + ":glyphs \"" + tab.getDisplayName().getString() + "\":");
        int n = 0;
        for (ItemStack stack : tab.getDisplayItems())
            System.out.println("  " + (++n) + ". " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        System.out.println("Carriers after common setup:");
        for (CarrierProfile profile : CarrierRegistry.profiles()) {
            System.out.println("  " + profile.id() + " augments: " + ids(profile.glyph().compatibleAugments));
            System.out.println("    original augments: " + ids(profile.originalAugments()));
        }
        System.out.println("Renderers registered: " + loaded.renderers().size() + " " + loaded.renderers().keySet());
    }

    private static void describe(Spell spell) {
        for (AbstractSpellPart part : spell.recipe()) {
            System.out.println(part.getRegistryName() + " \"" + part.getLocaleName() + "\": " + part.getBookDescription());
            Map<AbstractAugment, String> augments = new LinkedHashMap<>();
            part.addAugmentDescriptions(augments);
            augments.forEach((augment, text) -> System.out.println("  with " + augment.getLocaleName() + ": " + text));
        }
    }

    private static String ids(java.util.Collection<? extends AbstractSpellPart> parts) {
        return parts.stream().map(p -> p.getRegistryName().toString()).sorted().collect(Collectors.joining(", "));
    }

    private static void run(Spell spell, int mana, int ticks, boolean again, boolean creative, boolean ally,
                            boolean noTarget, boolean roof, boolean water, boolean client) {
        ServerLevel level = new ServerLevel(RADIUS);
        // Minecraft builds terrain by world generation; here a flat square of 49 by 49 columns
        // (RADIUS 24 to either side of 0) gets grass at y -1, then dirt, stone and bedrock at y
        // -9, set one block at a time.
        for (int x = -RADIUS; x <= RADIUS; x++)
            for (int z = -RADIUS; z <= RADIUS; z++) {
                level.setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                for (int y = -3; y <= -2; y++) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState());
                for (int y = -8; y <= -4; y++) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, -9, z), Blocks.BEDROCK.defaultBlockState());
            }
        if (water)
            for (int x = -2; x <= 2; x++)
                for (int z = 1; z <= 2; z++) level.setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.WATER.defaultBlockState());
        if (roof)
            for (int x = -1; x <= 1; x++)
                for (int z = 3; z <= 5; z++) level.setBlockAndUpdate(new BlockPos(x, 3, z), Blocks.STONE.defaultBlockState());

        List<Entity> joined = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, EntityJoinLevelEvent.class, e -> {
            if (e.getLevel() == level) joined.add(e.getEntity());
        });

        Player caster = new Player(level);
        if (creative) caster.setGameMode(GameType.CREATIVE);
        IManaCap pool = CapabilityRegistry.getMana(caster);
        pool.setMaxMana(mana);
        pool.setMana(mana);
        // The target stands 4 blocks ahead (+Z, yaw 0); the caster looks at its middle, or at the
        // floor there when there is no target.
        double targetZ = 4;
        caster.moveTo(0.5, 0, 0.5, 0, 0);
        double dy = caster.getEyeY() - (noTarget ? 0 : 0.95);
        float pitch = (float) Math.toDegrees(Math.atan2(dy, targetZ));
        caster.moveTo(0.5, 0, 0.5, 0, pitch);
        caster.yHeadRot = 0;
        level.addFreshEntity(caster);
        if (!noTarget) {
            LivingEntity target;
            if (ally) {
                target = new Player(level);
                PlayerTeam team = level.getScoreboard().addPlayerTeam("casters");
                level.getScoreboard().addPlayerToTeam(caster.getScoreboardName(), team);
                level.getScoreboard().addPlayerToTeam(target.getScoreboardName(), team);
            } else {
                target = EntityType.ZOMBIE.create(level);
            }
            target.moveTo(0.5, 0, 0.5 + targetZ, 180, 0);
            target.yHeadRot = 180;
            level.addFreshEntity(target);
        }
        joined.clear();
        // The entities already in the world, so one killed by the spell is reported as removed.
        List<Entity> present = level.getAllEntities();
        Map<BlockPos, BlockState> blocks = blocks(level);
        // The client level is fed by replay after each tick, not by a network connection as in the
        // game.
        ClientLevel clientLevel = client ? new ClientLevel(RADIUS) : null;
        Map<Entity, Entity> twins = new LinkedHashMap<>();
        System.out.println("Spell: " + spell.recipe().stream().map(p -> p.getRegistryName().toString()).toList());
        System.out.println("Before:");
        entities(level, caster);
        for (int round = 1; round <= (again ? 2 : 1); round++) {
            double before = pool.getCurrentMana();
            ActiveCasts.CastResult result = ActiveCasts.cast(caster, spell);
            System.out.println("Cast " + round + ": " + (result.released() ? "accepted" : "refused")
                    + (result.refusal() != null ? " (" + result.refusal().getString() + ")" : ""));
            System.out.printf(Locale.ROOT, "  caster mana %.1f -> %.1f just after the cast%n", before, pool.getCurrentMana());
            // Ticks run back to back rather than twenty a second as in the game, and each is
            // followed by a direct replay onto the client level instead of packets.
            for (int t = 0; t < ticks; t++) {
                level.tick();
                if (clientLevel != null) replay(level, clientLevel, twins);
            }
            System.out.printf(Locale.ROOT, "After %d ticks (game time %d), caster mana %.1f of %d:%n", ticks, level.getGameTime(),
                    pool.getCurrentMana(), pool.getMaxMana());
            entities(level, caster);
            for (Entity e : present)
                if (e.isRemoved()) System.out.println("  removed " + describe(e) + " (" + e.getRemovalReason() + ")");
            present = present.stream().filter(e -> !e.isRemoved()).toList();
            for (Entity e : joined)
                System.out.println("  spawned " + describe(e) + (e.isRemoved() ? ", removed (" + e.getRemovalReason() + ")" : ", present"));
            joined.clear();
            Map<BlockPos, BlockState> now = blocks(level);
            for (Map.Entry<BlockPos, BlockState> e : now.entrySet())
                if (!e.getValue().equals(blocks.get(e.getKey())))
                    System.out.println("  block " + pos(e.getKey()) + ": " + blocks.get(e.getKey()) + " -> " + e.getValue());
            blocks = now;
            if (clientLevel != null) {
                System.out.println("  client particles: " + counts(clientLevel.particles) + ", sounds: " + counts(clientLevel.sounds));
                clientLevel.particles.clear();
                clientLevel.sounds.clear();
            }
        }
    }

    /** What a client is sent after a server tick: the mod's entities (their position, data and caster) and the entity events; then it ticks. */
    private static void replay(ServerLevel level, ClientLevel client, Map<Entity, Entity> twins) {
        // Only entities whose type id starts with the mod's namespace are copied; a game server
        // sends every entity tracked near a player.
        for (Entity e : level.getAllEntities())
            if (e.getType().toString().startsWith(MOD_ID + ":")) twin(e, client, twins);
        // An event for an entity without a twin creates one here, so a vanilla entity gets a twin
        // only once it has an event, where the game would have sent its spawn first.
        for (Map.Entry<Entity, Byte> event : level.sentEvents) twin(event.getKey(), client, twins).handleEntityEvent(event.getValue());
        level.sentEvents.clear();
        // Removal is found by checking each server entity after the tick and discarding its twin,
        // where the game sends a remove packet.
        twins.entrySet().removeIf(e -> {
            if (e.getKey().isRemoved()) e.getValue().discard();
            return e.getKey().isRemoved();
        });
        client.tick();
    }

    private static Entity twin(Entity e, ClientLevel client, Map<Entity, Entity> twins) {
        Entity twin = twins.computeIfAbsent(e, k -> {
            Entity created = k.getType().create(client);
            client.addFreshEntity(created);
            return created;
        });
        // Position, rotation and the whole entity data are copied on every tick; the game sends
        // only changed data values.
        twin.moveTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
        twin.getEntityData().assignValues(e.getEntityData());
        // The twin's caster is set to the caster's own twin, made on demand, so client code
        // reading caster gets an entity of the client level.
        if (e instanceof EntityMagicEffect effect && effect.caster != null)
            ((EntityMagicEffect) twin).caster = (LivingEntity) twin(effect.caster, client, twins);
        return twin;
    }

    private static String counts(List<?> recorded) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object o : recorded) counts.merge(o.toString(), 1, Integer::sum);
        return counts.isEmpty() ? "none" : counts.entrySet().stream().map(e -> e.getKey() + " x" + e.getValue()).collect(Collectors.joining(", "));
    }

    private static void entities(ServerLevel level, Player caster) {
        for (Entity e : level.getAllEntities()) {
            StringBuilder line = new StringBuilder("  " + describe(e) + (e == caster ? " (caster)" : ""));
            if (!(e instanceof LivingEntity living)) {
                System.out.println(line);
                continue;
            }
            line.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
            if (living.isDeadOrDying()) line.append(" dead");
            for (MobEffectInstance effect : living.getActiveEffects())
                line.append(" ").append(effect.getEffect().value()).append(" ").append(effect.getAmplifier() + 1)
                        .append(" (").append(effect.getDuration()).append(" ticks)");
            System.out.println(line);
        }
    }

    private static String describe(Entity e) {
        return String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f)", e, e.getX(), e.getY(), e.getZ());
    }

    private static String pos(BlockPos p) {
        return p.getX() + "," + p.getY() + "," + p.getZ();
    }

    private static Map<BlockPos, BlockState> blocks(ServerLevel level) {
        Map<BlockPos, BlockState> map = new LinkedHashMap<>();
        for (int y = MIN_Y; y <= MAX_Y; y++)
            for (int x = -RADIUS; x <= RADIUS; x++)
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    map.put(p, level.getBlockState(p));
                }
        return map;
    }
}
