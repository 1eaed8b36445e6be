// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.monster.blaze.BlazeModel;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.resources.Identifier;

/** The game's own model layers that mods reuse. */
public final class ModelLayers {
    public static final ModelLayerLocation BLAZE = main("blaze");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation SKELETON_ARMOR = new ModelLayerLocation(Identifier.withDefaultNamespace("skeleton"), "armor");

    private ModelLayers() {}

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), "main");
    }

    /** The definitions of the layers above, which the client has before any mod adds its own. */
    public static Map<ModelLayerLocation, Supplier<LayerDefinition>> gameLayers() {
        return Map.of(BLAZE, BlazeModel::createBodyLayer, SKELETON, SkeletonModel::createBodyLayer,
                SKELETON_ARMOR, SkeletonModel::createArmorLayer);
    }
}
