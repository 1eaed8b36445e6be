// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model.monster.skeleton;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.InteractionHand;

/** The skeleton: one body box two blocks tall, holding items at its shoulders. */
public class SkeletonModel<S extends SkeletonRenderState> extends EntityModel<S> implements ArmedModel<S> {
    private final ModelPart body;

    public SkeletonModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        return layer(0.0F);
    }

    /** The armour layer: the body box grown by a pixel on every side. */
    public static LayerDefinition createArmorLayer() {
        return layer(1.0F);
    }

    private static LayerDefinition layer(float grow) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body",
                CubeListBuilder.create().addBox(-4.0F - grow, -32.0F - grow, -2.0F - grow, 8.0F + 2 * grow, 32.0F + 2 * grow, 4.0F + 2 * grow),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh);
    }

    @Override
    public void translateToHand(S state, InteractionHand hand, PoseStack poseStack) {
        body.translateAndRotate(poseStack);
        poseStack.translate((hand == InteractionHand.MAIN_HAND ? -5.0F : 5.0F) / 16.0F, -20.0F / 16.0F, 0.0F);
    }
}
