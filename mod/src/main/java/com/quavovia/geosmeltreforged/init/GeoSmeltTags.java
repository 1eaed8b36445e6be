/*
 * Declares fixed tag keys in the geosmelt namespace for three registries: blocks, items and
 * enchantments. Each field is built once when the class initializes and holds only a registry key
 * plus an identifier, with no list of members, so the class keeps no mutable state. Other code
 * tests membership by passing these fields to tag checks. Those checks see members only once data
 * pack tags have been loaded, so the declaration order of the fields does not matter.
 */
package com.quavovia.geosmeltreforged.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Only keys are declared here; membership comes from data packs. For example, "ingots/starcinium"
 * is read from data/geosmelt/tags/item/ingots/starcinium.json. A tag with no file is empty, so
 * checks against it return false rather than failing.
 */
public class GeoSmeltTags {

    /**
     * The path must match the JSON file name. Renaming only one of them leaves the tag empty
     * without any error.
     */
    public static final TagKey<Block> NEEDS_STARCINIUM_TOOL = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "needs_starcinium_tool"));
    /**
     * Every key repeats the literal namespace "geosmelt". A typo in one field creates a separate
     * tag id that no file fills, so that tag stays empty and raises no error.
     */
    public static final TagKey<Block> INCORRECT_FOR_STARCINIUM_TOOL = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "incorrect_for_starcinium_tool"));
    /**
     * A block belongs to this tag only if it is listed in
     * data/geosmelt/tags/block/emerald_boosted.json or pulled in from another tag that file
     * references.
     */
    public static final TagKey<Block> EMERALD_BOOSTED = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "emerald_boosted"));
    public static final TagKey<Block> TERRAFORMER_MINEABLE = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "terraformer_mineable"));
    /**
     * The field name says MINABLE and the path says minable. Any JSON file for it must use the
     * path spelling exactly.
     */
    public static final TagKey<Block> MINING_CHARGE_VEIN_MINABLE = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "mining_charge_vein_minable"));

    /**
     * This is a block key like the ones above. Its file would be tags/block/moleling_breaks.json.
     */
    public static final TagKey<Block> MOLELING_BREAKS = TagKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath("geosmelt", "moleling_breaks"));

    /**
     * BuiltInRegistries.ITEM.key() gives the item registry key, so these item tags load from
     * tags/item/ rather than tags/block/.
     */
    public static final TagKey<Item> GREAT_SWORD = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "great_sword"));
    public static final TagKey<Item> ONE_HANDED_ITEM = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "one_handed_item"));
    public static final TagKey<Item> NO_GRAVITY_ITEM = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "no_gravity_item"));

    /**
     * These are two separate tags, so listing an item in one does not add it to the other. A JSON
     * file can only include the other tag through a "#geosmelt:silver_items" entry.
     */
    public static final TagKey<Item> WEREWOLF_BANE = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "werewolf_bane"));
    public static final TagKey<Item> SILVER_ITEMS = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "silver_items"));

    /**
     * Each material has its own tool key. Adding a new material needs both a new field and a
     * matching tags/item/<name>_tool.json.
     */
    public static final TagKey<Item> EMERALD_TOOL = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "emerald_tool"));
    public static final TagKey<Item> EMERALD_WEAPON = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "emerald_weapon"));
    public static final TagKey<Item> HADERITE_TOOL = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "haderite_tool"));
    public static final TagKey<Item> CITRINE_TOOL = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "citrine_tool"));
    public static final TagKey<Item> ONYX_TOOL = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "onyx_tool"));

    /**
     * These sit in the geosmelt namespace, not a shared one, so other mods' ingot and gem tags are
     * not merged into them.
     */
    public static final TagKey<Item> INGOTS_STARCINIUM = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "ingots/starcinium"));
    /**
     * A slash in the path maps to a subfolder, here tags/item/ingots/deep_steel.json.
     */
    public static final TagKey<Item> INGOTS_DEEP_STEEL = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "ingots/deep_steel"));
    /**
     * The field names use MINERAL_ but the paths use gems/. The file location follows the path, so
     * it is tags/item/gems/grand_emerald.json.
     */
    public static final TagKey<Item> MINERAL_GRAND_EMERALD = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "gems/grand_emerald"));
    public static final TagKey<Item> MINERAL_HADERITE = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "gems/haderite"));
    public static final TagKey<Item> MINERAL_CITRINE = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "gems/citrine"));
    public static final TagKey<Item> MINERAL_ONYX = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "gems/onyx"));

    /**
     * Each of the four equipment keys is separate, so each slot's item list is kept on its own. An
     * item listed only under the helmet tag does not match the boots tag.
     */
    public static final TagKey<Item> ELECTRO_IMMUNE_HELMET = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "electro_immune_helmet"));
    public static final TagKey<Item> ELECTRO_IMMUNE_CHESTPLATE = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "electro_immune_chestplate"));
    public static final TagKey<Item> ELECTRO_IMMUNE_LEGGINGS = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "electro_immune_leggings"));
    public static final TagKey<Item> ELECTRO_IMMUNE_BOOTS = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath("geosmelt", "electro_immune_boots"));

    /**
     * ItemTags.create gives the same kind of key as TagKey.create on the item registry, so the two
     * forms are interchangeable.
     */
    public static final TagKey<Item> WHIRLING_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/whirling"));

    /**
     * Enchantments live in a data-driven registry, so the key is Registries.ENCHANTMENT rather
     * than a built-in registry. These tags resolve only through a level's registry access.
     */
    public static final TagKey<Enchantment> WHIRLING_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/whirling"));

    /**
     * This key uses the same enchantment registry key as WHIRLING_EXCLUSIVE. Its file is
     * data/geosmelt/tags/enchantment/exclusive_set/sundering.json.
     */
    public static final TagKey<Enchantment> SUNDERING_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/sundering"));

    /**
     * This is an item tag made with ItemTags.create, under the enchantable/ folder:
     * tags/item/enchantable/sundering.json.
     */
    public static final TagKey<Item> SUNDERING_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/sundering"));
    public static final TagKey<Item> INTENTION_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/intention"));
    public static final TagKey<Item> COUNTERING_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/countering"));
    /**
     * The four staff keys differ only in their path segment, so each is read from its own file
     * under tags/item/enchantable/.
     */
    public static final TagKey<Item> ELECTRO_STAFF_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/electro_staff"));
    public static final TagKey<Item> FLAME_STAFF_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/flame_staff"));
    public static final TagKey<Item> EARTH_STAFF_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/earth_staff"));
    /**
     * If the frost_staff file is missing, this tag is empty and any item check against it returns
     * false.
     */
    public static final TagKey<Item> FROST_STAFF_ENCHANTABLE = ItemTags.create(Identifier.fromNamespaceAndPath("geosmelt", "enchantable/frost_staff"));

    /**
     * These enchantment keys follow the exclusive_set/<name> pattern. Each is filled from
     * tags/enchantment/exclusive_set/<name>.json.
     */
    public static final TagKey<Enchantment> INTENTION_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/intention"));
    public static final TagKey<Enchantment> COUNTERING_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/countering"));
    public static final TagKey<Enchantment> ZAPPING_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/zapping"));
    /**
     * Paths in the same registry must be unique. Two fields built from the same path would be
     * equal keys that share one tag.
     */
    public static final TagKey<Enchantment> SOULTHROWER_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/soulthrower"));
    public static final TagKey<Enchantment> FLAMETHROWER_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/flamethrower"));
    public static final TagKey<Enchantment> BARRAGE_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/barrage"));
    /**
     * Like the others, this key is bound only through registry access, so it has no members until
     * enchantment tags are loaded.
     */
    public static final TagKey<Enchantment> EARTHQUAKE_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/earthquake"));
    public static final TagKey<Enchantment> SNOWBALL_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/snowball"));
    /**
     * The underscore in snowflake_barrage is part of the file name, so the file is
     * exclusive_set/snowflake_barrage.json.
     */
    public static final TagKey<Enchantment> SNOWFLAKE_BARRAGE_EXCLUSIVE = TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("geosmelt", "exclusive_set/snowflake_barrage"));

}
