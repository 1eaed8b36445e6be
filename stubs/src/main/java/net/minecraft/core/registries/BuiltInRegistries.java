// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The registries that code fills, as opposed to the ones read from data. */
public final class BuiltInRegistries {
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = new MappedRegistry<>(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE);

    private BuiltInRegistries() {}

    public static List<Registry<?>> all() {
        return List.of(BLOCK, ITEM, ENTITY_TYPE, PARTICLE_TYPE, SOUND_EVENT, DATA_COMPONENT_TYPE);
    }

    /** Fills the game's own entries: blocks, items, entity types, particle types and sounds. */
    public static void bootstrap() {
        net.minecraft.world.level.block.Blocks.AIR.getClass();
        net.minecraft.world.item.Items.AIR.getClass();
        EntityType.PLAYER.getClass();
        net.minecraft.core.particles.ParticleTypes.FLAME.getClass();
        net.minecraft.sounds.SoundEvents.BLAZE_SHOOT.getClass();
    }
}
