// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A particle drawn as one sprite on a quad that faces the camera. */
public abstract class SingleQuadParticle extends Particle {
    /** Open sky, no block light: the stand-in's levels have no light sources. */
    private static final int LIGHT = 15 << 20;

    protected TextureAtlasSprite sprite;
    protected float quadSize = 0.1F + level.random.nextFloat() * 0.1F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd);
        this.sprite = sprite;
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (isAlive()) sprite = sprites.get(age, lifetime);
    }

    @Override
    public void submit(SubmitNodeCollector collector, CameraRenderState camera) {
        PoseStack poseStack = new PoseStack();
        poseStack.translate(x, y, z);
        poseStack.mulPose(camera.orientation);
        poseStack.scale(quadSize, quadSize, quadSize);
        collector.submitCustomGeometry(poseStack, RenderTypes.translucentParticle(sprite.texture()), (pose, buffer) -> {
            for (int corner : new int[] {0, 1, 3, 2}) {
                buffer.addVertex(pose, (corner & 1) * 2 - 1, (corner >> 1) * 2 - 1, 0.0F).setColor(-1).setUv(corner & 1, 1 - (corner >> 1))
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LIGHT).setNormal(pose, 0.0F, 0.0F, 1.0F);
            }
        });
    }
}
