// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A baked part of a model: boxes in pixels (16 to a block) around a pivot, and named child parts. */
public final class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.pose = pose;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Moves the pose to this part's pivot; parts here are never turned. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(pose.x() / 16.0F, pose.y() / 16.0F, pose.z() / 16.0F);
    }

    /** Sends every face of this part and its children, four vertices a face. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.render(poseStack.last(), buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, light, overlay, color);
        poseStack.popPose();
    }

    /** A box from its min corner to its max corner, in pixels. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        void render(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            float[] min = {minX / 16.0F, minY / 16.0F, minZ / 16.0F};
            float[] max = {maxX / 16.0F, maxY / 16.0F, maxZ / 16.0F};
            // A face lies on one axis at its min or max side; its corners walk the other two axes.
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    float[] normal = new float[3];
                    normal[axis] = side == 0 ? -1.0F : 1.0F;
                    for (int corner : new int[] {0, 1, 3, 2}) {
                        float[] point = new float[3];
                        point[axis] = side == 0 ? min[axis] : max[axis];
                        int a = (axis + 1) % 3;
                        int b = (axis + 2) % 3;
                        point[a] = (corner & 1) == 0 ? min[a] : max[a];
                        point[b] = (corner & 2) == 0 ? min[b] : max[b];
                        buffer.addVertex(pose, point[0], point[1], point[2]).setColor(color).setUv(corner & 1, corner >> 1)
                                .setOverlay(overlay).setLight(light).setNormal(pose, normal[0], normal[1], normal[2]);
                    }
                }
            }
        }
    }
}
