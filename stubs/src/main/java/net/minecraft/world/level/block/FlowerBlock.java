// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.block;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(Properties properties) {
        super(properties);
    }
}
