// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** A baked model drawn from the state S: its root part. */
public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() { return root; }
}
