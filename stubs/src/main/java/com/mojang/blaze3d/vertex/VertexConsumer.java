// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Takes vertices one at a time: a position, then the attributes of that vertex. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(position.x, position.y, position.z);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose(), x, y, z);
    }

    /** A packed ARGB colour. */
    default VertexConsumer setColor(int argb) {
        return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(normal.x, normal.y, normal.z);
    }
}
