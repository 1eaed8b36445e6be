/*
 * Extends the living-entity render state with beholder values: aggression and fireball flags,
 * attack progress, active eye index and stare ticks.
 */
package com.quavovia.geosmeltreforged.entity.render;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class BeholderRenderState extends LivingEntityRenderState {
    public boolean isAggressive;
    public float attackProgress;
    public boolean isFiringFireball;
    public int activeEyeIndex;
    public int stareTicks;
}
