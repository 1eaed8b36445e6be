// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public record Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) { return new Style(rgb, bold, italic); }
    public Style withBold(@Nullable Boolean value) { return new Style(color, value, italic); }
    public Style withItalic(@Nullable Boolean value) { return new Style(color, bold, value); }
}
