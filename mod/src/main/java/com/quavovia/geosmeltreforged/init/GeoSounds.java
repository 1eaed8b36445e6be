/*
 * Registers the mod's sound events under "geosmelt" through one deferred register. Each public
 * field is filled by the private helper, which creates a variable-range event whose id is the name
 * it is given.
 */
package com.quavovia.geosmeltreforged.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's sound events; each id geosmelt:<name> is also its sound name.
 */
public class GeoSounds {
    /**
     * Must be attached to the mod event bus for the holders below to bind to their events.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "geosmelt");

    /**
     * Static initialisers run top to bottom, so SOUND_EVENTS has to stay declared above these
     * fields; otherwise register would call into a null field.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> OVERSEER_AMBIENCE = register("overseer_ambience");
    public static final DeferredHolder<SoundEvent, SoundEvent> OVERSEER_HURT = register("overseer_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> WEREWOLF_DEATH = register("werewolf_death");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOULDER_HURT = register("boulder_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOULDER_DEATH = register("boulder_death");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOULDER_AMBIENCE = register("boulder_ambience");
    public static final DeferredHolder<SoundEvent, SoundEvent> GIANT_SNOWBALL_ROLLING = register("giant_snowball_rolling");
    public static final DeferredHolder<SoundEvent, SoundEvent> GIANT_SNOWBALL_SHATTER = register("giant_snowball_shatter");
    public static final DeferredHolder<SoundEvent, SoundEvent> CAST_GIANT_SNOWBALL = register("cast_giant_snowball");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event's hearing distance grows with the volume it is played at, instead
        // of being fixed.
        return SOUND_EVENTS.register(name, SoundEvent::createVariableRangeEvent);
    }
}
