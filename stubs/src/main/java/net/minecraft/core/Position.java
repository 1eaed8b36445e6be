// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
