// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public CampfireBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(LIT, true);
    }

    /** The smoke and sound of a doused campfire, which the stand-in does not show; the caller writes the unlit state. */
    public static void douse(Entity entity, LevelAccessor level, BlockPos pos, BlockState state) {
    }
}
