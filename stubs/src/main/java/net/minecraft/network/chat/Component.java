// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** A text to be looked up in the language files; the stand-in shows the key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }
}
