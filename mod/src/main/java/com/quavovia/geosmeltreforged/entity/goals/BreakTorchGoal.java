/*
 * Sends a moleling, when it has no target, to the nearest block in the MOLELING_BREAKS tag within
 * the 16-block search of MoveToBlockGoal. It breaks the block after standing next to it for 15
 * ticks, then makes a nearby player its target. Movement comes from the parent goal; tick() adds
 * looking, the swing timing and the break.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.init.GeoSmeltTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BreakTorchGoal extends MoveToBlockGoal {
    private final MolelingEntity moleling;
    private int breakTicks;

    public BreakTorchGoal(MolelingEntity moleling, double speed) {
        super(moleling, speed, 16);
        this.moleling = moleling;
    }

    @Override
    public boolean canUse() {
        // Breaking is skipped entirely while the moleling is chasing something.
        if (this.moleling.getTarget() != null) return false;
        return super.canUse();
    }

    @Override
    public void start() {
        super.start();
        this.breakTicks = 0;
    }

    @Override
    public void tick() {
        super.tick();

        this.moleling.getLookControl().setLookAt(
                this.blockPos.getX() + 0.5D,
                this.blockPos.getY() + 0.5D,
                this.blockPos.getZ() + 0.5D,
                10.0F,
                this.moleling.getMaxHeadXRot()
        );

        // The squared distance is measured to the block's horizontal centre at its base; 5.0
        // allows about 2.24 blocks.
        if (this.moleling.distanceToSqr(this.blockPos.getX() + 0.5D, this.blockPos.getY(), this.blockPos.getZ() + 0.5D) <= 5.0D) {

            this.moleling.getNavigation().stop();

            Level level = this.moleling.level();
            BlockPos targetPos = this.blockPos;
            BlockState state = level.getBlockState(targetPos);

            if (this.isValidTarget(level, targetPos)) {
                this.breakTicks++;


                // Swings land on ticks 5, 10 and 15, the last coinciding with the break.
                if (this.breakTicks % 5 == 0) {
                    this.moleling.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);
                }


                if (this.breakTicks >= 15) {
                    if (!level.isClientSide()) {
                        level.levelEvent(2001, targetPos, Block.getId(state));
                        // destroyBlock with true drops the block's items, with the moleling given
                        // as the breaker.
                        level.destroyBlock(targetPos, true, this.moleling);

                        // The first player the query returns within 16 blocks becomes both last
                        // torch placer and target. Nothing checks who placed the block.
                        AABB searchBox = new AABB(targetPos).inflate(16.0D);
                        List<Player> nearbyPlayers = level.getEntitiesOfClass(Player.class, searchBox);

                        if (!nearbyPlayers.isEmpty()) {
                            Player firstPlayer = nearbyPlayers.get(0);
                            this.moleling.setLastTorchPlacer(firstPlayer);
                            this.moleling.setTarget(firstPlayer);
                        }
                    }

                    this.breakTicks = 0;
                    // breakTicks is cleared and stop() is called directly so a later run starts
                    // its count fresh.
                    this.stop();
                }
            }
        }
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos).is(GeoSmeltTags.MOLELING_BREAKS);
    }
}
