package com.quavovia.geosmeltreforged.init;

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
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber
public class GeoEvents {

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
        event.registerSpriteSet(GeoParticles.MINI_STAR.get(), MiniStarParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.STAR.get(), StarParticle.Provider::new);
        // Beetle and soul orb have a doubled space before the method reference, which is only
        // formatting.
        event.registerSpriteSet(GeoParticles.BEETLE.get(),  BeetleParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SOUL_ORB.get(),  SoulOrbParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.WEREWOLF_SLASH.get(), WerewolfSlashParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BEHOLDER_LASER.get(), BeholderLaserParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SMOKE_CLOUD.get(), SmokeCloudParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SNOWFLAKES.get(), SnowflakeParticle.Provider::new);
    }

}
