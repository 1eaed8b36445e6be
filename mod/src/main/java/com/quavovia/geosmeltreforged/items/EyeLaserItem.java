package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.data.GeoDataComponents;
import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.init.GeoEntities;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Held use fires a beam from the user's eyes. A beam removes itself after a few ticks, so while
 * the use lasts each beam is replaced before it expires, and the new one carries on its hit streak.
 */
public class EyeLaserItem extends Item {
    private static final int MAX_USE_DURATION = 72000;
    /**
     * A beam is discarded once its tickCount passes 5, so it is replaced at 5.
     */
    private static final int BEAM_REPLACE_AGE = 5;

    public EyeLaserItem(Properties properties) {
        super(properties);
    }

    public static int getMaxDamageTicks(ItemStack stack) {
        return stack.getOrDefault(GeoDataComponents.MAX_DAMAGE_TICKS.get(), 0);
    }

    public static void setMaxDamageTicks(ItemStack stack, int ticks) {
        stack.set(GeoDataComponents.MAX_DAMAGE_TICKS.get(), ticks);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return MAX_USE_DURATION;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide()) return;

        List<BeamProjectileEntity> beams = level.getEntitiesOfClass(BeamProjectileEntity.class, user.getBoundingBox().inflate(1.0),
                beam -> beam.getOwner() == user);
        BeamProjectileEntity current = beams.isEmpty() ? null : beams.get(0);
        if (current != null && current.tickCount < BEAM_REPLACE_AGE) return;

        BeamProjectileEntity beam = new BeamProjectileEntity(GeoEntities.BEAM_PROJECTILE.get(), level);
        beam.setOwner(user);
        beam.snapTo(user.getX(), user.getEyeY(), user.getZ(), user.getYRot(), user.getXRot());
        if (current != null) {
            beam.setConsecutiveHits(current.getConsecutiveHits());
            // The new beam carries on the old one's tick count (mod 2), so counted hits stay 2 ticks apart.
            beam.tickCount = current.tickCount % 2;
            current.discard();
        }
        level.addFreshEntity(beam);
    }
}
