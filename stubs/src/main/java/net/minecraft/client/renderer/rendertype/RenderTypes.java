// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** The render types the client draws with. */
public final class RenderTypes {
    private RenderTypes() {}

    public static RenderType entityCutout(Identifier texture) {
        return withOutline("entity_cutout", texture);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return withOutline("entity_translucent", texture);
    }

    /** Drawn at full brightness whatever the light, for glowing eyes. */
    public static RenderType eyes(Identifier texture) {
        return new RenderType("eyes", texture, null);
    }

    /** Untextured, added onto what is behind it, at full brightness. */
    public static RenderType lightning() {
        return new RenderType("lightning", null, null);
    }

    public static RenderType solidMovingBlock() {
        return new RenderType("solid_moving_block", Identifier.withDefaultNamespace("textures/atlas/blocks.png"), null);
    }

    public static RenderType translucentParticle(Identifier texture) {
        return new RenderType("translucent_particle", texture, null);
    }

    private static RenderType withOutline(String name, Identifier texture) {
        return new RenderType(name, texture, new RenderType("outline", texture, null));
    }
}
