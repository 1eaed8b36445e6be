// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;

/** The client: its models, entity renderers and particles, filled in while the mod loads. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final ParticleEngine particleEngine = new ParticleEngine();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public ModelManager getModelManager() { return modelManager; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
