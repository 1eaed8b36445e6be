/*
 * Draws the Battleborn skeleton's eyes as an extra layer using the emissive eyes render type, so
 * they stay bright whatever the surrounding light. The render type is built once when the class
 * loads and returned on every call.
 */
package com.quavovia.geosmeltreforged.entity;

import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class BattlebornEyesLayer extends EyesLayer<SkeletonRenderState, SkeletonModel<SkeletonRenderState>> {
    private static final RenderType GLOWING_EYES;

    public BattlebornEyesLayer(RenderLayerParent<SkeletonRenderState, SkeletonModel<SkeletonRenderState>> renderer) {
        super(renderer);
    }

    public RenderType renderType() {
        return GLOWING_EYES;
    }

    static {
        // The texture sits under the geosmelt namespace. EyesLayer draws it over the parent
        // skeleton model.
        GLOWING_EYES = RenderTypes.eyes(Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/skeleton/battleborn_eyes.png"));
    }
}
