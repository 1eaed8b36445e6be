// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Takes what renderers submit for a frame. The stand-in has no screen, so it builds the geometry of
 * each submission at once and keeps it, in order, for whoever reads the frame.
 */
public class SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    public List<Submission> submissions() { return Collections.unmodifiableList(submissions); }

    /** Runs the renderer against a buffer with the current pose. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Recorder buffer = new Recorder();
        renderer.render(poseStack.last(), buffer);
        add(Kind.CUSTOM_GEOMETRY, renderType, renderType.texture(), null, poseStack, buffer);
    }

    /** Draws the model's parts; the stand-in's models have no animation, so the state does not change them. */
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color) {
        Recorder buffer = new Recorder();
        model.root().render(poseStack, buffer, light, overlay, color);
        add(Kind.MODEL, renderType, renderType.texture(), null, poseStack, buffer);
    }

    /**
     * Draws the parts of a block model. Tints colour tinted faces and the outline colour a glowing
     * outline; plain cubes have no tinted faces and nothing here glows.
     */
    public void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tints, int light, int overlay, int outlineColor) {
        Recorder buffer = new Recorder();
        for (BlockStateModelPart part : parts) part.shape().render(poseStack, buffer, light, overlay, -1);
        add(Kind.BLOCK_MODEL, renderType, renderType.texture(), parts.isEmpty() ? null : parts.get(0).state(), poseStack, buffer);
    }

    /** Draws an item as its flat sprite: one quad, a block wide, centred on the pose. */
    public void submitItem(PoseStack poseStack, Identifier itemModel, int light, int overlay) {
        Identifier texture = Identifier.fromNamespaceAndPath(itemModel.getNamespace(), "textures/item/" + itemModel.getPath() + ".png");
        Recorder buffer = new Recorder();
        PoseStack.Pose pose = poseStack.last();
        for (int corner : new int[] {0, 1, 3, 2}) {
            buffer.addVertex(pose, (corner & 1) - 0.5F, (corner >> 1) - 0.5F, 0.0F).setColor(-1).setUv(corner & 1, 1 - (corner >> 1))
                    .setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, 1.0F);
        }
        add(Kind.ITEM, RenderTypes.entityCutout(texture), texture, null, poseStack, buffer);
    }

    private void add(Kind kind, RenderType renderType, @Nullable Identifier texture, @Nullable BlockState block, PoseStack poseStack, Recorder buffer) {
        submissions.add(new Submission(kind, renderType, texture, block, new Matrix4f(poseStack.last().pose()), List.copyOf(buffer.vertices)));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public enum Kind { MODEL, CUSTOM_GEOMETRY, BLOCK_MODEL, ITEM }

    /** One submission: what it is, how and with what texture it is drawn, its pose and its vertices. */
    public record Submission(Kind kind, RenderType renderType, @Nullable Identifier texture, @Nullable BlockState block,
                             Matrix4f pose, List<Vertex> vertices) {
        public int vertexCount() { return vertices.size(); }
    }

    /** One vertex as built: its position after the pose, its colour and its light. */
    public static final class Vertex {
        public final Vector3f position;
        public int color = -1;
        public int light;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }

    private static final class Recorder implements VertexConsumer {
        final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
            return vertices.get(vertices.size() - 1);
        }

        @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vertex(new Vector3f(x, y, z))); return this; }
        @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { last().color = alpha << 24 | red << 16 | green << 8 | blue; return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setOverlay(int overlay) { return this; }
        @Override public VertexConsumer setLight(int light) { last().light = light; return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
