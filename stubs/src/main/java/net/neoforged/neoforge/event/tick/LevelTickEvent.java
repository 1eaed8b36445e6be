// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class LevelTickEvent extends Event {
    private final Level level;

    protected LevelTickEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** Posted after a level has ticked its entities. */
    public static class Post extends LevelTickEvent {
        public Post(Level level) {
            super(level);
        }
    }
}
