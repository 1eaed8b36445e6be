// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.block.dispatch;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.state.BlockState;

/** One part of a block's model: the state it shows and the shape it is drawn as, within the unit block. */
public record BlockStateModelPart(BlockState state, ModelPart shape) {
}
