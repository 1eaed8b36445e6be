/*
 * Registers client particle providers for seven of the mod's particle types, FLAMING_GUST through
 * SHADOW_CLOUD, by pairing each type with its provider's constructor when the particle provider
 * event fires.
 */
package com.quavovia.geosmeltreforged.events;

import com.quavovia.geosmeltreforged.particles.BigSplashParticle;
import com.quavovia.geosmeltreforged.particles.BubbleRingParticle;
import com.quavovia.geosmeltreforged.particles.ElectricityParticle;
import com.quavovia.geosmeltreforged.particles.FlamingGustParticle;
import com.quavovia.geosmeltreforged.particles.GalaxiusSweepParticle;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.particles.ShadowCloudParticle;
import com.quavovia.geosmeltreforged.particles.WaterExplosionParticle;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class GeoEvents {

    /**
     * Each type in GeoParticles needs a provider here to be drawn. registerSpriteSet hands the
     * provider the sprites named in that particle's JSON definition. The get() calls assume the
     * registry holders are already bound.
     */
    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event){
        // The seven calls do not depend on each other, so their order carries no meaning; adding a
        // type means adding one more line of the same shape.
        event.registerSpriteSet(GeoParticles.FLAMING_GUST.get(), FlamingGustParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.GALAXIUS_SWEEP.get(), GalaxiusSweepParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.ELECTRICITY.get(), ElectricityParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BUBBLE_RING.get(), BubbleRingParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.BIG_SPLASH.get(), BigSplashParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.WATER_EXPLOSION.get(), WaterExplosionParticle.Provider::new);
        event.registerSpriteSet(GeoParticles.SHADOW_CLOUD.get(), ShadowCloudParticle.Provider::new);
    }

}
