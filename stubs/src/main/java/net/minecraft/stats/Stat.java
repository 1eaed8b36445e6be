// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
