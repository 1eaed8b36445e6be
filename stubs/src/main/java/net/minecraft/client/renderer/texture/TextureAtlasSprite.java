// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** One image a particle can show, by the texture file it was read from. */
public record TextureAtlasSprite(Identifier texture) {
}
