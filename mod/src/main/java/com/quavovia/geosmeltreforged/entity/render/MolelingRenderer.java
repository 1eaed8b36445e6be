/*
 * Draws the moleling mob with a held-item layer, choosing one of two variant textures and
 * switching to an angry version while it is aggressive. Babies render at half model size and
 * adults at 0.8. extractRenderState fills a MolelingRenderState with walk animation, swing,
 * aggression, variant and held-item data, which the texture lookup and scale then read.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.models.MolelingModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.resources.Identifier;

public class MolelingRenderer extends MobRenderer<MolelingEntity, MolelingRenderState, MolelingModel<MolelingEntity>> {

    /**
     * Indexed by variant. Each entry lines up with the same index in MOLELING_ANGRY_TEXTURES, so
     * both arrays must keep the same length and order.
     */
    private static final Identifier[] MOLELING_TEXTURES = {
        Identifier.fromNamespaceAndPath("geosmelt",
                "textures/entity/moleling/moleling.png"),
        Identifier.fromNamespaceAndPath("geosmelt",
                "textures/entity/moleling/dark_moleling.png")
    };

    private static final Identifier[] MOLELING_ANGRY_TEXTURES = {
        Identifier.fromNamespaceAndPath("geosmelt",
                "textures/entity/moleling/moleling_angry.png"),
        Identifier.fromNamespaceAndPath("geosmelt",
                "textures/entity/moleling/dark_moleling_angry.png")
    };

    public MolelingRenderer(EntityRendererProvider.Context context) {
        super(context, new MolelingModel<>(context.bakeLayer(MolelingModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public void extractRenderState(MolelingEntity entity, MolelingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.walkAnimationPos = entity.walkAnimation.position();
        state.walkAnimationSpeed = entity.walkAnimation.speed();
        state.attackTime = entity.getSwingAnimation(partialTicks);
        state.isAggressive = entity.isAggressive();
        state.variant = entity.getVariant();
        // Fills the held-item fields that the ItemInHandLayer added in the constructor reads.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver, partialTicks);
    }

    @Override
    public Identifier getTextureLocation(MolelingRenderState state) {
        int variant = state.variant;
        // Unknown variants fall back to 0, so a variant of 2 or -1 renders the plain moleling
        // texture. The bound is checked against MOLELING_TEXTURES only, which is why the angry
        // array needs at least as many entries.
        if (variant < 0 || variant >= MOLELING_TEXTURES.length) {
            variant = 0;
        }
        return state.isAggressive ? MOLELING_ANGRY_TEXTURES[variant] : MOLELING_TEXTURES[variant];
    }

    @Override
    public MolelingRenderState createRenderState() {
        return new MolelingRenderState();
    }

    @Override
    protected void scale(MolelingRenderState state, PoseStack poseStack) {
        // super.scale is not called, so these factors are the whole scaling: 0.5 of model size for
        // babies and 0.8 for adults.
        if (state.isBaby) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
        } else {
            poseStack.scale(0.8F, 0.8F, 0.8F);
        }
    }
}
