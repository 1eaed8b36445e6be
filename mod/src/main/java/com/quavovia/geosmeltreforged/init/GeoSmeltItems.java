/*
 * Registers the mod's items through one deferred item register under the "geosmelt" namespace.
 * Each field pairs a registry name with a factory that receives the item properties, plus base
 * properties. The staffs and the eye laser get 250 durability, the axe and katana 500, the great
 * sword 300, and the water charge stacks to 16 instead. Each handle resolves to its item only once
 * registration has run.
 */
package com.quavovia.geosmeltreforged.init;

import com.quavovia.geosmeltreforged.items.BattleAxeItem;
import com.quavovia.geosmeltreforged.items.BeholderStaffItem;
import com.quavovia.geosmeltreforged.items.ChaosStaffItem;
import com.quavovia.geosmeltreforged.items.EarthStaffItem;
import com.quavovia.geosmeltreforged.items.ElectroStaffItem;
import com.quavovia.geosmeltreforged.items.EyeLaserItem;
import com.quavovia.geosmeltreforged.items.FlameStaffItem;
import com.quavovia.geosmeltreforged.items.FrostStaffItem;
import com.quavovia.geosmeltreforged.items.KatanaItem;
import com.quavovia.geosmeltreforged.items.WaterChargeItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every item of the mod. Staffs and weapons wear down with use, so each has a durability.
 */
public class GeoSmeltItems {
    /**
     * Every field below is added to this register, so it must be handed to the mod event bus
     * before any of these items exist; reading a handle before registration has run is not valid.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("geosmelt");

    /**
     * Base damage of the battle axe's tornado, before Whirling and the distance multiplier.
     */
    public static final float BATTLE_AXE_TORNADO_DAMAGE = 4.0f;

    /**
     * A lambda is used here instead of a constructor reference because the axe also takes the
     * tornado damage constant alongside the properties.
     */
    public static final DeferredItem<BattleAxeItem> BATTLE_AXE = ITEMS.registerItem("battle_axe",
            properties -> new BattleAxeItem(properties, BATTLE_AXE_TORNADO_DAMAGE), new Item.Properties().durability(500));
    public static final DeferredItem<BeholderStaffItem> BEHOLDER_STAFF = ITEMS.registerItem("beholder_staff",
            BeholderStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<ChaosStaffItem> CHAOS_STAFF = ITEMS.registerItem("chaos_staff",
            ChaosStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<EarthStaffItem> EARTH_STAFF = ITEMS.registerItem("earth_staff",
            EarthStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<ElectroStaffItem> ELECTRO_STAFF = ITEMS.registerItem("electro_staff",
            ElectroStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<FlameStaffItem> FLAME_STAFF = ITEMS.registerItem("flame_staff",
            FlameStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<FrostStaffItem> FROST_STAFF = ITEMS.registerItem("frost_staff",
            FrostStaffItem::new, new Item.Properties().durability(250));
    public static final DeferredItem<KatanaItem> KATANA = ITEMS.registerItem("katana",
            KatanaItem::new, new Item.Properties().durability(500));
    public static final DeferredItem<EyeLaserItem> EYE_LASER = ITEMS.registerItem("eye_laser",
            EyeLaserItem::new, new Item.Properties().durability(250));
    /**
     * Unlike the others it sets no durability, which is what lets it stack to 16; a durability
     * entry would set the stack size to 1.
     */
    public static final DeferredItem<WaterChargeItem> WATER_CHARGE = ITEMS.registerItem("water_charge",
            WaterChargeItem::new, new Item.Properties().stacksTo(16));
    /**
     * A plain Item with no behaviour of its own beyond its 300 durability.
     */
    public static final DeferredItem<Item> RUSTED_IRON_GREAT_SWORD = ITEMS.registerItem("rusted_iron_great_sword",
            Item::new, new Item.Properties().durability(300));
}
