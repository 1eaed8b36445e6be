// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Saved values by name. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }

    @Override public String toString() { return values.toString(); }
}
