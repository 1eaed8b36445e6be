// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

/**
 * Draws a skeleton with the skeleton model baked from the body layer, and what it holds. The armour
 * layer names the model worn armour is drawn with; nothing in the stand-in wears armour.
 */
public abstract class AbstractSkeletonRenderer<T extends AbstractSkeleton, S extends SkeletonRenderState> extends MobRenderer<T, S, SkeletonModel<S>> {
    protected AbstractSkeletonRenderer(EntityRendererProvider.Context context, ModelLayerLocation bodyLayer, ModelLayerLocation armorLayer) {
        super(context, new SkeletonModel<>(context.bakeLayer(bodyLayer)), 0.5F);
        this.addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver, partialTick);
    }
}
