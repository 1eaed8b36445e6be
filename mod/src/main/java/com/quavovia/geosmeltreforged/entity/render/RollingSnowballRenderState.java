/*
 * Carries the values RollingSnowballRenderer copies from the entity each frame and then reads to
 * scale, roll and tilt the snow block.
 */
package com.quavovia.geosmeltreforged.entity.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class RollingSnowballRenderState extends EntityRenderState {
    public float scale = 1.0f;
    public double distanceTraveled = 0.0D;
    public float yRot = 0.0f;
    public float xRot = 0.0f;
    public boolean isOnSnow = true;
    public double posX = 0.0D;
    public double posZ = 0.0D;
}
