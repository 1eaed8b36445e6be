// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

/** The camera as renderers see it this frame. */
public class CameraRenderState {
    /** The camera's turn; a quad rotated by it faces the viewer. */
    public Quaternionf orientation = new Quaternionf();
}
