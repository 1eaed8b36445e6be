package com.quavovia.geosmeltreforged.entity.render;

import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.world.phys.Vec3;

/**
 * What the galaxy champion's renderer and layers draw from, copied from the entity each frame.
 */
public class ChampionRenderState extends ArmedEntityRenderState {
    public boolean isAggressive;
    /** Where the illusion clones stand around the champion; empty when there are none. */
    public Vec3[] illusionOffsets = new Vec3[0];
    public GalaxyChampionEntity.BossAttackState renderAttackState = GalaxyChampionEntity.BossAttackState.DASHING;
    public boolean isDashing;
    public boolean isSummoning;
    public int shootCooldown;
    public float attackAnim;
    /** Recent dash positions relative to the champion, oldest first; empty unless dashing. */
    public final List<Vec3> dashPositions = new ArrayList<>();
}
