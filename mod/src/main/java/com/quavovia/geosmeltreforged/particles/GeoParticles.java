/*
 * Declares a NeoForge deferred register of particle types under the "geosmelt" namespace and seven
 * simple particle types, each held by a deferred holder. Each holder resolves to its type only
 * after the register has been added to an event bus and registration has run.
 */
package com.quavovia.geosmeltreforged.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GeoParticles {

    /**
     * Each entry registered below gets an id of the form geosmelt:name, such as
     * geosmelt:shadow_cloud.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "geosmelt");

    /**
     * The false argument leaves the override-limiter flag off, so these particles stay subject to
     * the normal distance and particle-setting limits.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHADOW_CLOUD = PARTICLE_TYPES.register("shadow_cloud", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAMING_GUST = PARTICLE_TYPES.register("flaming_gust", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GALAXIUS_SWEEP = PARTICLE_TYPES.register("galaxius_sweep", () -> new SimpleParticleType(false));

    /**
     * Same construction as above, with the limiter flag likewise off.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ELECTRICITY = PARTICLE_TYPES.register("electricity", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BUBBLE_RING = PARTICLE_TYPES.register("bubble_ring", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BIG_SPLASH = PARTICLE_TYPES.register("big_splash", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WATER_EXPLOSION = PARTICLE_TYPES.register("water_explosion", () -> new SimpleParticleType(false));

}
