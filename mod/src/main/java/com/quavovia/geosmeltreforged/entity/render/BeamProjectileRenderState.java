/*
 * Carries per-frame data for drawing a beam projectile: length, age, yaw and pitch, staff-view,
 * handedness and crouch flags, beholder or green variant flags, an optional source offset, and two
 * RGB triples.
 */
package com.quavovia.geosmeltreforged.entity.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

public class BeamProjectileRenderState extends EntityRenderState {
    public float length;
    public int entityAge;
    public float yaw;
    public float pitch;
    public boolean isFirstPersonStaff;
    public boolean isThirdPersonStaff;
    public boolean isLeftHanded;
    public boolean isCrouching;

    public boolean isBeholderBeam = false;
    public boolean isGreenBeam = false;
    public Vec3 customSourceOffset = null;

    // Color properties for beams
    public int cR = 255, cG = 210, cB = 235;
    public int gR = 255, gG = 71, gB = 166;
}
