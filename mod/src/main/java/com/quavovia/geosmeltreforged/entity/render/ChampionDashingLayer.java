package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.models.ChampionModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

/**
 * The champion's dash trail: while it dashes, a copy of its body is drawn translucent at each
 * recent position of the dash, the oldest faintest.
 */
public class ChampionDashingLayer extends RenderLayer<ChampionRenderState, ChampionModel<GalaxyChampionEntity>> {
    private final GalaxyChampionRenderer renderer;
    private final ChampionModel<GalaxyChampionEntity> model;

    public ChampionDashingLayer(GalaxyChampionRenderer renderer, EntityModelSet modelSet) {
        super(renderer);
        this.renderer = renderer;
        this.model = new ChampionModel<>(modelSet.bakeLayer(ChampionModel.LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, ChampionRenderState state, float yRot, float xRot) {
        if (!state.isDashing) {
            return;
        }
        RenderType renderType = RenderTypes.entityTranslucent(renderer.getTextureLocation(state));
        int count = state.dashPositions.size();
        for (int i = 0; i < count; i++) {
            Vec3 offset = state.dashPositions.get(i);
            // Alpha rises along the trail: with 3 positions it is 63, 127 and 191.
            int alpha = 255 * (i + 1) / (count + 1);
            poseStack.pushPose();
            // The offsets are in world space, so they go before the body's turn and scale.
            poseStack.last().pose().translateLocal((float) offset.x, (float) offset.y, (float) offset.z);
            collector.submitModel(model, state, poseStack, renderType, lightCoords, OverlayTexture.NO_OVERLAY, alpha << 24 | 0xFFFFFF);
            poseStack.popPose();
        }
    }
}
