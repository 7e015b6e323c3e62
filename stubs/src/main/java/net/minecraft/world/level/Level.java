// Stand-in for Minecraft's Level (net.minecraft.world.level.Level): a small voxel world of blocks and entities in a loaded area.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final boolean isClientSide;
    private final int loadedRadius;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final Scoreboard scoreboard = new Scoreboard();
    protected long gameTime;

    protected Level(boolean clientSide, int loadedRadius) {
        this.isClientSide = clientSide;
        this.loadedRadius = loadedRadius;
    }

    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
    public Scoreboard getScoreboard() { return scoreboard; }
    /**
     * Fixed in this stub, while Minecraft takes the build limits from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }

    public boolean hasChunkAt(BlockPos pos) {
        // A square around the origin in block coordinates, not Minecraft's check of whether the
        // chunk holding the position is loaded.
        return Math.abs(pos.getX()) <= loadedRadius && Math.abs(pos.getZ()) <= loadedRadius;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * The flags are ignored here, so none of the neighbour updates or client syncing that
     * Minecraft does happen.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!hasChunkAt(pos) || pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** No block above the position lets no light through, water aside. */
    public boolean canSeeSkyFromBelowWater(BlockPos pos) {
        for (int y = pos.getY(); y < getMaxBuildHeight(); y++)
            if (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).canOcclude()) return false;
        return true;
    }

    /**
     * Each solid block counts as a full cube and the entity is unused here, while Minecraft uses
     * each block's own collision shape.
     */
    public List<AABB> getBlockCollisions(Entity entity, AABB box) {
        List<AABB> found = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (getBlockState(pos).isSolid()) found.add(new AABB(pos));
                }
        return found;
    }

    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    /**
     * Only blocks are checked here, while Minecraft's version also tests colliding entities and
     * the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (AABB block : getBlockCollisions(entity, box)) if (block.intersects(box)) return false;
        return true;
    }

    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.x), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.y),
                tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.z);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * tdz;
        double t = 0;
        Direction face = sy < 0 ? Direction.UP : sy > 0 ? Direction.DOWN : sx > 0 ? Direction.WEST : sx < 0 ? Direction.EAST : sz > 0 ? Direction.NORTH : Direction.SOUTH;
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (context.stopsOn(getBlockState(pos))) return new BlockHitResult(from.add(d.scale(t)), face, pos, false);
            if (tx <= ty && tx <= tz) {
                t = tx; tx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; ty += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; tz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to));
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.level() != this || entity.isRemoved() || entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    /** Ticks each live entity, counting its age up first as Minecraft does, then drops the removed ones. */
    protected void tickEntities() {
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    // client feedback: a server level sends these to clients, a client level shows them
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
