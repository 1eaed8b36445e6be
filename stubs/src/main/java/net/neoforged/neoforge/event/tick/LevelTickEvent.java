// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class LevelTickEvent extends Event {
    private final BooleanSupplier haveTime;
    private final Level level;

    protected LevelTickEvent(BooleanSupplier haveTime, Level level) {
        this.haveTime = haveTime;
        this.level = level;
    }

    public Level getLevel() { return level; }
    public boolean haveTime() { return haveTime.getAsBoolean(); }

    /** Posted after a level has ticked its entities. */
    public static class Post extends LevelTickEvent {
        public Post(BooleanSupplier haveTime, Level level) {
            super(haveTime, level);
        }
    }
}
