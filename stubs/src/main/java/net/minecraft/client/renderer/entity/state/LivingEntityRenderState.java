// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.state;

/** The render state of a living entity: its turn, size and walk. */
public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    /** The head's turn from the body, and its pitch. */
    public float yRot;
    public float xRot;
    public boolean isBaby;
    public float scale = 1.0F;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
