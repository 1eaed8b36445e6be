// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.particles;

/** A particle tinted with a colour, channels 0 to 1. */
public record ColorParticleOption(ParticleType<ColorParticleOption> type, float red, float green, float blue, float alpha) implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        return new ColorParticleOption(type, red, green, blue, 1.0F);
    }

    @Override public ParticleType<ColorParticleOption> getType() { return type; }
}
