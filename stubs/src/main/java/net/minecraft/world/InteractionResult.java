// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
