// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** Holds a renderer for each entity type and draws entities with them. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    /** Makes every renderer anew from its provider, as the client does when its models load. */
    public void load(Map<EntityType<?>, EntityRendererProvider<?>> providers, EntityRendererProvider.Context context) {
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        return (EntityRenderer<? super T, ?>) renderer;
    }

    /** Draws the entity at its position, the camera at the origin: extract, then submit at the renderer's offset. */
    public <T extends Entity> void submit(T entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        submit(getRenderer(entity), entity, partialTick, poseStack, collector, camera);
    }

    private <E extends Entity, S extends EntityRenderState> void submit(EntityRenderer<E, S> renderer, E entity, float partialTick,
                                                                        PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, partialTick);
        Vec3 offset = renderer.getRenderOffset(state);
        poseStack.pushPose();
        poseStack.translate(state.x + offset.x, state.y + offset.y, state.z + offset.z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
