// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

/** A mob that is calm until angered. */
public interface NeutralMob {
    boolean isAngryAtAllPlayers(ServerLevel level);
}
