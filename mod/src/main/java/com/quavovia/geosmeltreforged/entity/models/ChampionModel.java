package com.quavovia.geosmeltreforged.entity.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.render.ChampionRenderState;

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
 * The galaxy champion: one body cube as tall as the entity, holding its items at the sides of its
 * shoulders. T names the entity the renderer draws.
 */
public class ChampionModel<T extends GalaxyChampionEntity> extends EntityModel<ChampionRenderState> implements ArmedModel<ChampionRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("geosmelt", "galaxy_champion"), "main");

    private final ModelPart body;

    public ChampionModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().addBox(-6.0F, -35.0F, -3.0F, 12.0F, 35.0F, 6.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        return LayerDefinition.create(mesh);
    }

    @Override
    public void translateToHand(ChampionRenderState state, InteractionHand hand, PoseStack poseStack) {
        body.translateAndRotate(poseStack);
        // Model x is mirrored when drawn, so the main (right) hand sits on the negative side.
        poseStack.translate((hand == InteractionHand.MAIN_HAND ? -7.0F : 7.0F) / 16.0F, -24.0F / 16.0F, 0.0F);
    }
}
