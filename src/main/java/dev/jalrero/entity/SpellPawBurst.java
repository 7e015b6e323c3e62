/*
 * Area effect for the paw spells. On the server it waits two ticks, plays a sound once, gives
 * every non-allied living entity within a sphere of the synced radius the mob effect of its phase,
 * and then sends entity event 82 so clients draw the burst through NativeVisuals. It removes
 * itself at tick 24, or earlier if validOwner fails or its chunk isn't loaded. Phase and radius
 * travel as synced entity data so clients can read them, while duration and amplifier live only on
 * the side where configure() ran.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;
import com.bobmowzie.mowziesmobs.server.entity.elokosa.PawType;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.platform.NativeVisuals;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class SpellPawBurst extends EntityMagicEffect implements BridgeEffect {

    /**
     * The phase is stored as its ordinal and read back through PawType.from.
     */
    protected static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.defineId(SpellPawBurst.class, EntityDataSerializers.INT);
    protected static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.defineId(SpellPawBurst.class, EntityDataSerializers.FLOAT);

    /**
     * Effect length in ticks; 600 unless configure() sets another value.
     */
    private int duration = 600;
    private int amplifier;
    /**
     * Guards the one-time burst. It is a plain field, so it isn't synced to clients.
     */
    private boolean fired;

    public SpellPawBurst(EntityType<? extends EntityMagicEffect> type, Level world) {
        super(type, world);
    }

    public SpellPawBurst(EntityType<? extends EntityMagicEffect> type, Level world, LivingEntity caster) {
        super(type, world, caster);
        link(caster);
    }

    public void configure(PawType phase, float radius, int duration, int amplifier) {
        entityData.set(PHASE, phase.ordinal());
        entityData.set(RADIUS, radius);
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PawType phase() {
        return PawType.from(entityData.get(PHASE));
    }

    public float radius() {
        return entityData.get(RADIUS);
    }

    @Override
    public double amplification() {
        return amplifier;
    }

    @Override
    public void amplification(double amplification) {
        // Clamps negatives to 0 and then truncates, so 2.7 becomes 2 and -1 becomes 0;
        // amplification() therefore only returns whole numbers.
        this.amplifier = (int) Math.max(0, amplification);
    }

    @Override
    public void tick() {
        if (!validOwner()) {
            discard();
            return;
        }
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // Discard instead of searching for targets while this chunk isn't loaded
        if (!level().hasChunkAt(blockPosition())) {
            discard();
            return;
        }
        // Fires once, two ticks in: applies the phase's effect to every non-allied living entity within the radius
        if (tickCount >= 2 && !fired) {
            fired = true;
            CastContext frame = NativeSpellDamage.context(this);
            // Pitch drops 0.06 per phase ordinal, giving 1.15 for ordinal 0 and 1.03 for ordinal
            // 2.
            playSound(MMSounds.ENTITY_ELOKOSA_PAW.get(), 1.0f, 1.15f - 0.06f * phase().ordinal());
            // The box inflated by the radius narrows the search, and the squared-distance test
            // trims it to a sphere. With radius 3, an entity 3.5 blocks away can sit inside the
            // box but fails 12.25 <= 9.
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius()),
                    e -> e.isAlive() && e.distanceToSqr(position()) <= radius() * radius() && !Allies.areAllies(frame.caster(), e))) {
                // The damage owner from the cast context is passed as the effect's source entity.
                target.addEffect(new MobEffectInstance(phase().getPotion(), duration, amplifier), frame.damageOwner());
            }
            level().broadcastEntityEvent(this, (byte) 82);
        }
        // Runs on every server tick after the burst, so removal happens at tick 24 whether or not
        // any target was found.
        if (tickCount >= 24) {
            discard();
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 82) {
            if (level().isClientSide) {
                NativeVisuals.pawBurst(this);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }
}
