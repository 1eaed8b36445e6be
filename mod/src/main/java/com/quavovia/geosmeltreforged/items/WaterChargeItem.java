/*
 * Gives the water charge two launch paths. use spawns an entity on the server aimed along the
 * player's rotation, while asProjectile, the ProjectileItem hook, builds one at a given position
 * for dispensing.
 */
package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.entity.WaterChargeEntity;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.Level;

/**
 * Thrown by hand or from a dispenser as a bouncing WaterChargeEntity; each throw uses one up.
 */
public class WaterChargeItem extends Item implements ProjectileItem {
    private static final float THROW_SPEED = 1.5f;

    public WaterChargeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server creates the entity, but the stack shrinks on both sides so the held
        // count updates at once. A player with infinite materials, such as in creative, keeps the
        // stack.
        if (!level.isClientSide()) {
            WaterChargeEntity charge = new WaterChargeEntity(level, player, stack);
            // Zero roll offset, speed 1.5 and inaccuracy 1.0.
            charge.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, THROW_SPEED, 1.0f);
            level.addFreshEntity(charge);
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        // Only the position and the stack are given here; aim and launch speed come from the
        // dispensing side of ProjectileItem.
        return new WaterChargeEntity(level, pos.x(), pos.y(), pos.z(), stack);
    }
}
