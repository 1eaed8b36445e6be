/*
 * Draws a snowflake projectile as a glowing textured square that is oriented by its heading and
 * pitch and spins in its own plane. extractRenderState adds the interpolated pitch and yaw to a
 * SwordProjectileRenderState. submit builds the rotations from those angles plus the age, doubles
 * the size and submits the square, with an outline copy when an outline color is set.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.quavovia.geosmeltreforged.entity.SnowflakeProjectile;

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
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SnowflakeProjectileRenderer extends EntityRenderer<SnowflakeProjectile, SwordProjectileRenderState> {
    private static final Identifier TEXTURE_LOCATION = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/snowflake.png");
    /**
     * The eyes render type draws the texture at full brightness instead of shading it by light.
     */
    private static final RenderType RENDER_TYPE = RenderTypes.eyes(TEXTURE_LOCATION);
    private final RandomSource random = RandomSource.create();

    public SnowflakeProjectileRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int getBlockLightLevel(final SnowflakeProjectile entity, final BlockPos blockPos) {
        // Block light is always reported as 15, the maximum.
        return 15;
    }

    @Override
    public void submit(final SwordProjectileRenderState renderState, final PoseStack poseStack, final SubmitNodeCollector submitNodeCollector, final CameraRenderState camera) {
        poseStack.pushPose();
        
        // Yaw becomes a horizontal heading: yRot 0 gives (0, 0, 1) and yRot 90 gives (-1, 0, 0).
        // Pitch is applied afterwards as its own X rotation.
        float yawRadians = (float)Math.toRadians(renderState.yRot);
        float dirX = (float)-Math.sin(yawRadians);
        float dirZ = (float)Math.cos(yawRadians);
        float dirY = 0.0f;
        
        // lookAlong changes the top pose matrix in place, so the rotations that follow are applied
        // on top of this heading.
        Matrix4f matrix = poseStack.last().pose();
        matrix.lookAlong(
            new Vector3f(dirX, dirY, dirZ),
            new Vector3f(0.0f, 1.0f, 0.0f)
        );
        
        poseStack.mulPose(new Matrix4f().rotation(Axis.XP.rotationDegrees(renderState.xRot)));
        // The extra 90 degrees about X moves the square out of its local XY plane into the XZ
        // plane before pitch and heading are applied.
        poseStack.mulPose(new Matrix4f().rotation(Axis.XP.rotationDegrees(90.0F)));
        
        // The spin about the square's own normal advances 20 degrees per tick, one full turn every
        // 18 ticks.
        float spinAngle = renderState.ageInTicks * 20.0F;
        poseStack.mulPose(new Matrix4f().rotation(Axis.ZP.rotationDegrees(spinAngle)));
        
        // Doubling turns the unit square into one 2 blocks wide, spanning -1 to 1.
        poseStack.scale(2.0F, 2.0F, 2.0F);
        submitNodeCollector.submitCustomGeometry(poseStack, RENDER_TYPE, (renderPose, buffer) -> buildQuad(renderState, renderPose, buffer, -1));
        if (renderState.outlineColor != 0 && RENDER_TYPE.outline().isPresent()) {
            submitNodeCollector.submitCustomGeometry(poseStack, RENDER_TYPE.outline().get(), (renderPose, buffer) -> buildQuad(renderState, renderPose, buffer, renderState.outlineColor));
        }
        poseStack.popPose();
        // Called after the pop, so the base renderer's submissions use the pose without these
        // rotations and scale.
        super.submit(renderState, poseStack, submitNodeCollector, camera);
    }

    /**
     * The square is written twice, the second time with its corners in reverse order, so it has a
     * front face in each direction.
     */
    private static void buildQuad(final EntityRenderState state, final PoseStack.Pose pose, final VertexConsumer buffer, final int color) {
        vertex(buffer, pose, state.lightCoords, -0.5F, -0.5F, 0, 1, color);
        vertex(buffer, pose, state.lightCoords, 0.5F, -0.5F, 1, 1, color);
        vertex(buffer, pose, state.lightCoords, 0.5F, 0.5F, 1, 0, color);
        vertex(buffer, pose, state.lightCoords, -0.5F, 0.5F, 0, 0, color);
        vertex(buffer, pose, state.lightCoords, -0.5F, 0.5F, 0, 0, color);
        vertex(buffer, pose, state.lightCoords, 0.5F, 0.5F, 1, 0, color);
        vertex(buffer, pose, state.lightCoords, 0.5F, -0.5F, 1, 1, color);
        vertex(buffer, pose, state.lightCoords, -0.5F, -0.5F, 0, 1, color);
    }

    private static void vertex(final VertexConsumer builder, final PoseStack.Pose pose, final int lightCoords, final float x, final float y, final int u, final int v, final int color) {
        builder.addVertex(pose, x, y, 0.0F)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(lightCoords)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Override
    public void extractRenderState(final SnowflakeProjectile entity, final SwordProjectileRenderState state, final float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.xRot = entity.getXRot(partialTicks);
        state.yRot = entity.getYRot(partialTicks);
    }

    @Override
    public SwordProjectileRenderState createRenderState() {
        return new SwordProjectileRenderState();
    }
}
