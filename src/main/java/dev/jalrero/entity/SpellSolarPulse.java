/*
 * Drives both a short solar pulse and a supernova charge from one entity, and nova() picks the
 * mode from the registered entity type. The server discards the effect whenever its owner, session
 * or chunk check fails, and the client only draws visuals. In pulse mode, a single
 * damage-and-knockback burst hits at tick 13 and the entity ends after tick 30. In nova mode,
 * enemies are pulled in until tick 30, a SpellSuperNova blast is spawned at tick 44 using the same
 * cast context, and the entity ends after tick 84. cancel also removes that blast.
 */
package dev.jalrero.entity;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.damage.NativeSpellDamage;
import dev.arsconflux.api.execution.ExecutionSession;
import dev.arsconflux.api.targeting.Allies;
import dev.jalrero.NativeDamage;
import dev.jalrero.platform.EffectEntities;
import dev.jalrero.platform.MowzieConfig;
import dev.jalrero.platform.NativeVisuals;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Runs MM's own solar pulse and supernova stages as a spell effect.
 */
public final class SpellSolarPulse extends EntityMagicEffect implements BridgeEffect {
    private double amplification;
    /**
     * Whether the pulse stays centred on its caster.
     */
    private boolean followsHost;
    /**
     * Must be set before the first server tick, because a null session discards the effect at
     * once.
     */
    private ExecutionSession<?> session;
    /**
     * Kept so that cancel can remove the blast this charge spawned.
     */
    private SpellSuperNova blast;
    private Ability<LivingEntity> visualClock;

    public SpellSolarPulse(EntityType<? extends EntityMagicEffect> type, Level world) {
        super(type, world);
    }

    public SpellSolarPulse(EntityType<? extends EntityMagicEffect> type, Level world, LivingEntity host, Vec3 center, boolean followsHost) {
        super(type, world, host);
        link(host);
        setPos(center);
        this.followsHost = followsHost;
    }

    public boolean nova() {
        return getType() == EffectEntities.SUPERNOVA_CHARGE.get();
    }

    @Override public double amplification() { return amplification; }
    @Override public void amplification(double amplification) { this.amplification = amplification; }
    public void session(ExecutionSession<?> session) { this.session = session; }

    /**
     * Discards the spawned blast along with the charge, so cancelling mid-supernova leaves no
     * detached explosion.
     */
    public void cancel() {
        if (blast != null) blast.discard();
        discard();
    }

    /**
     * Exposes an Ability timeline driven by this entity's age, for MM's section-tracked visuals.
     */
    public Ability<?> visualClock() {
        if (visualClock == null && getCaster() != null) {
            // Built lazily and only once a caster exists, so this returns null before that. Its
            // getTicksInUse reports this entity's age, which keeps the section-tracked visuals in
            // step with the effect's own ticks.
            visualClock = new Ability<LivingEntity>(null, getCaster(), EntityUmvuthi.SupernovaAbility.SECTION_TRACK) {
                @Override
                public int getTicksInUse() {
                    return SpellSolarPulse.this.tickCount;
                }
            };
        }
        return visualClock;
    }

    @Override
    public void tick() {
        // Only the server enforces these checks; clients fall through to the visual branch.
        if (!level().isClientSide && (!validOwner() || session == null || !session.permitted() || !level().hasChunkAt(blockPosition()))) {
            discard();
            return;
        }
        super.tick();
        if (level().isClientSide) {
            NativeVisuals.solarPulse(this);
            return;
        }
        CastContext frame = NativeSpellDamage.context(this);
        // Keeps the centre at the caster's mid-height. For a 1.8-block-tall caster, that is 0.9
        // above the feet.
        if (followsHost) setPos(getCaster().position().add(0D, getCaster().getBbHeight() / 2D, 0D));
        if (tickCount == 1) playSound(nova() ? MMSounds.ENTITY_SUPERNOVA_START.get() : MMSounds.ENTITY_UMVUTHI_BURST.get(),
                nova() ? 3F : 1.7F, nova() ? 1F : 1.5F);
        // The effect lasts 2 ticks and is reapplied every tick, so it wears off right after the
        // window ends (tick 84 for nova, tick 16 for pulse). The amplifier is 4 for nova and 2 for
        // pulse.
        if (followsHost && MowzieConfig.pulseSlowness() && getCaster() instanceof Player && tickCount < (nova() ? 84 : 16)) {
            getCaster().addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 2, nova() ? 4 : 2, false, false), frame.damageOwner());
        }
        if (nova()) {
            if (followsHost && tickCount < dev.jalrero.Ability.SUPERNOVA.warmupTicks) {
                getCaster().addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 2, 1, false, false), frame.damageOwner());
            }
            if (tickCount < 30) {
                // The attractor sits 3 blocks above the entity minus half the caster's height.
                // While following the host, that works out to 3 blocks above the caster's feet.
                Vec3 attractor = position().add(0D, 3D - (getCaster().getBbHeight() / 2D), 0D);
                for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(16D), e -> e.isAlive() && !Allies.areAllies(frame.caster(), e))) {
                    // The box is inflated by 16, and this squared check (256 = 16 squared) trims
                    // it to a sphere. Invulnerable players are never pulled.
                    if (target.distanceToSqr(position()) > 256D || (target instanceof Player p && p.getAbilities().invulnerable)) continue;
                    // Each tick adds 0.03 toward the attractor, plus 0.075 upward for targets
                    // below it, on top of their current motion.
                    Vec3 velocity = target.getDeltaMovement().add(attractor.subtract(target.position()).normalize().scale(0.03D));
                    if (target.getY() < attractor.y) velocity = velocity.add(0D, 0.075D, 0D);
                    target.setDeltaMovement(velocity);
                    // Marks the entity so the changed velocity is sent to clients.
                    target.hurtMarked = true;
                }
            }
            if (tickCount == 30) playSound(MMSounds.ENTITY_SUPERNOVA_BLACKHOLE.get(), 2F, 1.2F);
            if (tickCount == dev.jalrero.Ability.SUPERNOVA.warmupTicks) {
                // The blast takes the charge's position, caster, amplification and cast context.
                // It is tracked by the session only when the level accepted it.
                blast = new SpellSuperNova(EffectEntities.SUPERNOVA.get(), level(), getCaster(), getX(), getY(), getZ());
                blast.link(getCaster());
                blast.amplification(amplification);
                NativeSpellDamage.bind(blast, frame);
                if (level().addFreshEntity(blast)) session.trackProjectile(blast);
            }
            // The return keeps nova mode out of the pulse branch below.
            if (tickCount > 84) discard();
            return;
        }
        if (tickCount == dev.jalrero.Ability.SOLAR_FLARE.warmupTicks) {
            // Base damage is 2 times the configured multiplier; for example, a multiplier of 1.5
            // gives 3.
            float base = (float) (2D * ConfigHandler.COMMON.TOOLS_AND_ABILITIES.SUNS_BLESSING.sunsBlessingAttackMultiplier.get());
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3.2D), e -> e.isAlive() && !Allies.areAllies(frame.caster(), e))) {
                // Together with the 3.2 inflate, this limits hits to a sphere of radius 3.2,
                // compared as 10.24 squared.
                if (target.distanceToSqr(position()) > 3.2D * 3.2D) continue;
                DamageSource source = getCaster() instanceof Player p ? damageSources().playerAttack(p) : damageSources().mobAttack(getCaster());
                if (NativeDamage.hurt(this, target, source, base)) {
                    // The knockback is horizontal and points away from the centre: 1.8 per unit of
                    // direction and 0.1 upward. It applies only when NativeDamage.hurt reported a
                    // hit.
                    Vec3 direction = target.position().subtract(position()).multiply(1D, 0D, 1D).normalize();
                    target.push(direction.x * 1.8D, 0.1D, direction.z * 1.8D);
                    target.hurtMarked = true;
                }
            }
        }
        if (tickCount > 30) discard();
    }
}
