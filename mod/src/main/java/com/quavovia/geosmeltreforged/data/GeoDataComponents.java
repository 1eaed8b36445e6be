package com.quavovia.geosmeltreforged.data;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Values the mod keeps on item stacks.
 */
public class GeoDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "geosmelt");

    /**
     * Game time of the katana's last hit.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> LAST_ATTACK_TIME = DATA_COMPONENTS.register("last_attack_time",
            () -> DataComponentType.<Long>builder().build());

    /**
     * Ticks the eye laser has spent at its damage cap.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MAX_DAMAGE_TICKS = DATA_COMPONENTS.register("max_damage_ticks",
            () -> DataComponentType.<Integer>builder().build());
}
