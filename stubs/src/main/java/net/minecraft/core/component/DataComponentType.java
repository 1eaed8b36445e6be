// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.component;

/** The type of a value that an item stack can carry. */
public final class DataComponentType<T> {
    private DataComponentType() {}

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        public DataComponentType<T> build() {
            return new DataComponentType<>();
        }
    }
}
