// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelAccessor extends LevelReader {
    void levelEvent(@Nullable Entity entity, int type, BlockPos pos, int data);
}
