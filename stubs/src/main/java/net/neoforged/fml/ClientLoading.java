// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** The client half of loading: the events that give the client its renderers, layers and particles. */
final class ClientLoading {
    private ClientLoading() {}

    /** Layer definitions first, since renderers bake their models from them as they are made. */
    static void fireClientEvents(IEventBus modBus) {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>(ModelLayers.gameLayers());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Map<ModelLayerLocation, LayerDefinition> definitions = new LinkedHashMap<>();
        layers.forEach((location, definition) -> definitions.put(location, definition.get()));

        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getEntityRenderDispatcher().load(renderers, new EntityRendererProvider.Context(new EntityModelSet(definitions), new ItemModelResolver()));

        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
    }
}
