// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.util;

public final class Util {
    private Util() {}

    public static <T> T getRandom(T[] values, RandomSource random) {
        return values[random.nextInt(values.length)];
    }
}
