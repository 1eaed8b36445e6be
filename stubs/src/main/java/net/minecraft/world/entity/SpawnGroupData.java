// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

/** Data shared by mobs spawned as a group. */
public interface SpawnGroupData {
}
