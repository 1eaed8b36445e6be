package com.quavovia.geosmeltreforged.entity.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.render.MolelingRenderState;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

/**
 * The moleling: one squat body cube, holding its items at its sides halfway up. T names the entity
 * the renderer draws.
 */
public class MolelingModel<T extends MolelingEntity> extends EntityModel<MolelingRenderState> implements ArmedModel<MolelingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("geosmelt", "moleling"), "main");

    private final ModelPart body;

    public MolelingModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().addBox(-5.0F, -14.0F, -5.0F, 10.0F, 14.0F, 10.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh);
    }

    @Override
    public void translateToHand(MolelingRenderState state, InteractionHand hand, PoseStack poseStack) {
        body.translateAndRotate(poseStack);
        // Model x is mirrored when drawn, so the main (right) hand sits on the negative side.
        poseStack.translate((hand == InteractionHand.MAIN_HAND ? -6.0F : 6.0F) / 16.0F, -7.0F / 16.0F, 0.0F);
    }
}
