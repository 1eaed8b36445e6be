// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.renderer.entity.state;

import javax.annotation.Nullable;
import net.minecraft.resources.Identifier;

/** The render state of a thrown item: the model of the item it shows. */
public class ThrownItemRenderState extends EntityRenderState {
    @Nullable public Identifier item;
}
