package com.quavovia.geosmeltreforged.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A larger beholder that cycles through five eyes instead of three; it shares the beholder's
 * attributes and goals.
 */
public class GreaterBeholderEntity extends BeholderEntity {

    public GreaterBeholderEntity(EntityType<? extends GreaterBeholderEntity> entityType, Level level) {
        super(entityType, level);
    }
}
