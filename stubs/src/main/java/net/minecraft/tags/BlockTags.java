// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> CAMPFIRES = create("campfires");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> DIRT = create("dirt");
    public static final TagKey<Block> GRASS_BLOCKS = create("grass_blocks");
    public static final TagKey<Block> LIGHTNING_RODS = create("lightning_rods");

    private BlockTags() {}

    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
    }
}
