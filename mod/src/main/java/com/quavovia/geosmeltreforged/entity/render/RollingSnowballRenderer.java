/*
 * Draws a rolling snowball entity as a scaled snow block that turns with the distance it has
 * moved. extractRenderState copies the size, angles and interpolated position into a
 * RollingSnowballRenderState. On the client it also adds each tick's movement to the entity's own
 * distanceTraveled, so that counter lives on the entity and grows at most once per tick. submit
 * turns those values into a yaw, a roll about X and a side rock driven by position, then hands the
 * block's model parts to the collector.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.RollingSnowballEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class RollingSnowballRenderer extends EntityRenderer<RollingSnowballEntity, RollingSnowballRenderState> {

    public RollingSnowballRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public RollingSnowballRenderState createRenderState() {
        return new RollingSnowballRenderState();
    }

    @Override
    public void extractRenderState(RollingSnowballEntity entity, RollingSnowballRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.scale = entity.getScale();
        state.yRot = entity.getYRot(partialTicks);
        state.xRot = entity.getXRot(partialTicks);
        // Horizontal position is interpolated between the previous and current tick, so the rock
        // angle computed from posX changes smoothly between ticks.
        state.posX = Mth.lerp(partialTicks, entity.xo, entity.getX());
        state.posZ = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        
        // Keep track of distance traveled for rolling rotation
        if (entity.level().isClientSide()) {
            // The step is the whole straight-line movement of the last tick, vertical motion
            // included, not the partial-tick fraction, so a falling snowball also rolls.
            double dx = entity.getX() - entity.xo;
            double dy = entity.getY() - entity.yo;
            double dz = entity.getZ() - entity.zo;
            double frameDistance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Movement under 0.001 blocks is ignored, so a resting snowball does not creep in
            // rotation. A tick's movement is added once, however many frames draw that tick.
            if (frameDistance > 0.001D && entity.rolledTick != entity.tickCount) {
                entity.rolledTick = entity.tickCount;
                entity.distanceTraveled += (float) frameDistance;
            }
        }
        
        state.distanceTraveled = entity.distanceTraveled;
        state.isOnSnow = entity.isOnSnowTerrain();
    }

    @Override
    public void submit(RollingSnowballRenderState renderState, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        super.submit(renderState, poseStack, collector, cameraState);
        poseStack.pushPose();
        
        // With the later scale and -0.5 shift, the unit block becomes a cube of side scale centred
        // on the origin. Lifting it by half that side puts its base at the entity's feet, and
        // every rotation turns it about its centre.
        float scale = renderState.scale;
        poseStack.translate(0.0f, 0.5f * scale, 0.0f); // Move up so it's not clipped into the ground
        
        // Build yaw, rolling and rock rotation as a single matrix
        Matrix4f physicsMatrix = new Matrix4f();
        
        // Yaw
        physicsMatrix.rotateY((float) Math.toRadians(-renderState.yRot));
        
        // Rolling on X axis
        double radius = 0.4D * scale;
        double travelModifier = renderState.isOnSnow ? 1.0D : 0.5D;
        // The roll angle is arc length over radius. At scale 1 the radius is 0.4, so 1 block
        // travelled on snow gives 2.5 radians, and off snow the halved modifier gives 1.25.
        float rollRadians = (float) (renderState.distanceTraveled * travelModifier / radius);
        physicsMatrix.rotateX(rollRadians);
        
        // A subtle side-to-side periodic rock/tilt for visual wobble
        float wobbleFreq = 1.5f;
        // The cap at 1.8 limits the rock to 14.4 degrees, so a snowball at scale 3 rocks no more
        // than one at scale 1.8.
        float maxRockAngle = 8.0f * Math.min(scale, 1.8f); // Increase wobble when larger
        // The rock follows world X only, so a snowball moving purely along Z keeps a constant
        // tilt.
        float rockAngle = (float) Math.sin(renderState.posX * wobbleFreq) * maxRockAngle;
        physicsMatrix.rotateZ((float) Math.toRadians(rockAngle));
        
        // Apply physics and wobble matrix
        poseStack.mulPose(physicsMatrix);
        
        // Scale
        poseStack.scale(scale, scale, scale);
        
        // Center the block model
        poseStack.translate(-0.5f, -0.5f, -0.5f);
        
        // Submit the snow block
        BlockState snowState = Blocks.SNOW_BLOCK.defaultBlockState();
        BlockStateModel blockModel = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(snowState);
        if (blockModel != null) {
            List<BlockStateModelPart> modelParts = new ArrayList<>();
            // A fixed seed makes the part selection the same on every frame.
            blockModel.collectParts(null, null, snowState, RandomSource.create(42L), modelParts);
            collector.submitBlockModel(
                poseStack,
                RenderTypes.solidMovingBlock(),
                modelParts,
                new int[0],
                renderState.lightCoords,
                OverlayTexture.NO_OVERLAY,
                0
            );
        }
        
        // Pops the pose pushed before the transforms, so the caller's stack is left as it was.
        poseStack.popPose();
    }
}
