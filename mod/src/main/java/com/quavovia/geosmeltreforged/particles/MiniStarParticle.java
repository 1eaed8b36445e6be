/*
 * A mini star is a plain sprite particle; the nested Provider connects its constructor to the
 * shared factory.
 */
package com.quavovia.geosmeltreforged.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * The mini star particle: a plain sprite particle.
 */
public class MiniStarParticle extends PlainSpriteParticle {
    MiniStarParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    public static class Provider extends PlainSpriteParticle.Provider {
        public Provider(SpriteSet sprites) {
            // createParticle in the shared provider calls this constructor with the provider's
            // sprite set.
            super(sprites, MiniStarParticle::new);
        }
    }
}
