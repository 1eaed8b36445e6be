/*
 * Client-side model definition for the beholder: one cube built into a layer definition and
 * registered under its layer location for the renderer. The type parameter isn't used in any shown
 * member.
 */
package com.quavovia.geosmeltreforged.entity.models;

import com.quavovia.geosmeltreforged.entity.BeholderEntity;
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
 * The beholder: one body cube a block wide, floating half a block above its feet. T names the
 * entity the renderer draws.
 */
public class BeholderModel<T extends BeholderEntity> extends EntityModel<BeholderRenderState> {
    /**
     * The renderer's registration has to use this same location to find the layer built by
     * createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("geosmelt", "beholder"), "main");

    public BeholderModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Units are pixels, 16 per block. The box spans -8 to 8 around a pivot at y 8, so it
        // covers y 0 to 16, 8 pixels clear of the entity's feet at y 24.
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().addBox(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F),
                PartPose.offset(0.0F, 8.0F, 0.0F));
        return LayerDefinition.create(mesh);
    }
}
