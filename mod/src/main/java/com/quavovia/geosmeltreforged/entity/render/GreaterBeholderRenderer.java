/*
 * Draws the greater beholder mob at 1.4 times model size, choosing its body and glowing-eye
 * textures from its firing state, aggression and active eye. extractRenderState copies those
 * flags, the active eye index and the swing progress into a BeholderRenderState.
 * getTextureLocation picks the body texture from that state. The nested eye layer picks a matching
 * emissive texture and submits the parent model a second time with it. Firing a fireball overrides
 * both choices; the active eye index changes the body only during aggression but changes the eye
 * glow whenever the beholder is not firing.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.GreaterBeholderEntity;
import com.quavovia.geosmeltreforged.entity.models.GreaterBeholderModel;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class GreaterBeholderRenderer extends MobRenderer<GreaterBeholderEntity, BeholderRenderState, GreaterBeholderModel<GreaterBeholderEntity>> {
    
    /**
     * Uniform factor applied on all three axes in scale(), before the superclass scaling runs.
     */
    public static final float SCALE = 1.4f;

    // Body textures: default, firing and per active eye
    private static final Identifier DEFAULT_TEXTURE = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder.png");
    private static final Identifier FIRING_TEXTURE = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");

    private static final Identifier TEXTURE_EYE_1 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_2 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_3 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_4 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_5 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_firing.png");

    // Glowing eye textures
    private static final Identifier DEFAULT_EYE_GLOW = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_eyes.png");
    private static final Identifier FIRING_EYE_GLOW = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/greater_beholder_eyes_firing.png");
    
    private static final Identifier GLOW_EYE_1 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_1_glow.png");
    private static final Identifier GLOW_EYE_2 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_4_glow.png"); 
    private static final Identifier GLOW_EYE_3 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_5_glow.png");
    private static final Identifier GLOW_EYE_4 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_2_glow.png");
    private static final Identifier GLOW_EYE_5 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_3_glow.png");

    public GreaterBeholderRenderer(EntityRendererProvider.Context context) {
        super(context, new GreaterBeholderModel<>(context.bakeLayer(GreaterBeholderModel.LAYER_LOCATION)), 0.5f);
        // Add layer to render glowing eyes
        this.addLayer(new BeholderEyeLayer(this));
    }

    @Override
    protected void scale(BeholderRenderState state, PoseStack poseStack) {
        // For example, a model part 10 units tall renders 14 units tall.
        poseStack.scale(SCALE, SCALE, SCALE);
        super.scale(state, poseStack);
    }

    @Override
    public BeholderRenderState createRenderState() {
        return new BeholderRenderState();
    }

    @Override
    public void extractRenderState(GreaterBeholderEntity entity, BeholderRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.isAggressive = entity.isAggressive();
        state.isFiringFireball = entity.isFiringFireball();
        // The swing is sampled at a fixed partial tick of 1.0, so it reads the value for the end
        // of the current tick rather than interpolating with partialTicks.
        state.attackProgress = entity.getSwingAnimation(1.0f);
        // The textures below treat 0 as no active eye and 1 to 5 as a specific eye; any other
        // value falls back to the default textures.
        state.activeEyeIndex = entity.getActiveEyeIndex();
    }

    @Override
    public Identifier getTextureLocation(BeholderRenderState state) {
        // Firing is checked first, so it wins over aggression and over any eye index.
        if (state.isFiringFireball) {
            return FIRING_TEXTURE;
        }
        if (state.isAggressive) {
            // While aggressive the body texture follows the active eye
            return switch (state.activeEyeIndex) {
                case 0 -> DEFAULT_TEXTURE;
                case 1 -> TEXTURE_EYE_1;
                case 2 -> TEXTURE_EYE_2;
                case 3 -> TEXTURE_EYE_3;
                case 4 -> TEXTURE_EYE_4;
                case 5 -> TEXTURE_EYE_5;
                default -> DEFAULT_TEXTURE;
            };
        }
        // Outside firing and aggression, the eye index has no effect on the body texture.
        return DEFAULT_TEXTURE;
    }

    /**
     * Emissive layer that redraws the parent model with a glow texture chosen each frame from the
     * same render state that drives the body texture.
     */
    private static class BeholderEyeLayer extends EyesLayer<BeholderRenderState, GreaterBeholderModel<GreaterBeholderEntity>> {
        public BeholderEyeLayer(GreaterBeholderRenderer parent) {
            super(parent);
        }

        /**
         * Supplies the layer's render type with the default glow. The submit override below builds
         * its own render type each frame and does not call this method.
         */
        public RenderType renderType() {
            return RenderTypes.eyes(DEFAULT_EYE_GLOW);
        }

        @Override
        public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, BeholderRenderState state, float yRot, float xRot) {
            // An invisible beholder gets no eye glow at all.
            if (state.isInvisible) return;

            final Identifier glowTexture;
            
            if (state.isFiringFireball) {
                glowTexture = FIRING_EYE_GLOW;
            } else {
                // Unlike the body texture, this switch ignores aggression. A non-firing beholder
                // with active eye 2 shows GLOW_EYE_2 whether aggressive or not, and index 0 or an
                // out-of-range index gives the default glow.
                glowTexture = switch(state.activeEyeIndex) {
                    case 1 -> GLOW_EYE_1;
                    case 2 -> GLOW_EYE_2;
                    case 3 -> GLOW_EYE_3;
                    case 4 -> GLOW_EYE_4;
                    case 5 -> GLOW_EYE_5;
                    default -> DEFAULT_EYE_GLOW;
                };
            }

            // The eyes render type draws the texture at full brightness, which makes the eyes glow
            // in the dark. The colour -1 has every ARGB bit set, which is opaque white, so the
            // texture is not tinted. NO_OVERLAY keeps the hurt tint off the glow.
            RenderType eyeRenderType = RenderTypes.eyes(glowTexture);
            // Render the model bound to the custom glowing eye texture
            collector.submitModel(this.getParentModel(), state, poseStack, eyeRenderType, lightCoords, OverlayTexture.NO_OVERLAY, -1);
        }
    }
}
