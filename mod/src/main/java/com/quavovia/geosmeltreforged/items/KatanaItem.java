package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.data.GeoDataComponents;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Katana item whose melee hits gain bonus damage that ramps up with the game time since its last
 * landed hit. hurtEnemy stamps the current game time onto the stack as a data component, and
 * getAttackDamageBonus turns the time since that stamp into extra damage through getBonusDamage.
 * The Intention enchantment raises both the cap and the ramp time. Countering is read only to show
 * its percentage and readiness in the tooltip, where readiness means the bonus has reached its
 * cap.
 */
public class KatanaItem extends Item {

    /**
     * Ramp length in game ticks before Intention; each Intention level adds 200.
     */
    public static final long DEFAULT_TICKS_TO_MAX = 800;
    /**
     * Bonus cap before Intention; each Intention level adds 1.0.
     */
    public static final float DEFAULT_BONUS_DAMAGE_CAP = 4.0f;

    public KatanaItem(Properties properties) {
        super(properties);
    }

    /**
     * Linear ramp: bonus = min(elapsed / ticksToMax, 1) * cap. With Intention 2 the cap is 6.0
     * over 1200 ticks, so 600 ticks after the last hit gives 3.0, and any wait of 1200 ticks or
     * more gives 6.0.
     */
    public static float getBonusDamage(ItemStack stack, long currentTime) {
        // A katana that has never landed a hit has no stamp, so it gives no bonus until its first
        // hit.
        if (!stack.has(GeoDataComponents.LAST_ATTACK_TIME.get())) return 0.0f;
        
        int intentionLevel = getIntentionLevel(stack);
        float currentDamageCap = DEFAULT_BONUS_DAMAGE_CAP + intentionLevel;
        long currentTicksToMax = DEFAULT_TICKS_TO_MAX + (intentionLevel * 200L);

        long lastAttack = stack.getOrDefault(GeoDataComponents.LAST_ATTACK_TIME.get(), currentTime);
        // Clamps to 0 when the stored time is later than currentTime, so the bonus never goes
        // negative.
        long elapsed = Math.max(0, currentTime - lastAttack);
        float progress = Math.min((float) elapsed / currentTicksToMax, 1.0f);
        return progress * currentDamageCap;
    }

    /**
     * Finds the Intention level by scanning the stack's enchantments for a matching holder and
     * returns 0 when it is absent; this needs no Level or registry access, so static helpers and
     * tooltips can use it.
     */
    private static int getIntentionLevel(ItemStack stack) {
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).keySet().stream()
                .filter(holder -> holder.is(GeoEnchantments.INTENTION))
                .map(stack::getEnchantmentLevel)
                .findFirst()
                .orElse(0);
    }

    /**
     * Same scan for Countering, which only the tooltip uses.
     */
    private static int getCounteringLevel(ItemStack stack) {
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).keySet().stream()
                .filter(holder -> holder.is(GeoEnchantments.COUNTERING))
                .map(stack::getEnchantmentLevel)
                .findFirst()
                .orElse(0);
    }

    /**
     * A hit with the katana adds the bonus stored since its last hit.
     */
    @Override
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        ItemStack weapon = source.getWeaponItem();
        // A null weapon gives no bonus; the current time comes from the target's level.
        return weapon == null ? 0.0f : getBonusDamage(weapon, target.level().getGameTime());
    }

    /**
     * Each hit that lands restarts the bonus from this game time.
     */
    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Stamping the time resets the charge, so the next hit's bonus counts from this hit.
        stack.set(GeoDataComponents.LAST_ATTACK_TIME.get(), attacker.level().getGameTime());
    }

    /**
     * Progress is capped at exactly 1.0, so the bonus equals the cap once the ramp completes and
     * the >= test becomes true. A stack with no recorded hit always reads false, since its bonus
     * is 0 and the cap is at least 4.0.
     */
    public static boolean isChargeMaxed(ItemStack stack, long currentTime) {
        int intentionLevel = getIntentionLevel(stack);
        float maxCap = DEFAULT_BONUS_DAMAGE_CAP + intentionLevel;
        return getBonusDamage(stack, currentTime) >= maxCap;
    }

    @Override
    public void appendHoverText(ItemStack itemStack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
        // Without a level there is no game time, so only the superclass tooltip lines are added.
        if (context.level() != null) {
            long currentTime = context.level().getGameTime();
            
            int intentionLevel = getIntentionLevel(itemStack);
            float currentDamageCap = DEFAULT_BONUS_DAMAGE_CAP + intentionLevel;
            float currentBonus = getBonusDamage(itemStack, currentTime);
            
            // Same test as isChargeMaxed, recomputed here from the cap and bonus already in hand.
            boolean isMaxed = currentBonus >= currentDamageCap;
            
            int numberColor = isMaxed ? 0xC0392B : 0xE67E22; // Deep red for maxed, orange for charged percentage
            Component damageLine = Component.literal("Stored Bonus Damage: ")
                    .withStyle(Style.EMPTY.withColor(0x7F8C8D))
                    .append(Component.literal("+" + String.format("%.1f", currentBonus) + "⚔")
                            .withStyle(Style.EMPTY.withColor(numberColor).withBold(isMaxed)));
            
            tooltipAdder.accept(damageLine);

            // Inform player about current max damage potential
            tooltipAdder.accept(Component.literal(" - Max Cap: +" + currentDamageCap)
                    .withStyle(Style.EMPTY.withColor(0x95A5A6).withItalic(true)));
            
            // Add Counter Target status
            int counteringLevel = getCounteringLevel(itemStack);
            if (counteringLevel > 0) {
                // Countering shows 25% per level, so level 3 reads 75%.
                int counterPercent = counteringLevel * 25;
                int counterColor = isMaxed ? 0x9B59B6 : 0x7F8C8D; // Neon purple if ready
                Component counterLine = Component.literal("Countering Damage: ")
                        .withStyle(Style.EMPTY.withColor(0x7F8C8D))
                        .append(Component.literal(counterPercent + "%")
                                .withStyle(Style.EMPTY.withColor(counterColor).withBold(isMaxed)));
                tooltipAdder.accept(counterLine);
                
                if (isMaxed) {
                    tooltipAdder.accept(Component.literal(" - Counter Status: READY")
                            .withStyle(Style.EMPTY.withColor(0x2ECC71).withItalic(true)));
                } else {
                    tooltipAdder.accept(Component.literal(" - Counter Status: CHARGING")
                            .withStyle(Style.EMPTY.withColor(0xE67E22).withItalic(true)));
                }
            }
        }
        // The superclass lines come after the katana's own lines.
        super.appendHoverText(itemStack, context, displayComponent, tooltipAdder, tooltipFlag);
    }
}
