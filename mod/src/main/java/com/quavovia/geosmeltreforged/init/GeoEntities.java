/*
 * Declares every entity type of the mod as a deferred registry entry: each static field calls
 * register, which derives the registry key from the name and stores a supplier that builds the
 * type from its builder once the entity registry is filled. Projectiles go under MobCategory.MISC
 * and mobs under MONSTER, and each builder fixes the hitbox width and height in blocks. Other code
 * reaches a type through its holder's get(), which works only after ENTITY_TYPES has been added to
 * the mod event bus and registration has run.
 */
package com.quavovia.geosmeltreforged.init;

import com.quavovia.geosmeltreforged.entity.AberrationBlastEntity;
import com.quavovia.geosmeltreforged.entity.BattlebornMiniBoss;
import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.BoulderEntity;
import com.quavovia.geosmeltreforged.entity.BriskEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.GreaterBeholderEntity;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.RollingSnowballEntity;
import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;
import com.quavovia.geosmeltreforged.entity.SnowflakeProjectile;
import com.quavovia.geosmeltreforged.entity.ThrownBlockProjectile;
import com.quavovia.geosmeltreforged.entity.WaterChargeEntity;
import com.quavovia.geosmeltreforged.entity.WerewolfEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every entity type of the mod, registered as geosmelt:<name>.
 */
public class GeoEntities {
    /**
     * Static fields initialise top to bottom, and every holder below calls register, which uses
     * ENTITY_TYPES. If this field were moved below them it would still be null at that point, and
     * class initialisation would fail.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "geosmelt");

    // Projectiles
    public static final DeferredHolder<EntityType<?>, EntityType<AberrationBlastEntity>> ABERRATION_BLAST = register("aberration_blast",
            EntityType.Builder.<AberrationBlastEntity>of(AberrationBlastEntity::new, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final DeferredHolder<EntityType<?>, EntityType<BeholderBlastEntity>> BEHOLDER_BLAST = register("beholder_blast",
            EntityType.Builder.<BeholderBlastEntity>of(BeholderBlastEntity::new, MobCategory.MISC).sized(1.0f, 1.0f));
    /**
     * The box is 0.25 blocks a side. BeamProjectileRenderer draws the beam to the length the
     * entity reports, so the drawn beam can reach far past this box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BeamProjectileEntity>> BEAM_PROJECTILE = register("beam_projectile",
            EntityType.Builder.<BeamProjectileEntity>of(BeamProjectileEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final DeferredHolder<EntityType<?>, EntityType<WaterChargeEntity>> WATER_CHARGE = register("water_charge",
            EntityType.Builder.<WaterChargeEntity>of(WaterChargeEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final DeferredHolder<EntityType<?>, EntityType<RollingSnowballEntity>> ROLLING_SNOWBALL = register("rolling_snowball",
            EntityType.Builder.<RollingSnowballEntity>of(RollingSnowballEntity::new, MobCategory.MISC).sized(0.8f, 0.8f));
    /**
     * The registry id is geosmelt:flame, not shot_flame. A rename must keep this string, or flames
     * saved in existing worlds no longer match a type.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShotFlameEntity>> FLAME = register("flame",
            EntityType.Builder.<ShotFlameEntity>of(ShotFlameEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final DeferredHolder<EntityType<?>, EntityType<SnowflakeProjectile>> SNOWFLAKE_PROJECTILE = register("snowflake_projectile",
            EntityType.Builder.<SnowflakeProjectile>of(SnowflakeProjectile::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final DeferredHolder<EntityType<?>, EntityType<ThrownBlockProjectile>> THROWN_BLOCK = register("thrown_block",
            EntityType.Builder.<ThrownBlockProjectile>of(ThrownBlockProjectile::new, MobCategory.MISC).sized(0.5f, 0.5f));

    // Mobs
    public static final DeferredHolder<EntityType<?>, EntityType<BeholderEntity>> BEHOLDER = register("beholder",
            EntityType.Builder.<BeholderEntity>of(BeholderEntity::new, MobCategory.MONSTER).sized(1.2f, 2.0f));
    /**
     * Width 1.6 matches GreaterBeholderModel's cube once the renderer's 1.4 scale applies: 18
     * pixels × 1.4 = 25.2 pixels, and 25.2 / 16 ≈ 1.58 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GreaterBeholderEntity>> GREATER_BEHOLDER = register("greater_beholder",
            EntityType.Builder.<GreaterBeholderEntity>of(GreaterBeholderEntity::new, MobCategory.MONSTER).sized(1.6f, 2.6f));
    public static final DeferredHolder<EntityType<?>, EntityType<BoulderEntity>> BOULDER = register("boulder",
            EntityType.Builder.<BoulderEntity>of(BoulderEntity::new, MobCategory.MONSTER).sized(1.4f, 1.4f));
    /**
     * ChampionModel's body is 35 pixels tall, and 35 / 16 ≈ 2.19 blocks, so it nearly fills the
     * 2.2-block height; its 12-pixel width is 0.75 blocks against the box's 0.8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GalaxyChampionEntity>> GALAXY_CHAMPION = register("galaxy_champion",
            EntityType.Builder.<GalaxyChampionEntity>of(GalaxyChampionEntity::new, MobCategory.MONSTER).sized(0.8f, 2.2f));
    /**
     * The box is 0.6 by 0.9 blocks, while MolelingModel's 10 by 14 pixel body is 0.625 by 0.875
     * blocks, so the model pokes slightly out of the box's sides.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MolelingEntity>> MOLELING = register("moleling",
            EntityType.Builder.<MolelingEntity>of(MolelingEntity::new, MobCategory.MONSTER).sized(0.6f, 0.9f));
    public static final DeferredHolder<EntityType<?>, EntityType<FiendEntity>> FIEND = register("fiend",
            EntityType.Builder.<FiendEntity>of(FiendEntity::new, MobCategory.MONSTER).sized(0.6f, 1.95f));
    public static final DeferredHolder<EntityType<?>, EntityType<BattlebornMiniBoss>> BATTLEBORN = register("battleborn",
            EntityType.Builder.<BattlebornMiniBoss>of(BattlebornMiniBoss::new, MobCategory.MONSTER).sized(0.8f, 2.4f));
    public static final DeferredHolder<EntityType<?>, EntityType<WerewolfEntity>> WEREWOLF = register("werewolf",
            EntityType.Builder.<WerewolfEntity>of(WerewolfEntity::new, MobCategory.MONSTER).sized(0.8f, 2.2f));
    public static final DeferredHolder<EntityType<?>, EntityType<BriskEntity>> BRISK = register("brisk",
            EntityType.Builder.<BriskEntity>of(BriskEntity::new, MobCategory.MONSTER).sized(0.6f, 1.8f));

    /**
     * Builds both the registry name and the key from the same string, so "moleling", for example,
     * gives the entry geosmelt:moleling and a key that matches it.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("geosmelt", name));
        // build runs inside the supplier, not here, so the builder is kept until the register
        // fires; EntityType.Builder.build needs the key to name the type.
        return ENTITY_TYPES.register(name, () -> builder.build(key));
    }
}
