// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

/** Draws the items an entity holds, each at the hand the model puts it in. */
public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<? super S> & ArmedModel<? super S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        submitHand(state, state.mainHandItem, InteractionHand.MAIN_HAND, poseStack, collector, lightCoords);
        submitHand(state, state.offHandItem, InteractionHand.OFF_HAND, poseStack, collector, lightCoords);
    }

    private void submitHand(S state, @Nullable Identifier item, InteractionHand hand, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        if (item == null) return;
        poseStack.pushPose();
        // Only moves the pose to the hand before drawing; the game's layer also turns and shifts
        // the pose so the item sits in the grip.
        getParentModel().translateToHand(state, hand, poseStack);
        collector.submitItem(poseStack, item, lightCoords, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }
}
