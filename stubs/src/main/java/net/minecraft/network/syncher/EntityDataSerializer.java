// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.network.syncher;

/** How a synced value travels; the stand-in keeps values in memory, so it only names the kind. */
public record EntityDataSerializer<T>(String name) {
}
