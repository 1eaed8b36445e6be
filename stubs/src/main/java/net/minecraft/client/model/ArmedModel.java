// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.InteractionHand;

/** A model with hands that items are drawn in. */
public interface ArmedModel<S> {
    /** Moves the pose to where the given hand holds its item. */
    void translateToHand(S state, InteractionHand hand, PoseStack poseStack);
}
