// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions the client knows, baked into fresh parts on request. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> layers) {
        this.layers = Map.copyOf(layers);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = layers.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
