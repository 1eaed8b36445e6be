/*
 * Draws a blast projectile as a pulsing, camera-facing textured orb with short green arcs
 * crackling over a small sphere inside it, plus jagged tube-shaped bolts reaching out to each
 * living entity nearby. extractRenderState runs first: it copies the tick count, uses the entity
 * id as a random seed and records offsets from the blast's center to every live non-owner near its
 * box. submit then reads only that state. Randomness is reseeded from tick count and seed on each
 * submission, so arcs change shape once per tick and hold steady between ticks. Both arc kinds are
 * built from square prisms by the same tube-segment routine.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class BeholderBlastRenderer extends EntityRenderer<BeholderBlastEntity, BeholderBlastRenderer.BeholderBlastRenderState> {

    /**
     * Four animation frames for the core orb; submit picks one by tick count.
     */
    private static final Identifier[] TEXTURES = new Identifier[]{
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/beholder_blast/beholder_blast_1.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/beholder_blast/beholder_blast_2.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/beholder_blast/beholder_blast_3.png"),
            Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/projectile/beholder_blast/beholder_blast_4.png")
    };

    /**
     * One cutout render type per texture, in the same index order as TEXTURES, built once so
     * submit only has to index by frame.
     */
    private static final RenderType[] RENDER_TYPES = new RenderType[] {
            RenderTypes.entityCutout(TEXTURES[0]),
            RenderTypes.entityCutout(TEXTURES[1]),
            RenderTypes.entityCutout(TEXTURES[2]),
            RenderTypes.entityCutout(TEXTURES[3])
    };

    /**
     * Shared by the inner micro-arcs and the target bolts.
     */
    private static final RenderType BEAM_RENDER_TYPE = RenderTypes.lightning();

    public BeholderBlastRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int getBlockLightLevel(BeholderBlastEntity entity, BlockPos blockPos) {
        // Full block light keeps the orb lit the same wherever the blast is, which feeds into
        // state.lightCoords used by buildQuad.
        return 15;
    }

    @Override
    public void extractRenderState(BeholderBlastEntity entity, BeholderBlastRenderState state, float partialTick) {
        // The base call fills the shared fields, including lightCoords, before the blast-specific
        // values are added.
        super.extractRenderState(entity, state, partialTick);
        state.tickCount = entity.tickCount;
        // The entity id keeps each blast's arc pattern distinct from other blasts while staying
        // the same for that blast within a tick.
        state.seed = entity.getId();

        // Collect offsets to nearby living targets so lightning strikes can be drawn from the origin point
        state.targetOffsets.clear();
        // Offsets are measured from half the bounding-box height, and target centers are taken the
        // same way.
        Vec3 entityCenter = entity.position().add(0, entity.getBbHeight() * 0.5, 0);
        double radius = 4.0;
        // The box grows by 4 blocks on every side, so the reach is box-shaped rather than
        // spherical and counts from the box edges, not the center.
        AABB searchBox = entity.getBoundingBox().inflate(radius);
        List<LivingEntity> nearbyEntities = entity.level().getEntitiesOfClass(LivingEntity.class, searchBox);
        for (LivingEntity target : nearbyEntities) {
            // If the owner is null, no target matches it, so every living entity in range is kept.
            if (target != entity.getOwner() && target.isAlive()) {
                Vec3 targetCenter = target.position().add(0, target.getBbHeight() * 0.5, 0);
                state.targetOffsets.add(targetCenter.subtract(entityCenter));
            }
        }
    }

    @Override
    public void submit(BeholderBlastRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Each texture is shown for 10 ticks and the cycle repeats every 40; for example, tick 57
        // gives 57 % 40 = 17 and 17 / 10 = frame 1.
        int frame = state.tickCount % 40 / 10;
        RenderType coreRenderType = RENDER_TYPES[frame];
        // The scale swings between 0.8 and 1.2 over the same 40-tick cycle: tick 10 gives sin(π/2)
        // = 1, so 1.2; tick 30 gives 0.8.
        float scale = 1.0F + (float) Math.sin(state.tickCount * 2.0 * Math.PI / 40.0) * 0.2F;
        // Packed maximum block and sky light, used for all arc geometry.
        int fullBrightLight = 0xF000F0;

        // Draw charged core orb at origin
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        // Turning the pose to the camera's orientation makes the quad a billboard; because the
        // scale is uniform, doing it after scaling changes nothing.
        poseStack.last().pose().rotate(camera.orientation);
        // A color of -1 sets every channel to full, so the texture is drawn unchanged.
        submitNodeCollector.submitCustomGeometry(poseStack, coreRenderType, (pose, buffer) -> buildQuad(state, pose, buffer, -1));

        // Draw thin green jagged micro-arcs swirling inside the sphere
        float crystalSphereRadius = 0.55F;
        // This submission shares the scaled, camera-facing pose, so the micro-arcs turn with the
        // view and pulse with the orb.
        submitNodeCollector.submitCustomGeometry(poseStack, BEAM_RENDER_TYPE, (pose, buffer) -> {
            Matrix4f matrix = pose.pose();
            // Seeding from tick count plus seed gives identical arcs for every frame within one
            // tick, and new ones on the next tick.
            RandomSource random = RandomSource.create(state.tickCount + state.seed);
            int arcCount = 12;

            for (int i = 0; i < arcCount; i++) {
                float theta1 = random.nextFloat() * ((float) Math.PI * 2F);
                // phi spans -π/2 to π/2 (latitude) and theta spans 0 to 2π (longitude), so the
                // start point can fall anywhere on the sphere.
                float phi1 = (random.nextFloat() - 0.5F) * Mth.PI;
                // The end point lies within ±0.75 rad of the start in each angle, which keeps
                // every arc short.
                float theta2 = theta1 + (random.nextFloat() - 0.5F) * 1.5F;
                float phi2 = phi1 + (random.nextFloat() - 0.5F) * 1.5F;

                // Spherical-to-Cartesian conversion places both end points on the 0.55 radius
                // sphere.
                float x1 = crystalSphereRadius * Mth.cos(phi1) * Mth.cos(theta1);
                float y1 = crystalSphereRadius * Mth.sin(phi1);
                float z1 = crystalSphereRadius * Mth.cos(phi1) * Mth.sin(theta1);

                float x2 = crystalSphereRadius * Mth.cos(phi2) * Mth.cos(theta2);
                float y2 = crystalSphereRadius * Mth.sin(phi2);
                float z2 = crystalSphereRadius * Mth.cos(phi2) * Mth.sin(theta2);

                // Render thin solid green arcs
                renderSphericalBolt(matrix, buffer, x1, y1, z1, x2, y2, z2, 0.035F, 85, 255, 85, 255, fullBrightLight, random);
            }
        });
        // Popping here means the target bolts are drawn unscaled and unrotated, in the
        // world-aligned frame the offsets were measured in.
        poseStack.popPose();

        // Draw focused 3D volume arcs from blast origin directly to targets
        if (!state.targetOffsets.isEmpty()) {
            submitNodeCollector.submitCustomGeometry(poseStack, BEAM_RENDER_TYPE, (pose, buffer) -> {
                Matrix4f matrix = pose.pose();
                int targetIndex = 0;
                for (Vec3 offset : state.targetOffsets) {
                    int strandsPerTarget = 3;
                    for (int strand = 0; strand < strandsPerTarget; strand++) {
                        // Outer halo strand
                        long strandSeed = state.tickCount + state.seed + targetIndex * 31 + strand * 17;
                        RandomSource outerRandom = RandomSource.create(strandSeed);
                        // The halo is the wider tube (0.085) with alpha 80.
                        render3DTubeBolt(matrix, buffer, 0, 0, 0, (float)offset.x, (float)offset.y, (float)offset.z, 0.085F, 170, 255, 170, 80, fullBrightLight, outerRandom);
                        
                        // Inner core strand; same seed so it follows the halo's path
                        RandomSource innerRandom = RandomSource.create(strandSeed);
                        // The core uses the same color and alpha as the halo but a narrower radius
                        // (0.035).
                        render3DTubeBolt(matrix, buffer, 0, 0, 0, (float)offset.x, (float)offset.y, (float)offset.z, 0.035F, 170, 255, 170, 80, fullBrightLight, innerRandom);
                    }
                    targetIndex++;
                }
            });
        }

        // Called last so the base renderer adds its own submissions after the blast geometry.
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * Splits the arc into 3 segments. Each interior point is shifted up to ±0.1 per axis, and the
     * final point is forced to the exact end.
     */
    private void renderSphericalBolt(Matrix4f matrix, VertexConsumer buffer, float x1, float y1, float z1, float x2, float y2, float z2, float r, int red, int green, int blue, int alpha, int light, RandomSource random) {
        int segments = 3;
        float cx = x1, cy = y1, cz = z1;

        for (int s = 0; s < segments; s++) {
            float progress = (float)(s + 1) / segments;
            float nx = x1 + (x2 - x1) * progress + (random.nextFloat() - 0.5F) * 0.2F;
            float ny = y1 + (y2 - y1) * progress + (random.nextFloat() - 0.5F) * 0.2F;
            float nz = z1 + (z2 - z1) * progress + (random.nextFloat() - 0.5F) * 0.2F;
            // Jitter for the last point is still drawn from the random stream before being thrown
            // away, so the stream advances by 9 values per arc either way.
            if (s == segments - 1) {
                nx = x2; ny = y2; nz = z2;
            }
            drawSimpleSegment(matrix, buffer, cx, cy, cz, nx, ny, nz, r, red, green, blue, alpha, light);
            // Each segment starts where the previous one ended, keeping the arc continuous.
            cx = nx; cy = ny; cz = nz;
        }
    }

    /**
     * Builds 7 points: the exact start, 5 jittered interior points and the exact end, then joins
     * them with 6 tube segments, so a bolt always touches both origin and target.
     */
    private void render3DTubeBolt(Matrix4f matrix, VertexConsumer buffer, float x1, float y1, float z1, float x2, float y2, float z2, float radius, int red, int green, int blue, int alpha, int light, RandomSource random) {
        int segments = 6;
        List<Vec3> points = new ArrayList<>();
        points.add(new Vec3(x1, y1, z1));

        for (int s = 1; s < segments; s++) {
            float progress = (float)s / segments;
            float targetX = x1 + (x2 - x1) * progress;
            float targetY = y1 + (y2 - y1) * progress;
            float targetZ = z1 + (z2 - z1) * progress;

            // Jitter peaks at the midpoint and tapers to the ends. At progress 0.5 it is 0.25
            // (±0.125 per axis); at 1/6 it is 0.25 × (1 − 2/3) ≈ 0.083.
            float jitterMagnitude = 0.25F * (1.0F - Math.abs(progress - 0.5F) * 2.0F);
            float jx = targetX + (random.nextFloat() - 0.5F) * jitterMagnitude;
            float jy = targetY + (random.nextFloat() - 0.5F) * jitterMagnitude;
            float jz = targetZ + (random.nextFloat() - 0.5F) * jitterMagnitude;
            points.add(new Vec3(jx, jy, jz));
        }

        points.add(new Vec3(x2, y2, z2));

        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 pA = points.get(i);
            Vec3 pB = points.get(i + 1);
            draw3DTubeSegment(matrix, buffer, (float)pA.x, (float)pA.y, (float)pA.z, (float)pB.x, (float)pB.y, (float)pB.z, radius, red, green, blue, alpha, light);
        }
    }

    /**
     * Wraps a segment in an open square prism (four side quads, no end caps) whose corners sit
     * ±radius along two axes perpendicular to the segment.
     */
    private void draw3DTubeSegment(Matrix4f matrix, VertexConsumer buffer, float x1, float y1, float z1, float x2, float y2, float z2, float radius, int red, int green, int blue, int alpha, int light) {
        float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        float len = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Skipping near-zero lengths avoids dividing by zero when normalizing the direction.
        if (len < 0.0001F) return;

        float dirX = dx / len, dirY = dy / len, dirZ = dz / len;

        float upX = 0, upY = 1, upZ = 0;
        // Near-vertical segments would make the cross product with world up close to zero, so the
        // X axis is used as the reference instead.
        if (Math.abs(dirY) > 0.99F) {
            upX = 1; upY = 0; upZ = 0;
        }

        // right = dir × up, then normalized.
        float rightX = dirY * upZ - dirZ * upY;
        float rightY = dirZ * upX - dirX * upZ;
        float rightZ = dirX * upY - dirY * upX;
        float rLen = (float)Math.sqrt(rightX * rightX + rightY * rightY + rightZ * rightZ);
        rightX /= rLen; rightY /= rLen; rightZ /= rLen;

        // orthoUp = dir × right, giving a second axis perpendicular to both.
        float orthoUpX = dirY * rightZ - dirZ * rightY;
        float orthoUpY = dirZ * rightX - dirX * rightZ;
        float orthoUpZ = dirX * rightY - dirY * rightX;
        float oLen = (float)Math.sqrt(orthoUpX * orthoUpX + orthoUpY * orthoUpY + orthoUpZ * orthoUpZ);
        orthoUpX /= oLen; orthoUpY /= oLen; orthoUpZ /= oLen;

        float rx = rightX * radius, ry = rightY * radius, rz = rightZ * radius;
        float ox = orthoUpX * radius, oy = orthoUpY * radius, oz = orthoUpZ * radius;

        // Corners go in order (+r+o, −r+o, −r−o, +r−o), so neighbouring indices share an edge of
        // the square.
        float[][] startCorners = new float[][] {
                {x1 + rx + ox, y1 + ry + oy, z1 + rz + oz},
                {x1 - rx + ox, y1 - ry + oy, z1 - rz + oz},
                {x1 - rx - ox, y1 - ry - oy, z1 - rz - oz},
                {x1 + rx - ox, y1 + ry - oy, z1 + rz - oz}
        };
        float[][] endCorners = new float[][] {
                {x2 + rx + ox, y2 + ry + oy, z2 + rz + oz},
                {x2 - rx + ox, y2 - ry + oy, z2 - rz + oz},
                {x2 - rx - ox, y2 - ry - oy, z2 - rz - oz},
                {x2 + rx - ox, y2 + ry - oy, z2 + rz - oz}
        };

        for (int c = 0; c < 4; c++) {
            // Wrapping 3 back to 0 closes the fourth side.
            int next = (c + 1) % 4;
            // The normal uses the same sign pattern as corner c's offsets, scaled by half.
            float nx = (rightX * (c == 0 || c == 3 ? 1 : -1) + orthoUpX * (c <= 1 ? 1 : -1)) * 0.5F;
            float ny = (rightY * (c == 0 || c == 3 ? 1 : -1) + orthoUpY * (c <= 1 ? 1 : -1)) * 0.5F;
            float nz = (rightZ * (c == 0 || c == 3 ? 1 : -1) + orthoUpZ * (c <= 1 ? 1 : -1)) * 0.5F;

            addQuad(matrix, buffer,
                    startCorners[c][0], startCorners[c][1], startCorners[c][2],
                    startCorners[next][0], startCorners[next][1], startCorners[next][2],
                    endCorners[next][0], endCorners[next][1], endCorners[next][2],
                    endCorners[c][0], endCorners[c][1], endCorners[c][2],
                    red, green, blue, alpha, light, nx, ny, nz);
        }
    }

    /**
     * Delegates directly, so micro-arcs and target bolts share the same prism geometry.
     */
    private void drawSimpleSegment(Matrix4f matrix, VertexConsumer buffer, float x1, float y1, float z1, float x2, float y2, float z2, float radius, int red, int green, int blue, int alpha, int light) {
        draw3DTubeSegment(matrix, buffer, x1, y1, z1, x2, y2, z2, radius, red, green, blue, alpha, light);
    }

    /**
     * Writes the four corners in the order given, with UVs (0,0), (1,0), (1,1), (0,1). Positions
     * go through the matrix; the normal is passed as given.
     */
    private void addQuad(Matrix4f matrix, VertexConsumer buffer, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz, int red, int green, int blue, int alpha, int light, float nx, float ny, float nz) {
        buffer.addVertex(matrix, ax, ay, az).setColor(red, green, blue, alpha).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(nx, ny, nz);
        buffer.addVertex(matrix, bx, by, bz).setColor(red, green, blue, alpha).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(nx, ny, nz);
        buffer.addVertex(matrix, cx, cy, cz).setColor(red, green, blue, alpha).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(nx, ny, nz);
        buffer.addVertex(matrix, dx, dy, dz).setColor(red, green, blue, alpha).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(nx, ny, nz);
    }

    /**
     * Makes a unit quad centered on the origin in the XY plane. v runs opposite to y, so the
     * texture's top row lands at y = +0.5.
     */
    private static void buildQuad(BeholderBlastRenderState state, PoseStack.Pose pose, VertexConsumer buffer, int color) {
        vertex(buffer, pose, state.lightCoords, 0f, 0f, 0, 1, color);
        vertex(buffer, pose, state.lightCoords, 1f, 0f, 1, 1, color);
        vertex(buffer, pose, state.lightCoords, 1f, 1f, 1, 0, color);
        vertex(buffer, pose, state.lightCoords, 0f, 1f, 0, 0, color);
    }

    private static void vertex(VertexConsumer builder, PoseStack.Pose pose, int lightCoords, float x, float y, int u, int v, int color) {
        // Subtracting 0.5 centers the quad; the normal is transformed by the pose.
        builder.addVertex(pose, x - 0.5f, y - 0.5f, 0f).setColor(color).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(lightCoords).setNormal(pose, 0f, 1f, 0f);
    }

    @Override
    public BeholderBlastRenderState createRenderState() {
        return new BeholderBlastRenderState();
    }

    /**
     * Holds only what submit needs, so rendering never touches the entity.
     */
    public static class BeholderBlastRenderState extends EntityRenderState {
        public int tickCount;
        public long seed;
        /**
         * Final and cleared on each extraction, so one list is reused without growing; entries are
         * world-axis offsets from the blast center to each target center.
         */
        public final List<Vec3> targetOffsets = new ArrayList<>();
    }
}
