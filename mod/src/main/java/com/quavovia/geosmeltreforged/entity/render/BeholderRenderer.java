/*
 * Draws the beholder mob. Each frame, extractRenderState copies the firing, aggression,
 * active-eye, swing and stare values from the entity into a BeholderRenderState, and everything
 * after that reads only that state. getTextureLocation picks the body texture: firing first, then
 * the per-eye texture while aggressive, and the default otherwise. The eye layer added in the
 * constructor makes its own glow choice from the same fields in its submit method. It then draws
 * the parent model a second time with an eyes render type built from that texture.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.models.BeholderModel;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Picks both the body texture and the eye-glow texture from the firing state and the active eye.
 */
public class BeholderRenderer extends MobRenderer<BeholderEntity, BeholderRenderState, BeholderModel<BeholderEntity>> {
    public static final float SCALE = 1.0F;

    /**
     * Body textures returned by getTextureLocation. The per-eye ones are used only for
     * activeEyeIndex 1 to 3, while aggressive and not firing.
     */
    private static final Identifier DEFAULT_TEXTURE = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder.png");
    private static final Identifier FIRING_TEXTURE = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_1 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_2 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_firing.png");
    private static final Identifier TEXTURE_EYE_3 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_firing.png");

    /**
     * Glow textures chosen by BeholderEyeLayer. Any activeEyeIndex outside 1 to 3 falls back to
     * DEFAULT_EYE_GLOW.
     */
    private static final Identifier DEFAULT_EYE_GLOW = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eyes.png");
    private static final Identifier FIRING_EYE_GLOW = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eyes_firing.png");
    private static final Identifier GLOW_EYE_1 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_1_glow.png");
    private static final Identifier GLOW_EYE_2 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_2_glow.png");
    private static final Identifier GLOW_EYE_3 = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/beholder/normal_beholder_eye_3_glow.png");

    public BeholderRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius.
        super(context, new BeholderModel<>(context.bakeLayer(BeholderModel.LAYER_LOCATION)), 0.5f);
        // The layer is handed the same state object as the body, so the body and glow choices come
        // from one extraction.
        this.addLayer(new BeholderEyeLayer(this));
    }

    @Override
    public BeholderRenderState createRenderState() {
        return new BeholderRenderState();
    }

    @Override
    protected void scale(BeholderRenderState state, PoseStack poseStack) {
        // This runs before the base scaling so the two combine. With SCALE at 1.0 it currently
        // changes nothing.
        poseStack.scale(SCALE, SCALE, SCALE);
        super.scale(state, poseStack);
    }

    @Override
    public void extractRenderState(BeholderEntity entity, BeholderRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // These must be copied here because getTextureLocation and the eye layer see only the
        // state, never the entity.
        state.isAggressive = entity.isAggressive();
        state.isFiringFireball = entity.isFiringFireball();
        // Sampled at 1.0 instead of partialTicks, so this value is not interpolated between ticks.
        state.attackProgress = entity.getSwingAnimation(1.0f);
        // Only activeEyeIndex of these is read in this class; attackProgress and stareTicks are
        // not.
        state.activeEyeIndex = entity.getActiveEyeIndex();
        state.stareTicks = entity.getStareTicks();
    }

    @Override
    public Identifier getTextureLocation(BeholderRenderState state) {
        // Firing overrides the per-eye choice.
        if (state.isFiringFireball) {
            return FIRING_TEXTURE;
        }
        if (state.isAggressive) {
            // The per-eye body texture applies only while isAggressive is true; otherwise the
            // default texture is used.
            return switch (state.activeEyeIndex) {
                // Example: aggressive, not firing and activeEyeIndex 2 gives TEXTURE_EYE_2, while
                // index 0 or 4 gives DEFAULT_TEXTURE.
                case 1 -> TEXTURE_EYE_1;
                case 2 -> TEXTURE_EYE_2;
                case 3 -> TEXTURE_EYE_3;
                default -> DEFAULT_TEXTURE;
            };
        }
        return DEFAULT_TEXTURE;
    }

    /**
     * Adds the glowing eyes as a second pass of the parent model using an eyes render type.
     */
    private static class BeholderEyeLayer extends EyesLayer<BeholderRenderState, BeholderModel<BeholderEntity>> {
        public BeholderEyeLayer(BeholderRenderer renderer) {
            super(renderer);
        }

        @Override
        public RenderType renderType() {
            // This gives only the default glow; submit below picks the texture actually drawn for
            // each state.
            return RenderTypes.eyes(DEFAULT_EYE_GLOW);
        }

        @Override
        public void submit(
                PoseStack poseStack,
                SubmitNodeCollector submitNodeCollector,
                int lightCoords,
                BeholderRenderState state,
                float yRot,
                float xRot
        ) {
            // Invisible mobs show no eye glow either.
            if (state.isInvisible) {
                return;
            }

            Identifier glowTexture;
            if (state.isFiringFireball) {
                glowTexture = FIRING_EYE_GLOW;
            } else {
                // Unlike the body texture, the glow follows the active eye whether or not the mob
                // is aggressive.
                glowTexture = switch (state.activeEyeIndex) {
                    // Example: firing with activeEyeIndex 3 still gives FIRING_EYE_GLOW. Not
                    // firing with index 3 gives GLOW_EYE_3, even when the mob is calm.
                    case 1 -> GLOW_EYE_1;
                    case 2 -> GLOW_EYE_2;
                    case 3 -> GLOW_EYE_3;
                    default -> DEFAULT_EYE_GLOW;
                };
            }

            // The render type is looked up each frame from the chosen texture, which is why the
            // one from renderType() is not used here.
            RenderType eyeRenderType = RenderTypes.eyes(glowTexture);
            // A colour of -1 is opaque white, so the glow texture is not tinted. NO_OVERLAY keeps
            // the hurt and flash overlay off the eyes.
            submitNodeCollector.submitModel(
                    this.getParentModel(),
                    state,
                    poseStack,
                    eyeRenderType,
                    lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    -1
            );
        }
    }
}
