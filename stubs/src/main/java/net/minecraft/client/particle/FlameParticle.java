// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/** A flame: a random sprite of its set that drifts with no gravity and soon burns out. */
public class FlameParticle extends SingleQuadParticle {
    FlameParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites.get(level.random));
        this.friction = 0.96F;
        this.lifetime = 8 + level.random.nextInt(4);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FlameParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
