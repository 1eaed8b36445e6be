// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static TagValueInput create(CompoundTag tag) { return new TagValueInput(tag); }

    private <T> T read(String key, Class<T> type, T fallback) {
        Object value = tag.get(key);
        // Exact boxed type only: an Integer read as float gives the fallback, where the game
        // converts numbers.
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    @Override public int getIntOr(String key, int fallback) { return read(key, Integer.class, fallback); }
    @Override public float getFloatOr(String key, float fallback) { return read(key, Float.class, fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return read(key, Double.class, fallback); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return read(key, Boolean.class, fallback); }
    @Override public String getStringOr(String key, String fallback) { return read(key, String.class, fallback); }
}
