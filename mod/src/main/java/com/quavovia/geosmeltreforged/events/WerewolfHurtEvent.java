/*
 * Doubles incoming damage to a werewolf when the direct attacker's main-hand item carries the bane
 * or silver tag, and halves it otherwise. For example, 8 damage becomes 16 or 4.
 */
package com.quavovia.geosmeltreforged.events;

import com.quavovia.geosmeltreforged.entity.WerewolfEntity;
import com.quavovia.geosmeltreforged.init.GeoSmeltTags;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class WerewolfHurtEvent {
    @SubscribeEvent
    public static void onWerewolfHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof WerewolfEntity) {
            // Only living direct sources count; damage with no direct entity, or with a non-living
            // one, passes unchanged.
            if (event.getSource().getDirectEntity() instanceof LivingEntity attacker) {
                ItemStack weapon = attacker.getMainHandItem();
                if (weapon.is(GeoSmeltTags.WEREWOLF_BANE) || weapon.is(GeoSmeltTags.SILVER_ITEMS)) {
                    event.setAmount(event.getAmount() * 2.0F);
                } else {
                    event.setAmount(event.getAmount() * 0.5F);
                }
            }
        }
    }
}
