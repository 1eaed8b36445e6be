/*
 * Draws a flame projectile as a camera-facing textured square that cycles through four texture
 * frames and pulses in size. extractRenderState copies the tick count and the soul flag into
 * ShotFlameRenderState. submit picks the frame's render type from the normal or soul set, scales
 * the pose and turns it toward the camera. It then submits the square, plus an outline copy when
 * an outline color is set.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class ShotFlameRenderer extends EntityRenderer<ShotFlameEntity, ShotFlameRenderer.ShotFlameRenderState> {
    /**
     * The four textures in each set are the animation frames, indexed by the frame number computed
     * in submit.
     */
    private static final Identifier[] NORMAL_TEXTURES = new Identifier[]{
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/flame_1.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/flame_2.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/flame_3.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/flame_4.png")
    };
    private static final Identifier[] SOUL_TEXTURES = new Identifier[]{
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/soul_flame_1.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/soul_flame_2.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/soul_flame_3.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/flame/soul_flame_4.png")
    };
    /**
     * Render types are built once per texture and share its index, so one frame number picks both
     * the texture and the type.
     */
    private static final RenderType[] NORMAL_RENDER_TYPES = new RenderType[]{
            RenderTypes.entityCutout(NORMAL_TEXTURES[0]),
            RenderTypes.entityCutout(NORMAL_TEXTURES[1]),
            RenderTypes.entityCutout(NORMAL_TEXTURES[2]),
            RenderTypes.entityCutout(NORMAL_TEXTURES[3])
    };
    private static final RenderType[] SOUL_RENDER_TYPES = new RenderType[]{
            RenderTypes.entityCutout(SOUL_TEXTURES[0]),
            RenderTypes.entityCutout(SOUL_TEXTURES[1]),
            RenderTypes.entityCutout(SOUL_TEXTURES[2]),
            RenderTypes.entityCutout(SOUL_TEXTURES[3])
    };

    public ShotFlameRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int getBlockLightLevel(final ShotFlameEntity entity, final BlockPos blockPos) {
        // Block light is always reported as 15, the maximum, so the flame stays bright in dark
        // places.
        return 15;
    }

    @Override
    public void extractRenderState(final ShotFlameEntity entity, final ShotFlameRenderState state, final float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.tickCount = entity.tickCount;
        state.seed = entity.getId();
        state.isSoul = entity.isSoul();
    }

    @Override
    public void submit(final ShotFlameRenderState state, final PoseStack poseStack, final SubmitNodeCollector submitNodeCollector, final CameraRenderState camera) {
        // Each frame lasts 5 ticks and the cycle repeats every 20. Ticks 0-4 give frame 0 and
        // ticks 5-9 give frame 1, while tick 23 gives frame 0 again, keeping the index within 0-3.
        int frame = (state.tickCount % 20) / 5;
        RenderType coreRenderType = state.isSoul ? SOUL_RENDER_TYPES[frame] : NORMAL_RENDER_TYPES[frame];

        // The size swings between 0.8 and 1.2 over a 40-tick period. Tick 10 gives the sine of a
        // half pi, so the scale is 1.2, and tick 30 gives 0.8.
        float scale = 1.0f + (float) Math.sin((state.tickCount * 2.0 * Math.PI) / 40.0) * 0.2f;

        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        // Rotating by the camera orientation after scaling makes the square always face the
        // viewer.
        poseStack.last().pose().rotate(camera.orientation);

        // Color -1 has every bit set, which is opaque white, so the texture is drawn unchanged.
        submitNodeCollector.submitCustomGeometry(poseStack, coreRenderType, (pose, buffer) -> buildQuad(state, pose, buffer, -1));
        if (state.outlineColor != 0 && coreRenderType.outline().isPresent()) {
            submitNodeCollector.submitCustomGeometry(poseStack, coreRenderType.outline().get(), (pose, buffer) -> buildQuad(state, pose, buffer, state.outlineColor));
        }

        poseStack.popPose();
        // Called after the pop, so whatever the base renderer submits uses the entity pose without
        // the flame's scale and camera rotation.
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * Corners run from 0 to 1 and vertex shifts them by 0.5, so the square is centred on the
     * origin. v is 1 at the bottom edge, so the texture appears upright.
     */
    private static void buildQuad(final ShotFlameRenderState state, final PoseStack.Pose pose, final VertexConsumer buffer, final int color) {
        vertex(buffer, pose, state.lightCoords, 0.0f, 0.0f, 0, 1, color);
        vertex(buffer, pose, state.lightCoords, 1.0f, 0.0f, 1, 1, color);
        vertex(buffer, pose, state.lightCoords, 1.0f, 1.0f, 1, 0, color);
        vertex(buffer, pose, state.lightCoords, 0.0f, 1.0f, 0, 0, color);
    }

    private static void vertex(final VertexConsumer builder, final PoseStack.Pose pose, final int lightCoords, final float x, final float y, final int u, final int v, final int color) {
        builder.addVertex(pose, x - 0.5f, y - 0.5f, 0.0f)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(lightCoords)
                .setNormal(pose, 0.0f, 1.0f, 0.0f);
    }

    @Override
    public ShotFlameRenderState createRenderState() {
        return new ShotFlameRenderState();
    }

    public static class ShotFlameRenderState extends EntityRenderState {
        public int tickCount;
        public long seed;
        public boolean isSoul;
    }
}
