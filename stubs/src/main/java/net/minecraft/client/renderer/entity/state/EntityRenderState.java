// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.state;

/** What a renderer draws an entity from, copied out of the entity once a frame. */
public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    /** Ticks lived plus the part of a tick since the last one. */
    public float ageInTicks;
    /** Packed light: block light in bits 4-7, sky light in bits 20-23. */
    public int lightCoords;
    public boolean isInvisible;
    /** The outline colour of a glowing entity, 0 for none; nothing in the stand-in glows. */
    public int outlineColor;
}
