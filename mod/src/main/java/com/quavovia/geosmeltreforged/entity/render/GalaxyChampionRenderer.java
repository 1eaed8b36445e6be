/*
 * Draws the galaxy champion mob with one fixed texture, a held-item layer and extra eye and dash
 * layers. Each frame, extractRenderState copies data from the entity into a reused
 * ChampionRenderState: aggression, attack state, dashing, summoning, shoot cooldown, swing
 * progress and illusion offsets. getRenderOffset and submit then read that state instead of the
 * entity. While the champion dashes, the model shakes at random and its dash history is stored
 * relative to its current position. While it is aggressive and has illusion offsets, one copy of
 * the model is submitted per offset, plus one at the entity itself.
 */
package com.quavovia.geosmeltreforged.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.models.ChampionModel;

import java.util.Arrays;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class GalaxyChampionRenderer extends MobRenderer<GalaxyChampionEntity, ChampionRenderState, ChampionModel<GalaxyChampionEntity>> {
    private static final Identifier CHAMPION_LOCATION = Identifier.fromNamespaceAndPath("geosmelt", "textures/entity/champion/galaxy_champion.png");
    /**
     * Feeds the dash jitter in getRenderOffset, which draws two new Gaussian values on every call.
     */
    private final RandomSource random = RandomSource.create();

    public GalaxyChampionRenderer(EntityRendererProvider.Context context) {
        super(context, new ChampionModel<>(context.bakeLayer(ChampionModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new ItemInHandLayer<>(this));
        
        this.addLayer(new ChampionEyesLayer(this, context.getModelSet()));
        this.addLayer(new ChampionDashingLayer(this, context.getModelSet()));
    }

    @Override
    public Identifier getTextureLocation(ChampionRenderState state) {
        return CHAMPION_LOCATION;
    }

    @Override
    public Vec3 getRenderOffset(ChampionRenderState state) {
        Vec3 offset = super.getRenderOffset(state);
        if (state.isDashing) {
            // The jitter scales with the entity's render scale. At scale 1.0, X and Z each move by
            // a normally distributed amount with standard deviation 0.04 blocks, redrawn every
            // frame so the model shakes. Y stays at zero, so the model never bobs vertically.
            double d = 0.04 * state.scale;
            return offset.add(random.nextGaussian() * d, 0.0, random.nextGaussian() * d);
        }
        return offset;
    }

    @Override
    public void extractRenderState(GalaxyChampionEntity entity, ChampionRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        state.isAggressive = entity.isAggressive();
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver, partialTicks);
        
        Vec3[] illusionOffsets = entity.getIllusionOffsets(partialTicks);
        // The offsets go into a new array, so the state keeps this frame's values even if the
        // entity reuses or changes the array it returned.
        state.illusionOffsets = Arrays.copyOf(illusionOffsets, illusionOffsets.length);
        state.renderAttackState = entity.getAttackState();
        state.isDashing = entity.isDashing();
        state.isSummoning = entity.isSummoning();
        state.shootCooldown = entity.getShootCooldown();
        state.attackAnim = entity.getSwingAnimation(partialTicks);
        
        // Extract dash positions relative to the CURRENT absolute entity position
        state.dashPositions.clear();
        // The state object is reused, so the list is cleared first and stays empty when not
        // dashing. For example, a history point (10, 64, 5) with the entity at (12, 64, 5) is
        // stored as (-2, 0, 0).
        if (state.isDashing) {
            Vec3 absoluteCurrentPos = entity.position();
            for (Vec3 historyPos : entity.getDashHistory()) {
                state.dashPositions.add(historyPos.subtract(absoluteCurrentPos));
            }
        }
    }

    @Override
    public void submit(ChampionRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Render the main body alone while not aggressive
        if (!state.isAggressive) {
            super.submit(state, poseStack, submitNodeCollector, camera);
        }

        // Each offset moves the model only along X and Z, so clones stay at the entity's height
        // whatever the offset's Y. Push and pop restore the pose, so offsets do not add up from
        // one clone to the next.
        if (state.isAggressive && state.illusionOffsets != null && state.illusionOffsets.length > 0) {
            for (Vec3 offset : state.illusionOffsets) {
                poseStack.pushPose();
                poseStack.translate(offset.x, 0.0, offset.z);
                super.submit(state, poseStack, submitNodeCollector, camera); // Render clones
                poseStack.popPose();
            }
            
            // Render the body at its own position as well
            super.submit(state, poseStack, submitNodeCollector, camera);
        }
    }

    @Override
    protected boolean isBodyVisible(ChampionRenderState state) {
        // Returning true unconditionally overrides the superclass visibility test, so the body
        // model is submitted even when the entity is invisible.
        return true;
    }

    @Override
    public ChampionRenderState createRenderState() {
        return new ChampionRenderState();
    }
}
