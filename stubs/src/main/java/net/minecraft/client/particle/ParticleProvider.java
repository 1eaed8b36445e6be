// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.particle;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/** Makes the particles of one type. */
@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    @Nullable
    Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
