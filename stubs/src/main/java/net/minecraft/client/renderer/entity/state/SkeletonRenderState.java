// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.state;

/** The render state of a skeleton: an armed entity with nothing more to show. */
public class SkeletonRenderState extends ArmedEntityRenderState {
}
