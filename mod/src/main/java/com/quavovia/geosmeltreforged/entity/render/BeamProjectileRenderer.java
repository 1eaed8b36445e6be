package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

/**
 * Draws the beam from the entity along its yaw and pitch, as far as the beam reaches: a core in the
 * c colour inside a pulsing glow in the g colour, both at full brightness.
 */
public class BeamProjectileRenderer extends EntityRenderer<BeamProjectileEntity, BeamProjectileRenderState> {
    private static final RenderType RENDER_TYPE = RenderTypes.lightning();
    private static final int FULL_BRIGHT = 0xF000F0;

    public BeamProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public BeamProjectileRenderState createRenderState() {
        return new BeamProjectileRenderState();
    }

    @Override
    public void extractRenderState(BeamProjectileEntity entity, BeamProjectileRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.length = entity.getBeamLength(partialTick);
        state.yaw = entity.getYRot(partialTick);
        state.pitch = entity.getXRot(partialTick);
        state.entityAge = entity.tickCount;
        state.isBeholderBeam = entity.getOwner() instanceof BeholderEntity;
    }

    @Override
    public void submit(BeamProjectileRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        // Turns +z onto the entity's look: yaw 0 and pitch 0 look along +z, pitch 90 straight down.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(state.pitch));
        // A beholder's beam is half as wide again as a player's.
        float width = state.isBeholderBeam ? 1.5F : 1.0F;
        // The glow swells and shrinks by 15 % about every 8 ticks.
        float glowRadius = 0.09F * width * (1.0F + 0.15F * Mth.sin(state.entityAge * 0.8F));
        collector.submitCustomGeometry(poseStack, RENDER_TYPE, (pose, buffer) -> {
            tube(pose, buffer, state.length, 0.04F * width, state.cR, state.cG, state.cB, 255);
            tube(pose, buffer, state.length, glowRadius, state.gR, state.gG, state.gB, 128);
        });
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * The four sides of a square tube of half-width r from z = 0 to z = length; the ends stay open.
     */
    private static void tube(PoseStack.Pose pose, VertexConsumer buffer, float length, float r, int red, int green, int blue, int alpha) {
        float[][] corners = {{r, r}, {-r, r}, {-r, -r}, {r, -r}};
        for (int i = 0; i < 4; i++) {
            float[] a = corners[i];
            float[] b = corners[(i + 1) % 4];
            // Each side faces outward, halfway between its two corners.
            float nx = a[0] + b[0];
            float ny = a[1] + b[1];
            vertex(buffer, pose, a[0], a[1], 0.0F, nx, ny, red, green, blue, alpha);
            vertex(buffer, pose, b[0], b[1], 0.0F, nx, ny, red, green, blue, alpha);
            vertex(buffer, pose, b[0], b[1], length, nx, ny, red, green, blue, alpha);
            vertex(buffer, pose, a[0], a[1], length, nx, ny, red, green, blue, alpha);
        }
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z, float nx, float ny, int red, int green, int blue, int alpha) {
        buffer.addVertex(pose, x, y, z).setColor(red, green, blue, alpha).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT).setNormal(pose, nx, ny, 0.0F);
    }
}
