// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.rendertype;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.resources.Identifier;

/** How geometry is drawn: a named pipeline, the texture it samples, and its outline variant if any. */
public final class RenderType {
    private final String name;
    @Nullable private final Identifier texture;
    @Nullable private final RenderType outline;

    RenderType(String name, @Nullable Identifier texture, @Nullable RenderType outline) {
        this.name = name;
        this.texture = texture;
        this.outline = outline;
    }

    public String name() { return name; }

    @Nullable public Identifier texture() { return texture; }

    /** The type that draws the glowing outline of the same geometry. */
    public Optional<RenderType> outline() { return Optional.ofNullable(outline); }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
