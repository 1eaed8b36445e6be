/*
 * Client-side setup for the mod's visuals, split over three event handlers: particle types get
 * providers, entity types get renderer factories, and four model layer locations get their mesh
 * definitions. registerRenderers stores only factories, and the renderers are built later. Any
 * renderer or layer that bakes a location, as ChampionEyesLayer and ChampionDashingLayer bake
 * ChampionModel.LAYER_LOCATION, finds it only if registerLayerDefinitions registered it. Every
 * handler reads types through holder get() calls, so the deferred registers in GeoParticles and
 * GeoEntities must already be filled when these events fire.
 */
package com.quavovia.geosmeltreforged.init;

import com.quavovia.geosmeltreforged.entity.BattlebornSkeletonRenderer;
import com.quavovia.geosmeltreforged.entity.BriskRenderer;
import com.quavovia.geosmeltreforged.entity.models.BeholderModel;
import com.quavovia.geosmeltreforged.entity.models.ChampionModel;
import com.quavovia.geosmeltreforged.entity.models.GreaterBeholderModel;
import com.quavovia.geosmeltreforged.entity.models.MolelingModel;
import com.quavovia.geosmeltreforged.entity.render.BeamProjectileRenderer;
import com.quavovia.geosmeltreforged.entity.render.BeholderBlastRenderer;
import com.quavovia.geosmeltreforged.entity.render.BeholderRenderer;
import com.quavovia.geosmeltreforged.entity.render.GalaxyChampionRenderer;
import com.quavovia.geosmeltreforged.entity.render.GreaterBeholderRenderer;
import com.quavovia.geosmeltreforged.entity.render.MolelingRenderer;
import com.quavovia.geosmeltreforged.entity.render.RollingSnowballRenderer;
import com.quavovia.geosmeltreforged.entity.render.ShotFlameRenderer;
import com.quavovia.geosmeltreforged.entity.render.SnowflakeProjectileRenderer;
import com.quavovia.geosmeltreforged.particles.BeetleParticle;
import com.quavovia.geosmeltreforged.particles.BeholderLaserParticle;
import com.quavovia.geosmeltreforged.particles.BigSplashParticle;
import com.quavovia.geosmeltreforged.particles.BubbleRingParticle;
import com.quavovia.geosmeltreforged.particles.ElectricityParticle;
import com.quavovia.geosmeltreforged.particles.ExpulsionParticle;
import com.quavovia.geosmeltreforged.particles.FlamingGustParticle;
import com.quavovia.geosmeltreforged.particles.GalaxiusSweepParticle;
import com.quavovia.geosmeltreforged.particles.MiniStarParticle;
import com.quavovia.geosmeltreforged.particles.ShadowCloudParticle;
import com.quavovia.geosmeltreforged.particles.SmokeCloudParticle;
import com.quavovia.geosmeltreforged.particles.SoulOrbParticle;
import com.quavovia.geosmeltreforged.particles.StarParticle;
import com.quavovia.geosmeltreforged.particles.WaterExplosionParticle;
import com.quavovia.geosmeltreforged.particles.WerewolfSlashParticle;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.SnowflakeParticle;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Dist.CLIENT keeps these subscriptions to the physical client, since renderers, model layers and
 * particle providers exist only there.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class GeoEvents {

    /**
     * The provider classes decide each particle's motion and lifetime, while the sprites come from
     * the set the event supplies for that type. Two types that share one provider class can
     * therefore still look different.
     */
    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // Every type in GeoParticles needs exactly one provider here. A type with no provider here
        // cannot be drawn on the client.
        event.registerSpriteSet(GeoParticles.FLAMING_GUST.get(), FlamingGustParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.GALAXIUS_SWEEP.get(), GalaxiusSweepParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.ELECTRICITY.get(), ElectricityParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BUBBLE_RING.get(), BubbleRingParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BIG_SPLASH.get(), BigSplashParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.WATER_EXPLOSION.get(), WaterExplosionParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SHADOW_CLOUD.get(), ShadowCloudParticle.Provider::new);
        // GALAXY_SPARKS is drawn by ExpulsionParticle even though the names differ.
        event.registerSpriteSet(GeoParticles.GALAXY_SPARKS.get(), ExpulsionParticle.Provider::new);
        // Aberrated flame and snowflakes reuse the vanilla flame and snowflake providers. They
        // keep vanilla motion but take the sprite set of this mod's type.
        event.registerSpriteSet(GeoParticles.ABERRATED_FLAME.get(), FlameParticle.Provider::new);
        // MINI_STAR and STAR have separate provider classes, so a change to one leaves the other
        // as it is.
        event.registerSpriteSet(GeoParticles.MINI_STAR.get(), MiniStarParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.STAR.get(), StarParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BEETLE.get(), BeetleParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SOUL_ORB.get(), SoulOrbParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.WEREWOLF_SLASH.get(), WerewolfSlashParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BEHOLDER_LASER.get(), BeholderLaserParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SMOKE_CLOUD.get(), SmokeCloudParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SNOWFLAKES.get(), SnowflakeParticle.Provider::new);
    }

    /**
     * Each factory takes an EntityRendererProvider.Context. The generic types must line up, so a
     * renderer written for one entity class cannot be registered for another type.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(GeoEntities.BEHOLDER.get(), BeholderRenderer::new);
        event.registerEntityRenderer(GeoEntities.GREATER_BEHOLDER.get(), GreaterBeholderRenderer::new);
        // ChampionDashingLayer takes a GalaxyChampionRenderer in its constructor and asks it for
        // the texture, so that layer fits only this renderer class.
        event.registerEntityRenderer(GeoEntities.GALAXY_CHAMPION.get(), GalaxyChampionRenderer::new);
        event.registerEntityRenderer(GeoEntities.MOLELING.get(), MolelingRenderer::new);
        event.registerEntityRenderer(GeoEntities.BATTLEBORN.get(), BattlebornSkeletonRenderer::new);
        event.registerEntityRenderer(GeoEntities.BRISK.get(), BriskRenderer::new);
        event.registerEntityRenderer(GeoEntities.BEHOLDER_BLAST.get(), BeholderBlastRenderer::new);
        // BeamProjectileRenderer copies length, yaw, pitch and whether the owner is a
        // BeholderEntity into its state each frame; a beholder's beam is drawn 1.5 times as wide.
        event.registerEntityRenderer(GeoEntities.BEAM_PROJECTILE.get(), BeamProjectileRenderer::new);
        event.registerEntityRenderer(GeoEntities.ROLLING_SNOWBALL.get(), RollingSnowballRenderer::new);
        event.registerEntityRenderer(GeoEntities.FLAME.get(), ShotFlameRenderer::new);
        event.registerEntityRenderer(GeoEntities.SNOWFLAKE_PROJECTILE.get(), SnowflakeProjectileRenderer::new);
        // ThrownItemRenderer accepts only entities that are also ItemSuppliers, so
        // WaterChargeEntity must supply an item, which the renderer draws as a flat sprite turned
        // toward the camera.
        event.registerEntityRenderer(GeoEntities.WATER_CHARGE.get(), ThrownItemRenderer::new);
        // The files hold no renderer for these, so they are not drawn.
        event.registerEntityRenderer(GeoEntities.ABERRATION_BLAST.get(), NoopRenderer::new);
        event.registerEntityRenderer(GeoEntities.THROWN_BLOCK.get(), NoopRenderer::new);
        event.registerEntityRenderer(GeoEntities.BOULDER.get(), NoopRenderer::new);
        event.registerEntityRenderer(GeoEntities.FIEND.get(), NoopRenderer::new);
        event.registerEntityRenderer(GeoEntities.WEREWOLF.get(), NoopRenderer::new);
    }

    /**
     * Each location is paired with a method reference, so createBodyLayer runs when the event
     * collects definitions; bakeLayer later turns the stored definition into ModelPart trees.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(BeholderModel.LAYER_LOCATION, BeholderModel::createBodyLayer);
        event.registerLayerDefinition(GreaterBeholderModel.LAYER_LOCATION, GreaterBeholderModel::createBodyLayer);
        // ChampionModel's constructor and translateToHand rely on the child named body that
        // createBodyLayer adds. ChampionEyesLayer and ChampionDashingLayer also bake this location
        // for their own copies.
        event.registerLayerDefinition(ChampionModel.LAYER_LOCATION, ChampionModel::createBodyLayer);
        // MolelingModel's constructor likewise fetches the body child that its createBodyLayer
        // adds, so renaming that part in one place but not the other breaks the lookup.
        event.registerLayerDefinition(MolelingModel.LAYER_LOCATION, MolelingModel::createBodyLayer);
    }
}
