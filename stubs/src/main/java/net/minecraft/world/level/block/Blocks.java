// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** The game's blocks that the mod and its world use, with the game tags they belong to. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block GRANITE = register("granite", new Block(Block.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of()), BlockTags.DIRT);
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Properties.of()), BlockTags.DIRT, BlockTags.GRASS_BLOCKS);
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Block.Properties.of()));
    /**
     * Every layer count is passable and replaceable here, unlike the game, where only a single
     * layer can be replaced and thicker snow has collision.
     */
    public static final Block SNOW = register("snow", new SnowLayerBlock(Block.Properties.of().noCollision().replaceable()));
    public static final Block WATER = register("water", new LiquidBlock(Block.Properties.of().liquid(new FluidState(Fluids.WATER))));
    public static final Block FIRE = register("fire", new Block(Block.Properties.of().noCollision().replaceable()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Block.Properties.of().noCollision().replaceable()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(Block.Properties.of()), BlockTags.CAMPFIRES);
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(Block.Properties.of().noCollision()), BlockTags.LIGHTNING_RODS);
    public static final Block TORCH = register("torch", new Block(Block.Properties.of().noCollision()));
    public static final Block WALL_TORCH = register("wall_torch", new Block(Block.Properties.of().noCollision()));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(Block.Properties.of().noCollision()));
    public static final Block POPPY = register("poppy", new FlowerBlock(Block.Properties.of().noCollision().replaceable()), BlockTags.FLOWERS);

    private Blocks() {}

    @SafeVarargs
    private static Block register(String name, Block block, TagKey<Block>... tags) {
        var holder = BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
        // Tags are fixed at registration, unlike the game, which fills them from data packs.
        for (TagKey<Block> tag : tags) holder.bindTag(tag);
        return block;
    }
}
