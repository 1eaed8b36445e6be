// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.particles;

/** A kind of particle; options of type T describe one particle of it. */
public class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: shown even when the client limits particles; the stand-in shows every one. */
    public ParticleType(boolean overrideLimiter) {
    }
}
