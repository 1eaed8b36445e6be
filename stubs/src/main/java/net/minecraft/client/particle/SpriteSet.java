// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites of one particle type, in the order its definition lists them. */
public interface SpriteSet {
    /** The sprite for this point of a particle's life, stepping evenly from first to last. */
    TextureAtlasSprite get(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);
}
