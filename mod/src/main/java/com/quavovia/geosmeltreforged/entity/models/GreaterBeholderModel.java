package com.quavovia.geosmeltreforged.entity.models;

import com.quavovia.geosmeltreforged.entity.GreaterBeholderEntity;
import com.quavovia.geosmeltreforged.entity.render.BeholderRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.Identifier;

/**
 * The greater beholder: one floating body cube. The renderer scales it by 1.4, so the 18-pixel
 * cube is drawn about as wide as the entity's box. T names the entity the renderer draws.
 */
public class GreaterBeholderModel<T extends GreaterBeholderEntity> extends EntityModel<BeholderRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("geosmelt", "greater_beholder"), "main");

    public GreaterBeholderModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().addBox(-9.0F, -9.0F, -9.0F, 18.0F, 18.0F, 18.0F),
                PartPose.offset(0.0F, 6.0F, 0.0F));
        return LayerDefinition.create(mesh);
    }
}
