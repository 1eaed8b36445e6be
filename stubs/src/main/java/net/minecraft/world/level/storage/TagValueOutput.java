// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput create() { return new TagValueOutput(); }

    public CompoundTag buildResult() { return tag; }

    @Override public void putInt(String key, int value) { tag.put(key, value); }
    @Override public void putFloat(String key, float value) { tag.put(key, value); }
    @Override public void putDouble(String key, double value) { tag.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { tag.put(key, value); }
    @Override public void putString(String key, String value) { tag.put(key, value); }
}
