package com.quavovia.geosmeltreforged.entity.render;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;

/**
 * What the moleling's renderer draws from: its variant and temper, besides what it holds.
 */
public class MolelingRenderState extends ArmedEntityRenderState {
    public boolean isAggressive;
    /** 0 for the plain moleling, 1 for the dark one. */
    public int variant;
    public float attackTime;
}
