// Stand-in for Minecraft's DamageSources (net.minecraft.world.damagesource.DamageSources): factory of common sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Damage types are fixed static holders here, not looked up from the world's registry as in
 * Minecraft, so datapacks cannot change them.
 */
public class DamageSources {
    public static final Holder<DamageType> MAGIC = Holder.direct(new DamageType("magic"));
    public static final Holder<DamageType> INDIRECT_MAGIC = Holder.direct(new DamageType("indirectMagic"));
    public static final Holder<DamageType> PLAYER_ATTACK = Holder.direct(new DamageType("player"));
    public static final Holder<DamageType> MOB_ATTACK = Holder.direct(new DamageType("mob"));
    public static final Holder<DamageType> FALL = Holder.direct(new DamageType("fall"));
    public static final Holder<DamageType> FREEZE = Holder.direct(new DamageType("freeze"));

    public DamageSource magic() { return new DamageSource(MAGIC); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return new DamageSource(INDIRECT_MAGIC, direct, causing); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob); }
    public DamageSource fall() { return new DamageSource(FALL); }
    public DamageSource freeze() { return new DamageSource(FREEZE); }
}
