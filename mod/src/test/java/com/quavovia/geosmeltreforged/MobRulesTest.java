/*
 * Checks the limits the mob attacks rest on rather than the attacks themselves. These are variants
 * surviving a save and load, the damage falloff and exclusions of the boulder's stomp rings, and
 * the boulder's block throw with its 200-tick interval. They also cover the beholder's approach
 * and close strike, and the battleborn's rest between shockwaves. Each test uses its own TestWorld
 * and reads hit amounts back from the damage events it records.
 */
package com.quavovia.geosmeltreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovia.geosmeltreforged.entity.BattlebornMiniBoss;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.BoulderEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.ThrownBlockProjectile;
import com.quavovia.geosmeltreforged.init.GeoEntities;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import org.junit.jupiter.api.Test;

/**
 * The rules the mob jobs rest on: ring bounds, cooldowns and how far each attack reaches.
 */
class MobRulesTest {
    private final TestWorld world = new TestWorld();

    /** A player that lives through a long fight. */
    private ServerPlayer sturdyPlayer() {
        ServerPlayer player = world.player(Items.AIR);
        // Max health is raised before health is set because setHealth clamps to the current
        // maximum; 500 keeps the player alive through the 200-tick and 125-tick runs below.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500.0);
        player.setHealth(500.0f);
        return player;
    }

    /** Saves the entity and loads what was saved into a new one of its type. */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T reload(T entity) {
        TagValueOutput saved = TagValueOutput.create();
        // Saved without the type id, since the copy is created directly from the same entity type.
        entity.saveWithoutId(saved);
        // LOAD as the spawn reason matches an entity restored from saved data rather than one
        // freshly spawned.
        T loaded = (T) entity.getType().create(world.level, EntitySpawnReason.LOAD);
        loaded.load(TagValueInput.create(saved.buildResult()));
        return loaded;
    }

    @Test
    void boulderAndMolelingKeepAVariantOtherThanTheDefaultThroughSaveAndLoad() {
        BoulderEntity boulder = world.mob(GeoEntities.BOULDER.get(), 0.5, 2.5, true);
        boulder.setVariant(BoulderEntity.NormalBoulderVariant.DIORITE);
        assertEquals(BoulderEntity.NormalBoulderVariant.DIORITE, reload(boulder).getVariant());

        MolelingEntity moleling = world.mob(GeoEntities.MOLELING.get(), 0.5, 4.5, true);
        TagValueOutput dark = TagValueOutput.create();
        // The moleling's variant is set by loading a tag holding only the Variant key, the same
        // path saved data takes.
        dark.putInt("Variant", 1);
        moleling.load(TagValueInput.create(dark.buildResult()));
        // Variant 1 is not the default, so a round trip that dropped the field would read back
        // something else.
        assertEquals(1, reload(moleling).getVariant());
    }

    @Test
    void stompRingsHurtByDistanceAndSpareOtherBoulders() {
        // The player stands 2 blocks from the boulder placed next, within reach of its inner ring.
        world.player(Items.AIR).snapTo(0.5, 1, 2.5, 0, 0);
        world.mob(GeoEntities.BOULDER.get(), 0.5, 0.5, false);
        // Fiends centred 7.5 and 9.5 blocks from the boulder along x: the first falls inside the
        // outer ring, the second beyond every ring.
        FiendEntity outer = world.mob(GeoEntities.FIEND.get(), 8.0, 0.5, true);
        FiendEntity beyond = world.mob(GeoEntities.FIEND.get(), 10.0, 0.5, true);
        // A second boulder only 2.5 blocks away, inside ring reach, shows that stomps spare other
        // boulders.
        BoulderEntity kin = world.mob(GeoEntities.BOULDER.get(), 0.5, -2.0, true);
        world.tick(20);
        // At 7.5 blocks out the ring deals 2, against 6 at 2 blocks in the stomp test of
        // MobJobsTest.
        assertEquals(List.of(2.0f), TestWorld.hitsOn(outer));
        assertEquals(List.of(), TestWorld.hitsOn(beyond));
        assertEquals(List.of(), TestWorld.hitsOn(kin));
    }

    @Test
    void boulderThrowsTheBlockUnderItAtItsTargetEveryTwoHundredTicks() {
        ServerPlayer player = sturdyPlayer();
        // Granite goes under the boulder at x = 15 so that the thrown block and its burst
        // particles can be told apart from the stone floor.
        world.set(15, 0, 0, Blocks.GRANITE.defaultBlockState());
        BoulderEntity boulder = world.mob(GeoEntities.BOULDER.get(), 15.5, 0.5, false);
        // Within 2 ticks the first throw is already in the air near the player.
        world.tick(2);
        List<ThrownBlockProjectile> thrown = world.level.getEntitiesOfClass(ThrownBlockProjectile.class, player.getBoundingBox().inflate(20));
        assertEquals(1, thrown.size());
        world.tick(30);
        // After 30 more ticks, the first hit recorded on the player comes directly from the thrown
        // block, with the boulder as the causing entity.
        var hit = TestWorld.hits(player).get(0);
        assertTrue(hit.getSource().getDirectEntity() instanceof ThrownBlockProjectile && hit.getSource().getEntity() == boulder);
        assertTrue(world.level.particles.stream().anyMatch(p -> p instanceof BlockParticleOption burst && burst.state().is(Blocks.GRANITE)));
        // At tick 200 only one thrown_block packet has gone out, and by tick 202 there are two,
        // which places throws about 200 ticks apart.
        world.tick(168);
        // Throws are counted through the packets the level records whose text mentions
        // thrown_block.
        assertEquals(1, world.level.packets.stream().filter(p -> p.toString().contains("thrown_block")).count());
        world.tick(2);
        assertEquals(2, world.level.packets.stream().filter(p -> p.toString().contains("thrown_block")).count());
    }

    @Test
    void beholderFliesAtFarTargetsAndStrikesWithinTwoBlocks() {
        ServerPlayer player = world.player(Items.AIR);
        BeholderEntity far = world.mob(GeoEntities.BEHOLDER.get(), 0.5, 20.5, false);
        far.setTarget(player);
        // Moved 30 blocks out and facing the player, with its target set by hand, so only the
        // approach is measured.
        far.snapTo(0.5, 1, 30.5, 180, 0);
        world.tick(40);
        // After 40 ticks it must have closed more than 2 of the 30 blocks.
        assertTrue(far.distanceTo(player) < 28, "flew closer: " + far.distanceTo(player));

        // A second world keeps the far beholder out of the close-range check.
        TestWorld close = new TestWorld();
        ServerPlayer target = close.player(Items.AIR);
        // Spawned still so that it cannot move before its target is set, then its AI is switched
        // back on.
        BeholderEntity beholder = close.mob(GeoEntities.BEHOLDER.get(), 0.5, 2.0, true);
        beholder.setNoAi(false);
        beholder.setTarget(target);
        close.tick(1);
        // The beholder at z = 2.0 and the player at z = 0.5 are 1.5 blocks apart, inside strike
        // reach, so one tick yields a single 6-point strike.
        assertEquals(List.of(6.0f), TestWorld.hitsOn(target));
    }

    @Test
    void battlebornRestsEightyTicksBetweenShockwaves() {
        ServerPlayer player = sturdyPlayer();
        BattlebornMiniBoss battleborn = world.mob(GeoEntities.BATTLEBORN.get(), 0.5, 4.5, false);
        world.tick(10);
        // The first shockwave lands at tick 10, matching the wind-up in MobJobsTest.
        assertEquals(1, Collections.frequency(TestWorld.hitsOn(player), 6.0f));
        world.tick(85);
        // At tick 95 there is still only one, because the second waits out the rest.
        assertEquals(1, Collections.frequency(TestWorld.hitsOn(player), 6.0f));
        world.tick(30);
        // By tick 125 the second has landed; together the checks bracket it between tick 96 and
        // tick 125.
        assertEquals(2, Collections.frequency(TestWorld.hitsOn(player), 6.0f));
    }
}
