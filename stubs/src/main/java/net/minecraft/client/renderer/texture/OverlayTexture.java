// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.texture;

/** Packed overlay coordinates: u for the white flash, v for the red hurt tint. */
public final class OverlayTexture {
    /** u 0, v 10: neither flash nor tint. */
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {}
}
