package com.quavovia.geosmeltreforged.entity.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * The render state of a flying blade-like projectile: its pitch and yaw in degrees.
 */
public class SwordProjectileRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
}
