/*
 * Renders BriskEntity with the blaze model baked from the vanilla blaze layer, painted with a
 * fixed geosmelt texture. Block light is forced to its maximum so the mob never darkens, and each
 * frame gets a bare LivingEntityRenderState with no extra fields.
 */
package com.quavovia.geosmeltreforged.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.blaze.BlazeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class BriskRenderer extends MobRenderer<BriskEntity, LivingEntityRenderState, BlazeModel> {
    private static final Identifier BRISK_LOCATION =
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/brisk/brisk.png");

    public BriskRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius handed to MobRenderer.
        super(context, new BlazeModel(context.bakeLayer(ModelLayers.BLAZE)), 0.5F);
    }

    @Override
    protected int getBlockLightLevel(BriskEntity entity, BlockPos blockPos) {
        // 15 is the top of the 0 to 15 block light range. Sky light is still worked out by the
        // parent renderer.
        return 15; // Fully lit regardless of environment
    }

    /**
     * The state is ignored, so every Brisk uses one texture.
     */
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return BRISK_LOCATION;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }
}
