// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/** Text and appended parts; a style is taken but not kept, as the stand-in shows no text. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(Style style) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
