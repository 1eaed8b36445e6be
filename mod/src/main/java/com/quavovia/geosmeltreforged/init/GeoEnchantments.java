/*
 * Declares keys for eleven enchantments in the geosmelt namespace and defines them in a bootstrap
 * that a registry data context calls. Every definition uses the same numbers and main-hand slot;
 * they differ only in their supported-item tag and their exclusive-enchantment tag. Three pairs of
 * staff enchantments each share one item tag.
 */
package com.quavovia.geosmeltreforged.init;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class GeoEnchantments {
    /**
     * A key is only an identifier. Holding one does not mean the enchantment exists; the entry is
     * defined only in bootstrap.
     */
    public static final ResourceKey<Enchantment> WHIRLING = create("whirling");
    public static final ResourceKey<Enchantment> SUNDERING = create("sundering");
    public static final ResourceKey<Enchantment> INTENTION = create("intention");
    public static final ResourceKey<Enchantment> COUNTERING = create("countering");

    public static final ResourceKey<Enchantment> ZAPPING = create("zapping");

    public static final ResourceKey<Enchantment> SOULTHROWER = create("soulthrower");
    public static final ResourceKey<Enchantment> FLAMETHROWER = create("flamethrower");
    public static final ResourceKey<Enchantment> BOULDER_BARRAGE = create("boulder_barrage");
    public static final ResourceKey<Enchantment> EARTHQUAKE = create("earthquake");

    public static final ResourceKey<Enchantment> SNOWBALL = create("snowball");
    public static final ResourceKey<Enchantment> SNOWFLAKE_BARRAGE = create("snowflake_barrage");


    /**
     * Builds a key in the enchantment registry. For example, "whirling" gives geosmelt:whirling.
     */
    private static ResourceKey<Enchantment> create(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", name));
    }

    public static void bootstrap(BootstrapContext<Enchantment> ctx) {
        // These lookups turn tag keys into the holder sets that definitions and exclusivity rules
        // take.
        HolderGetter<Item> items = ctx.lookup(Registries.ITEM);
        HolderGetter<Enchantment> enchantments = ctx.lookup(Registries.ENCHANTMENT);

        // The arguments are: supported items, weight 6, max level 3, and a minimum cost of 5 plus
        // 7 per level above the first. The maximum cost is a flat 50, the anvil cost is 5, and
        // only the main hand counts. At level 3 the cost range is 5 + 7·2 = 19 up to 50. The
        // identifier given to build names the description. The numbers are repeated in all eleven
        // calls, so changing one means editing each.
        ctx.register(WHIRLING, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.WHIRLING_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.WHIRLING_EXCLUSIVE)).build(WHIRLING.identifier()));
        ctx.register(SUNDERING, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.SUNDERING_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.SUNDERING_EXCLUSIVE)).build(SUNDERING.identifier()));
        ctx.register(INTENTION, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.INTENTION_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.INTENTION_EXCLUSIVE)).build(INTENTION.identifier()));
        ctx.register(COUNTERING, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.COUNTERING_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.COUNTERING_EXCLUSIVE)).build(COUNTERING.identifier()));

        // Zapping is the only enchantment here on the electro-staff tag.
        ctx.register(ZAPPING, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.ELECTRO_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.ZAPPING_EXCLUSIVE)).build(ZAPPING.identifier()));

        // Soulthrower and flamethrower both target the flame-staff tag. Whether they may coexist
        // on one staff therefore rests on their exclusive tags.
        ctx.register(SOULTHROWER, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.FLAME_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.SOULTHROWER_EXCLUSIVE)).build(SOULTHROWER.identifier()));
        ctx.register(FLAMETHROWER, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.FLAME_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.FLAMETHROWER_EXCLUSIVE)).build(FLAMETHROWER.identifier()));
        // The earth-staff pair uses the same shared-tag arrangement as the flame pair. Boulder
        // barrage takes the barrage tag as its exclusive set.
        ctx.register(BOULDER_BARRAGE, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.EARTH_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.BARRAGE_EXCLUSIVE)).build(BOULDER_BARRAGE.identifier()));
        ctx.register(EARTHQUAKE, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.EARTH_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.EARTHQUAKE_EXCLUSIVE)).build(EARTHQUAKE.identifier()));

        // The frost-staff pair follows the same pattern.
        ctx.register(SNOWBALL, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.FROST_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.SNOWBALL_EXCLUSIVE)).build(SNOWBALL.identifier()));
        ctx.register(SNOWFLAKE_BARRAGE, Enchantment.enchantment(Enchantment.definition(items.getOrThrow(GeoSmeltTags.FROST_STAFF_ENCHANTABLE), 6, 3, Enchantment.dynamicCost(5, 7), Enchantment.dynamicCost(50, 0), 5, EquipmentSlotGroup.MAINHAND))
                .exclusiveWith(enchantments.getOrThrow(GeoSmeltTags.SNOWFLAKE_BARRAGE_EXCLUSIVE)).build(SNOWFLAKE_BARRAGE.identifier()));
    }
}
