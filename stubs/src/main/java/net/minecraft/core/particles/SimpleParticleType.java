// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.particles;

/** A particle kind with no options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override public SimpleParticleType getType() { return this; }
}
