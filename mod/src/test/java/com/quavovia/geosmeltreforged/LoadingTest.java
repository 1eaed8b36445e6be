/*
 * Starts the mod through the shared TestWorld loader and checks what that start leaves behind. It
 * checks that every deferred register entry is bound and that each mob type carries health and
 * speed attributes. It also checks that the shipped tags hold the expected block and items.
 * Finally, it checks that the enchantments built by data generation match the shipped ones field
 * by field. Every test reads global state from TestWorld.MOD, so no test depends on another having
 * run first.
 */
package com.quavovia.geosmeltreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovia.geosmeltreforged.data.GeoDataComponents;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;
import com.quavovia.geosmeltreforged.init.GeoSmeltTags;
import com.quavovia.geosmeltreforged.init.GeoSounds;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

/**
 * Loading the mod through its own start: registers, attributes, data, and data generation.
 */
class LoadingTest {
    /**
     * Building a TestWorld runs its static mod load before any test touches the registers, and
     * gives the attribute test a level to create entities in.
     */
    private final TestWorld world = new TestWorld();

    @Test
    void everyRegisteredHolderIsBound() {
        // Collects the entries of five registers into one list; the explicit type witness on
        // flatMap lets the differently typed holder streams merge.
        List<DeferredHolder<?, ?>> holders = Stream.of(GeoEntities.ENTITY_TYPES, GeoSmeltItems.ITEMS, GeoSounds.SOUND_EVENTS,
                GeoDataComponents.DATA_COMPONENTS, GeoParticles.PARTICLE_TYPES).<DeferredHolder<?, ?>>flatMap(register -> register.getEntries().stream()).toList();
        // Expected entries per register, in the order streamed: 17 entity types, 11 items, 9
        // sounds, 2 data components and 17 particle types, 56 in all; adding a registration
        // without updating this sum fails the test.
        assertEquals(17 + 11 + 9 + 2 + 17, holders.size());
        holders.forEach(holder -> assertTrue(holder.isBound(), holder + " is bound"));
    }

    @Test
    void everyMobTypeHasItsAttributes() {
        for (var holder : GeoEntities.ENTITY_TYPES.getEntries()) {
            // Every entity type is created, not only mobs, so projectiles and other plain entities
            // also pass through this loop.
            var entity = ((EntityType<?>) holder.get()).create(world.level, EntitySpawnReason.COMMAND);
            if (entity instanceof Mob mob) {
                // A mob type created without registered attributes fails here; both max health and
                // movement speed must be above zero.
                assertTrue(mob.getMaxHealth() > 0 && mob.getAttributeValue(Attributes.MOVEMENT_SPEED) > 0, holder.getId().toString());
            } else {
                // Anything that is not a Mob must not be a LivingEntity either, so it needs no
                // attributes at all.
                assertTrue(!(entity instanceof LivingEntity));
            }
        }
    }

    @Test
    void shippedTagsNameTheMatchingBlocksAndItems() {
        assertTrue(Blocks.TORCH.defaultBlockState().is(GeoSmeltTags.MOLELING_BREAKS));
        assertTrue(GeoSmeltItems.KATANA.toStack().is(GeoSmeltTags.INTENTION_ENCHANTABLE));
        assertTrue(GeoSmeltItems.EARTH_STAFF.toStack().is(GeoSmeltTags.EARTH_STAFF_ENCHANTABLE));
    }

    @Test
    void dataGenerationBuildsTheElevenEnchantmentsTheShippedDataHolds() {
        // The generated registry is read untyped from the data generator's output, and each entry
        // is cast to Enchantment below.
        Registry<?> generated = TestWorld.MOD.generatedRegistries().get(Registries.ENCHANTMENT.identifier());
        Registry<Enchantment> shipped = TestWorld.MOD.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // Exactly 11 enchantments, and the generated and shipped key sets must be identical, so
        // neither side can hold an extra entry.
        assertEquals(11, generated.keySet().size());
        assertEquals(generated.keySet(), shipped.keySet());
        for (var id : shipped.keySet()) {
            Enchantment built = (Enchantment) generated.getValue(id);
            Enchantment data = shipped.getValue(id);
            assertEquals(data.getMaxLevel(), built.getMaxLevel());
            assertEquals(data.getWeight(), built.getWeight());
            assertEquals(data.getAnvilCost(), built.getAnvilCost());
            // Costs are compared at levels 1 to 3, enough to catch a differing base value or
            // per-level step.
            for (int level = 1; level <= 3; level++) {
                assertEquals(data.getMinCost(level), built.getMinCost(level));
                assertEquals(data.getMaxCost(level), built.getMaxCost(level));
            }
            assertEquals(data.definition().slots(), built.definition().slots());
            assertEquals(tag(data.definition().supportedItems()), tag(built.definition().supportedItems()), id.toString());
            assertEquals(tag(data.exclusiveSet()), tag(built.exclusiveSet()), id.toString());
            assertEquals(data.description().getString(), built.description().getString());
        }
    }

    /**
     * Fails unless the set is a named tag, then returns its tag key, so two sets compare equal
     * only when they point at the same tag, not merely at equal member lists.
     */
    private static Object tag(HolderSet<?> set) {
        return assertInstanceOf(HolderSet.Named.class, set).key();
    }
}
