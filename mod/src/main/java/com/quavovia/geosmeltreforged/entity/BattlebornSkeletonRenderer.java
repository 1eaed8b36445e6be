/*
 * Renders BattlebornMiniBoss with the stock skeleton body and armor model layers, a fixed geosmelt
 * texture and the glowing eyes layer on top. Each frame uses a plain SkeletonRenderState, which is
 * also the state type that BattlebornEyesLayer expects.
 */
package com.quavovia.geosmeltreforged.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractSkeletonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;

public class BattlebornSkeletonRenderer extends AbstractSkeletonRenderer<BattlebornMiniBoss, SkeletonRenderState> {
    private static final Identifier SKELETON_LOCATION =
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/skeleton/battleborn.png");

    public BattlebornSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.SKELETON, ModelLayers.SKELETON_ARMOR);
        // Passing this makes the renderer the eyes layer's parent, so the eyes share its model
        // pose.
        this.addLayer(new BattlebornEyesLayer(this));
    }

    @Override
    public Identifier getTextureLocation(SkeletonRenderState state) {
        // Every state gets the same texture; nothing in the entity selects a variant.
        return SKELETON_LOCATION;
    }

    @Override
    public SkeletonRenderState createRenderState() {
        return new SkeletonRenderState();
    }
}
