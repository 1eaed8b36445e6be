/*
 * Tracks block positions with a tick countdown per server level and, after each level tick, clears
 * fire at and around them. addFire only records or resets a timer; it places nothing. onLevelTick
 * first sweeps the neighbours of tracked positions for untracked fire, then counts every timer
 * down and turns an expired position to air if it still burns.
 */
package com.quavovia.geosmeltreforged.events;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class TemporaryFirePlacer {

    /**
     * The outer key is the level, so each dimension ticks only its own entries; inner values are
     * ticks remaining.
     */
    private static final Map<ServerLevel, Map<BlockPos, Integer>> ACTIVE_FIRES = new ConcurrentHashMap<>();

    public static void addFire(ServerLevel level, BlockPos pos, int ticks) {
        // immutable() stops a mutable position from changing after it becomes a map key, which
        // would break lookups. A repeated position overwrites the old value and so restarts its
        // timer.
        ACTIVE_FIRES.computeIfAbsent(level, k -> new ConcurrentHashMap<>()).put(pos.immutable(), ticks);
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            Map<BlockPos, Integer> fires = ACTIVE_FIRES.get(serverLevel);
            if (fires == null || fires.isEmpty()) return;

            // Put out any untracked fire that spread next to a tracked one
            for (BlockPos pos : fires.keySet()) {
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            // The offsets cover the 26 cells around the position, skipping the
                            // position itself.
                            if (x == 0 && y == 0 && z == 0) continue;

                            BlockPos neighborPos = pos.offset(x, y, z);
                            BlockState neighborState = serverLevel.getBlockState(neighborPos);

                            // Tracked neighbours are skipped so adjacent timed fires do not erase
                            // each other.
                            if ((neighborState.is(Blocks.FIRE) || neighborState.is(Blocks.SOUL_FIRE)) && !fires.containsKey(neighborPos)) {
                                serverLevel.setBlock(neighborPos, Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                    }
                }
            }

            Iterator<Map.Entry<BlockPos, Integer>> iterator = fires.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                BlockPos pos = entry.getKey();
                // Example: addFire with 3 ticks gives 2, then 1, then 0, so the position is
                // cleared on the third tick. A start of 1 or less clears on the next tick.
                int timeLeft = entry.getValue() - 1;

                if (timeLeft <= 0) {
                    iterator.remove();
                    BlockState state = serverLevel.getBlockState(pos);
                    if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
                        serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                } else {
                    entry.setValue(timeLeft);
                }
            }

            // Dropping the empty map lets later ticks return early at the null check; a later
            // addFire creates a fresh map.
            if (fires.isEmpty()) {
                ACTIVE_FIRES.remove(serverLevel);
            }
        }
    }
}
