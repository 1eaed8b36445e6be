/*
 * Mod entry point. The constructor attaches each deferred register to the mod event bus and
 * subscribes two listeners. One listener supplies attribute sets for the mob types, and the other
 * feeds the enchantment bootstrap to datapack generation.
 */
package com.quavovia.geosmeltreforged;

import com.quavovia.geosmeltreforged.data.GeoDataComponents;
import com.quavovia.geosmeltreforged.entity.BattlebornMiniBoss;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.BoulderEntity;
import com.quavovia.geosmeltreforged.entity.BriskEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.WerewolfEntity;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;
import com.quavovia.geosmeltreforged.init.GeoSounds;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * The mod's entry point: puts every register on the mod bus, gives each mob its attributes and
 * hands the enchantments' bootstrap to data generation.
 */
@Mod(GeoSmeltReforged.MOD_ID)
public class GeoSmeltReforged {
    /**
     * Namespace of everything the mod registers; the literal "geosmelt" used by other registers
     * and model layers has to stay equal to it.
     */
    public static final String MOD_ID = "geosmelt";

    /**
     * Registers have to be attached here on the mod bus, before registry events fire; any entry
     * added to a register that is never attached is never registered.
     */
    public GeoSmeltReforged(IEventBus modBus, ModContainer container) {
        GeoEntities.ENTITY_TYPES.register(modBus);
        GeoSmeltItems.ITEMS.register(modBus);
        GeoSounds.SOUND_EVENTS.register(modBus);
        GeoDataComponents.DATA_COMPONENTS.register(modBus);
        GeoParticles.PARTICLE_TYPES.register(modBus);
        modBus.addListener(GeoSmeltReforged::registerAttributes);
        modBus.addListener(GeoSmeltReforged::gatherData);
    }

    /**
     * Lists nine entity types. GREATER_BEHOLDER reuses the beholder's attribute builder, so the
     * two share health and damage. A living entity type without an entry here has no attribute
     * set.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(GeoEntities.BEHOLDER.get(), BeholderEntity.createAttributes().build());
        event.put(GeoEntities.GREATER_BEHOLDER.get(), BeholderEntity.createAttributes().build());
        event.put(GeoEntities.BOULDER.get(), BoulderEntity.createAttributes().build());
        event.put(GeoEntities.GALAXY_CHAMPION.get(), GalaxyChampionEntity.createAttributes().build());
        event.put(GeoEntities.MOLELING.get(), MolelingEntity.createAttributes().build());
        event.put(GeoEntities.FIEND.get(), FiendEntity.createAttributes().build());
        event.put(GeoEntities.BATTLEBORN.get(), BattlebornMiniBoss.createAttributes().build());
        event.put(GeoEntities.WEREWOLF.get(), WerewolfEntity.createAttributes().build());
        event.put(GeoEntities.BRISK.get(), BriskEntity.createAttributes().build());
    }

    /**
     * Enchantments are datapack entries rather than a deferred register, so they come from
     * GeoEnchantments.bootstrap when data is generated.
     */
    private static void gatherData(GatherDataEvent event) {
        event.createDatapackRegistryObjects(new RegistrySetBuilder().add(Registries.ENCHANTMENT, GeoEnchantments::bootstrap));
    }
}
