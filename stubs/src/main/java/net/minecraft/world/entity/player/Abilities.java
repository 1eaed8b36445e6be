// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    /** Creative mode: no wear, no use of items, no harm. */
    public boolean instabuild;
}
