// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Attribute sets by living entity type: the game's own, plus those mods give at load. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
    }

    private DefaultAttributes() {}

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for living entity type " + type);
        return supplier;
    }
}
