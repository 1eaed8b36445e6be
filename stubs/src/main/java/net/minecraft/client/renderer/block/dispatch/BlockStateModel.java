// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** The model of a block state. The stand-in draws every block as a full cube, so each model has one part. */
public class BlockStateModel {
    private static final ModelPart CUBE;

    static {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().addBox(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 16.0F), PartPose.ZERO);
        CUBE = LayerDefinition.create(mesh).bakeRoot();
    }

    private final BlockState state;

    public BlockStateModel(BlockState state) {
        this.state = state;
    }

    /** Adds the parts to draw. Level, position and state pick among a model's variants; a cube has one. */
    public void collectParts(@Nullable BlockGetter level, @Nullable BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> parts) {
        parts.add(new BlockStateModelPart(this.state, CUBE));
    }
}
