// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item implements ItemLike {
    private final int maxDamage;
    private Holder.Reference<Item> holder;

    public Item(Properties properties) {
        this.maxDamage = properties.durability;
    }

    @Override public Item asItem() { return this; }

    public int getMaxDamage() { return maxDamage; }

    public Holder.Reference<Item> builtInRegistryHolder() {
        if (holder == null) {
            holder = BuiltInRegistries.ITEM.getHolder(this).orElseThrow(() -> new IllegalStateException("Unregistered item"));
        }
        return holder;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        return stack;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseDuration) {
        return false;
    }

    public int getUseDuration(ItemStack stack, LivingEntity user) { return 0; }

    public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.NONE; }

    /** Extra melee damage this item adds to a hit of the given damage. */
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) { return 0.0F; }

    /** Called after a melee hit with this item lands. */
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltipAdder, TooltipFlag flag) {
    }

    /** The block the player looks at within block reach (4.5 blocks), else a miss: a block ray cast only. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 eye = player.getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(4.5)), ClipContext.Block.OUTLINE, fluidMode, player));
    }

    @Override public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        int durability;

        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }

        /** How many fit in a stack; the stand-in does not cap stacks. */
        public Properties stacksTo(int count) {
            return this;
        }
    }

    public interface TooltipContext {
        Level level();
    }
}
