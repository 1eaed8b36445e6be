/*
 * Registers seventeen simple particle types under the geosmelt namespace through one deferred
 * register. Each type is exposed as a holder that resolves once registration has run. The
 * Dist.CLIENT value limits the annotation's event-bus scanning to the physical client.
 */
package com.quavovia.geosmeltreforged.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "geosmelt", value = Dist.CLIENT)
public class GeoParticles {
    /**
     * The entries below are only queued. The register must be attached to the mod event bus before
     * registry setup; otherwise, reading any holder's value fails.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "geosmelt");

    /**
     * Each supplier runs at registration time. Passing false to the constructor keeps the particle
     * subject to the client's usual particle limiting. A simple type carries no options, so
     * spawning needs just the type.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHADOW_CLOUD = PARTICLE_TYPES.register(
            "shadow_cloud", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMOKE_CLOUD = PARTICLE_TYPES.register(
            "smoke_cloud", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAMING_GUST = PARTICLE_TYPES.register("flaming_gust",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GALAXIUS_SWEEP = PARTICLE_TYPES.register("galaxius_sweep",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ELECTRICITY = PARTICLE_TYPES.register("electricity",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BUBBLE_RING = PARTICLE_TYPES.register("bubble_ring",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BIG_SPLASH = PARTICLE_TYPES.register("big_splash",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WATER_EXPLOSION = PARTICLE_TYPES.register("water_explosion",
            ()-> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GALAXY_SPARKS = PARTICLE_TYPES.register("galaxy_sparks",
            ()-> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ABERRATED_FLAME = PARTICLE_TYPES.register("aberrated_flame",
            ()-> new SimpleParticleType(false));

    /**
     * The registry path is "ministar", not mini_star, so particle assets and commands must use
     * that name.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MINI_STAR = PARTICLE_TYPES.register("ministar",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SNOWFLAKES = PARTICLE_TYPES.register("snowflakes",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SOUL_ORB = PARTICLE_TYPES.register("soul_orb",
            ()-> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STAR = PARTICLE_TYPES.register("star",
            ()-> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BEETLE = PARTICLE_TYPES.register("beetle",
            ()-> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WEREWOLF_SLASH = PARTICLE_TYPES.register("werewolf_slash",
            ()-> new SimpleParticleType(false));

    /**
     * A new type follows the same pattern: its id becomes geosmelt:<path>, and it renders only
     * once a client provider is registered for it.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BEHOLDER_LASER = PARTICLE_TYPES.register("beholder_laser",
            ()-> new SimpleParticleType(false));
}
