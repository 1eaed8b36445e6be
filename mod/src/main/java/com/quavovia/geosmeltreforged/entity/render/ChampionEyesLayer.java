/*
 * Adds a glowing-eyes pass to the champion: each time the renderer runs its layers, this layer
 * submits its own copy of the champion model with a fixed eyes render type. It uses the pose
 * stack, light and render state that the renderer passes in.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.models.ChampionModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * The champion's glowing eyes: a copy of the champion model, baked from the model set, drawn with
 * the eyes texture at full brightness over the body and over every clone.
 */
public class ChampionEyesLayer extends RenderLayer<ChampionRenderState, ChampionModel<GalaxyChampionEntity>> {
    private static final RenderType EYES = RenderTypes.eyes(Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/champion/galaxy_champion_eyes.png"));

    private final ChampionModel<GalaxyChampionEntity> model;

    public ChampionEyesLayer(RenderLayerParent<ChampionRenderState, ChampionModel<GalaxyChampionEntity>> renderer, EntityModelSet modelSet) {
        super(renderer);
        // bakeLayer builds a fresh ModelPart tree from the registered definition, so this copy has
        // the same cubes as the body but shares none of its parts.
        this.model = new ChampionModel<>(modelSet.bakeLayer(ChampionModel.LAYER_LOCATION));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, ChampionRenderState state, float yRot, float xRot) {
        // A tint of -1 is 0xFFFFFFFF, opaque white, so the eyes texture keeps its own colours.
        collector.submitModel(model, state, poseStack, EYES, lightCoords, OverlayTexture.NO_OVERLAY, -1);
    }
}
