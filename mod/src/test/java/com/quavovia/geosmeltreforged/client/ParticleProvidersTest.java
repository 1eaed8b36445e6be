/*
 * Loads the mod for the client on its own and spawns one particle of each of the mod's particle
 * types into a fresh client level. It then checks the texture each particle submits for drawing.
 * Finally, it checks that three types build their expected particle classes. The expected sprite
 * path is derived from the type's registry path, so renaming a type without its sprite fails here.
 */
package com.quavovia.geosmeltreforged.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.particles.ExpulsionParticle;
import com.quavovia.geosmeltreforged.particles.StarParticle;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

/** Every particle type has a provider, and its particles show the sprite its definition names. */
class ParticleProvidersTest {
    @Test
    void everyParticleTypeShowsItsOwnSprite() {
        ModLoader.LoadedMod mod = ModLoader.load(Dist.CLIENT);
        ClientLevel level = new ClientLevel(mod.registryAccess());
        ParticleEngine engine = Minecraft.getInstance().particleEngine;

        List<? extends DeferredHolder<ParticleType<?>, ? extends ParticleType<?>>> types = List.copyOf(GeoParticles.PARTICLE_TYPES.getEntries());
        // 17 types, the same particle count the loading test expects from this register.
        assertEquals(17, types.size());
        for (DeferredHolder<ParticleType<?>, ? extends ParticleType<?>> type : types) {
            SubmitNodeCollector collector = new SubmitNodeCollector();
            // Each particle is created at (0, 64, 0) with zero speed, passing the type itself as
            // its options.
            Particle particle = engine.createParticle(level, (ParticleOptions) type.get(), 0, 64, 0, 0, 0, 0);
            particle.submit(collector, new CameraRenderState());
            // For a type whose id path is p, the expected sprite is
            // geosmelt:textures/particle/p.png, compared against the first submission.
            Identifier sprite = Identifier.fromNamespaceAndPath("geosmelt", "textures/particle/" + type.getId().getPath() + ".png");
            assertEquals(sprite, collector.submissions().get(0).texture(), type.getId().toString());
        }
        // STAR, GALAXY_SPARKS and ABERRATED_FLAME must build StarParticle, ExpulsionParticle and
        // the vanilla FlameParticle respectively.
        assertInstanceOf(StarParticle.class, engine.createParticle(level, GeoParticles.STAR.get(), 0, 64, 0, 0, 0, 0));
        assertInstanceOf(ExpulsionParticle.class, engine.createParticle(level, GeoParticles.GALAXY_SPARKS.get(), 0, 64, 0, 0, 0, 0));
        assertInstanceOf(FlameParticle.class, engine.createParticle(level, GeoParticles.ABERRATED_FLAME.get(), 0, 64, 0, 0, 0, 0));
    }
}
