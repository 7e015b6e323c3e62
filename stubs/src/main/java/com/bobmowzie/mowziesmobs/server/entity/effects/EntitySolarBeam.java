// Stand-in for Mowzie's Mobs' EntitySolarBeam (com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam): a beam fired along yaw and pitch after a warm-up.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EntitySolarBeam extends EntityMagicEffect {
    public static final int WARMUP = 20;
    public static final double RANGE = 30;
    /** Radians: yaw is the caster's head yaw + 90°, pitch the negated view pitch. */
    private float yaw;
    private float pitch;
    private int duration = 55;
    private boolean hasPlayer;

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level) {
        super(type, level);
    }

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level, LivingEntity caster,
                           double x, double y, double z, float yaw, float pitch, int duration) {
        super(type, level, caster);
        setPos(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        this.duration = duration;
    }

    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public void setHasPlayer(boolean hasPlayer) { this.hasPlayer = hasPlayer; }
    public boolean getHasPlayer() { return hasPlayer; }
    public int getDuration() { return duration; }

    @Override
    public void tick() {
        super.tick();
        if (hasPlayer && caster != null) {
            setPos(caster.getX(), caster.getY() + 1.2, caster.getZ());
            yaw = (float) Math.toRadians(caster.yHeadRot + 90F);
            pitch = (float) Math.toRadians(-caster.getXRot());
        }
        if (tickCount > WARMUP + duration) {
            discard();
            return;
        }
        if (tickCount < WARMUP || level().isClientSide) return;
        Vec3 from = position();
        Vec3 to = from.add(new Vec3(Math.cos(yaw) * Math.cos(pitch), Math.sin(pitch), Math.sin(yaw) * Math.cos(pitch)).scale(RANGE));
        BlockHitResult wall = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (wall.getType() != HitResult.Type.MISS) to = wall.getLocation();
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, new AABB(from, to).inflate(1), e -> e != caster)) {
            AABB box = target.getBoundingBox().inflate(0.3);
            if (box.contains(from) || box.clip(from, to).isPresent())
                DamageUtil.dealMixedDamage(target, casterAttack(), 2F, damageSources().magic(), 1F);
        }
    }
}
