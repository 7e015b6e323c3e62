// Stand-in for Minecraft's Entity (net.minecraft.world.entity.Entity): position, box, motion with block collision, data and removal.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    /** Counted up by the level before each tick, as in Minecraft. */
    public int tickCount;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yHeadRot;
    public boolean hurtMarked;
    public float fallDistance;
    public int invulnerableTime;
    private boolean onGround;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() { return type; }
    public SynchedEntityData getEntityData() { return entityData; }
    public Level level() { return level; }
    public String getScoreboardName() { return uuid.toString(); }
    public DamageSources damageSources() { return level.damageSources(); }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Only handles falling out of the world here; Minecraft's baseTick also updates fire,
        // water and portal state.
        if (getY() < level.getMinBuildHeight() - 64) discard();
    }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public void handleEntityEvent(byte id) {
    }

    public boolean skipAttackInteraction(Entity attacker) { return false; }

    public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }

    public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam() == other.getTeam(); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        absMoveTo(x, y, z, yRot, xRot);
        yHeadRot = yRot;
    }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getEyeHeight(); }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getLookAngle() { return getViewVector(1F); }
    /**
     * Uses the head yaw for every entity and ignores partialTicks; in Minecraft a plain Entity
     * looks along its body yaw.
     */
    public Vec3 getViewVector(float partialTicks) { return Vec3.directionFromRotation(xRot, yHeadRot); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }
    public boolean onGround() { return onGround; }

    /** Moves by the offset, stopped axis by axis by full-cube blocks; landing applies fall damage. */
    public void move(MoverType type, Vec3 offset) {
        // MoverType is ignored and nothing steps up onto ledges, which Minecraft does for entities
        // with a step height.
        AABB box = getBoundingBox();
        List<AABB> blocks = level.getBlockCollisions(this, box.expandTowards(offset));
        // Always resolves Y, X, Z in that order, where Minecraft does Y first, then whichever
        // horizontal axis moves farther.
        double dy = clamp(blocks, box, offset.y, 1);
        box = box.move(0, dy, 0);
        double dx = clamp(blocks, box, offset.x, 0);
        box = box.move(dx, 0, 0);
        double dz = clamp(blocks, box, offset.z, 2);
        setPos(position.add(dx, dy, dz));
        onGround = offset.y < 0 && dy != offset.y;
        if (dx != offset.x || dz != offset.z || dy != offset.y)
            deltaMovement = new Vec3(dx != offset.x ? 0 : deltaMovement.x, dy != offset.y ? 0 : deltaMovement.y, dz != offset.z ? 0 : deltaMovement.z);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1F, damageSources().fall());
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    private static double clamp(List<AABB> blocks, AABB box, double d, int axis) {
        for (AABB b : blocks) {
            double[] bl = {b.minX, b.minY, b.minZ}, bh = {b.maxX, b.maxY, b.maxZ};
            double[] el = {box.minX, box.minY, box.minZ}, eh = {box.maxX, box.maxY, box.maxZ};
            boolean overlaps = true;
            for (int i = 0; i < 3; i++) if (i != axis && (bh[i] <= el[i] || bl[i] >= eh[i])) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && bl[axis] >= eh[axis] - 1e-7) d = Math.min(d, bl[axis] - eh[axis]);
            else if (d < 0 && bh[axis] <= el[axis] + 1e-7) d = Math.max(d, bh[axis] - el[axis]);
        }
        return d;
    }

    /**
     * Always false, so nothing rides here, unlike Minecraft, which checks for a vehicle.
     */
    public boolean isPassenger() { return false; }
    public boolean isSpectator() { return false; }

    /**
     * Always uses the NEUTRAL channel and plays even for silent entities, unlike Minecraft's
     * per-entity sound source.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    @Override
    public String toString() { return type + "#" + id; }

    public enum RemovalReason { KILLED, DISCARDED }
}
