// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Draws one kind of entity: copies the entity into a render state, then submits geometry from the state alone. */
public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** The stand-in's levels are open sky everywhere. */
    private static final int SKY_LIGHT = 15;

    protected final ItemModelResolver itemModelResolver;
    /** The radius of the shadow under the entity; the stand-in draws no shadows. */
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.itemModelResolver = context.getItemModelResolver();
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = Mth.lerp(partialTick, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTick, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTick, entity.zo, entity.getZ());
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
        state.lightCoords = getBlockLightLevel(entity, BlockPos.containing(state.x, state.y, state.z)) << 4 | SKY_LIGHT << 20;
    }

    /** The game adds name tags and leashes here; the stand-in's entities have neither. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }

    /** How far from its position the entity is drawn. */
    public Vec3 getRenderOffset(S state) {
        return Vec3.ZERO;
    }

    /** A burning entity lights itself; the stand-in's blocks give no light. */
    protected int getBlockLightLevel(T entity, BlockPos pos) {
        return entity.isOnFire() ? 15 : 0;
    }
}
