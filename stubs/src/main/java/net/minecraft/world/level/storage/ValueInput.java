// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.storage;

public interface ValueInput {
    int getIntOr(String key, int fallback);
    float getFloatOr(String key, float fallback);
    double getDoubleOr(String key, double fallback);
    boolean getBooleanOr(String key, boolean fallback);
    String getStringOr(String key, String fallback);
}
