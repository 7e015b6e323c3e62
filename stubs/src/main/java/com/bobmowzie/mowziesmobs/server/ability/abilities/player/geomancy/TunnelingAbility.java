// Stand-in for Mowzie's Mobs' TunnelingAbility (com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy.TunnelingAbility): the Earthrend Gauntlet's dig through the ground.
package com.bobmowzie.mowziesmobs.server.ability.abilities.player.geomancy;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.ability.AbilitySection;
import com.bobmowzie.mowziesmobs.server.ability.AbilityType;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityBlockSwapper;
import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.bobmowzie.mowziesmobs.server.potion.EffectGeomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TunnelingAbility extends Ability<Player> {
    public static final int DIVE_TICKS = 8;
    private boolean underground;

    public TunnelingAbility(AbilityType<Player, TunnelingAbility> type, Player user) {
        super(type, user, new AbilitySection[0]);
    }

    public boolean damageGauntlet() { return true; }

    @Override
    public void start() {
        super.start();
        underground = false;
        getUser().getAbilities().flying = false;
        getUser().onUpdateAbilities();
    }

    @Override
    public void end() {
        super.end();
        underground = false;
    }

    /** With a working gauntlet the player dives, then digs along its look; without one it climbs out. */
    @Override
    public void tickUsing() {
        Player player = getUser();
        Level level = player.level();
        underground = inTunnel(player);
        ItemStack stack = player.getMainHandItem();
        boolean digging = stack.getItem() == ItemHandler.EARTHREND_GAUNTLET.get()
                && (!damageGauntlet() || stack.getDamageValue() < stack.getMaxDamage());
        Vec3 step;
        if (digging) step = getTicksInUse() <= DIVE_TICKS ? new Vec3(0, -0.3, 0) : player.getLookAngle().scale(0.3);
        else if (underground) step = new Vec3(0, 0.5, 0);
        else return;
        AABB box = player.getBoundingBox().move(step);
        boolean blocked = false;
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir()) continue;
                    if (!EffectGeomancy.isBlockUseable(state)) blocked = true;
                    else if (!level.isClientSide) level.addFreshEntity(new EntityBlockSwapper.EntityBlockSwapperTunneling(level, pos, Blocks.AIR.defaultBlockState(), 10));
                }
        if (!blocked) player.setPos(player.position().add(step));
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(0.5), e -> e != player))
            target.hurt(player.damageSources().playerAttack(player), 4F);
        if (digging && damageGauntlet() && !stack.isEmpty() && getTicksInUse() % 20 == 0) stack.setDamageValue(stack.getDamageValue() + 1);
        underground = inTunnel(player);
    }

    private static boolean inTunnel(Player player) {
        return !player.level().getEntitiesOfClass(EntityBlockSwapper.EntityBlockSwapperTunneling.class, player.getBoundingBox()).isEmpty();
    }
}
