// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals each tick: stops those that can no longer continue, starts those whose
 * flags are free or held by lower-priority goals (asking canUse only then), and ticks the rest.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.isRunning() && !wrapped.getGoal().canContinueToUse()) wrapped.stop();
        }
        lockedFlags.values().removeIf(wrapped -> !wrapped.isRunning());
        for (WrappedGoal wrapped : goals) {
            if (wrapped.isRunning() || !flagsFreeFor(wrapped) || !wrapped.getGoal().canUse()) continue;
            for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder.isRunning()) holder.stop();
                lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.isRunning()) wrapped.getGoal().tick();
        }
    }

    private boolean flagsFreeFor(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.isRunning() && !holder.canBeReplacedBy(wrapped)) return false;
        }
        return true;
    }
}
