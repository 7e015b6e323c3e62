// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity.LivingEntity): health, hurt with invulnerable time, effects, gravity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    protected float maxHealth = 20F;
    private float health = maxHealth;
    private float lastHurt;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public boolean isDeadOrDying() { return health <= 0; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    /** Within 10 ticks of a hit only the part of a bigger hit above the last one lands, as in Minecraft. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying() || isInvulnerableTo(source)) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        return true;
    }

    public boolean isInvulnerableTo(DamageSource source) { return false; }

    protected void actuallyHurt(DamageSource source, float amount) {
        lastDamageSource = source;
        setHealth(health - amount);
        // Death removes the entity at once in this stub, whereas Minecraft plays a death animation
        // and removes it about twenty ticks later.
        if (isDeadOrDying()) remove(RemovalReason.KILLED);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3F) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        // A stronger effect simply replaces the old one here, whereas Minecraft keeps a weaker but
        // longer one hidden and restores it afterwards.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * Always the empty stack in this stub, unlike Minecraft, which returns the item held in the
     * main hand.
     */
    public ItemStack getMainHandItem() { return ItemStack.EMPTY; }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        effects.values().removeIf(effect -> !effect.tick());
        travel();
    }

    protected void travel() {
        setDeltaMovement(hasGravity() ? getDeltaMovement().add(0, -0.08, 0) : getDeltaMovement().multiply(1, 0, 1));
        move(MoverType.SELF, getDeltaMovement());
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(getDeltaMovement().multiply(friction, hasGravity() ? 0.98 : 0, friction));
    }

    protected boolean hasGravity() { return true; }
}
