// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

/** The model of every block state, made on first request. */
public class BlockStateModelSet {
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public BlockStateModel get(BlockState state) {
        return models.computeIfAbsent(state, BlockStateModel::new);
    }
}
