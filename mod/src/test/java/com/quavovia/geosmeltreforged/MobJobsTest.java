/*
 * Spawns each of the mod's mobs with AI on, beside a player made by TestWorld, then advances the
 * level and checks the attack each one performs. Single hits are read back from the damage events
 * TestWorld records, filtered by the entity that took them. Timings are asserted at exact tick
 * counts, so changing any wind-up, cooldown, reach or damage shows up here as a wrong count or
 * amount. A new TestWorld per test keeps blocks and entities apart between tests.
 */
package com.quavovia.geosmeltreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovia.geosmeltreforged.entity.BattlebornMiniBoss;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.GreaterBeholderEntity;
import com.quavovia.geosmeltreforged.entity.MolelingEntity;
import com.quavovia.geosmeltreforged.entity.WaterChargeEntity;
import com.quavovia.geosmeltreforged.entity.WerewolfEntity;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/**
 * Each mob spawned from its registered type in a level with a target.
 */
class MobJobsTest {
    private final TestWorld world = new TestWorld();

    @Test
    void beholderStaresFiresBeamsThroughItsEyesThenABlast() {
        ServerPlayer player = world.player(Items.AIR);
        BeholderEntity beholder = world.mob(GeoEntities.BEHOLDER.get(), 0.5, 6.5, false);
        // Twenty-five ticks are enough for the beholder to take the player as its target and land
        // its first beam.
        world.tick(25);
        assertSame(player, beholder.getTarget());
        assertTrue(beholder.isAggressive(), "its body texture follows the active eye");
        assertTrue(TestWorld.hitsOn(player).stream().allMatch(hit -> hit == 1.0f), "beholder beams deal a flat 1");
        // With every beam dealing 1, a health of 19 from the player's default 20 means exactly one
        // beam had landed by tick 25.
        assertEquals(19.0f, player.getHealth());
        // Eye indexes count from 1, as the wrap below back to 1 shows; at tick 25 the second eye
        // is the active one.
        assertEquals(2, beholder.getActiveEyeIndex());
        world.tick(40);
        assertEquals(1, beholder.getActiveEyeIndex(), "after the last eye it wraps to the first");
        // Cycling past the last eye during these 40 ticks produces exactly one blast entity.
        assertEquals(1, world.count(BeholderBlastEntity.class));
        // While firing, the beholder keeps between 1.5 and 8 blocks from the player.
        assertTrue(beholder.distanceTo(player) >= 1.5 && beholder.distanceTo(player) <= 8.0);
    }

    @Test
    void greaterBeholderCyclesFiveEyesBeforeItsBlast() {
        world.player(Items.AIR);
        GreaterBeholderEntity beholder = world.mob(GeoEntities.GREATER_BEHOLDER.get(), 0.5, 6.5, false);
        // At tick 85 the fifth eye is active and no blast has fired yet; the blast appears within
        // the following 20 ticks.
        world.tick(85);
        assertEquals(5, beholder.getActiveEyeIndex());
        assertEquals(0, world.count(BeholderBlastEntity.class));
        world.tick(20);
        assertEquals(1, world.count(BeholderBlastEntity.class));
    }

    @Test
    void boulderStompsInRings() {
        ServerPlayer player = world.player(Items.AIR);
        world.mob(GeoEntities.BOULDER.get(), 0.5, 2.5, false);
        world.tick(20);
        // The player stands 2 blocks from the boulder, close enough to take the 6-point inner
        // ring; the full hit list is printed on failure.
        assertTrue(TestWorld.hitsOn(player).contains(6.0f), "the inner ring: " + TestWorld.hitsOn(player));
    }

    @Test
    void galaxyChampionDashesOnceThenSummonsThenDashesAgain() {
        ServerPlayer player = world.player(Items.AIR);
        GalaxyChampionEntity champion = world.mob(GeoEntities.GALAXY_CHAMPION.get(), 0.5, 8.5, false);
        // Nine ticks leave the dash unlaunched and the tenth launches it, which pins the
        // preparation phase to exactly 10 ticks.
        world.tick(9);
        assertFalse(champion.isDashing(), "the tenth preparation tick launches the dash");
        world.tick(1);
        assertTrue(champion.isDashing());
        // Steps at most 40 single ticks until the champion switches to summoning, which marks the
        // end of the dash.
        for (int i = 0; i < 40 && !champion.isSummoning(); i++) world.tick(1);
        // A single 8-point entry shows the dash struck the player once and did not hit again while
        // passing through.
        assertEquals(List.of(8.0f), TestWorld.hitsOn(player));
        // The cooldown read at this point must fall between 119 and 179 inclusive; the message
        // prints the actual value when it does not.
        assertTrue(champion.getDashCooldown() >= 119 && champion.getDashCooldown() < 180, "cooldown " + champion.getDashCooldown());
        // The summoning phase lasts 60 ticks.
        world.tick(60);
        assertEquals(GalaxyChampionEntity.BossAttackState.DASHING, champion.getAttackState());
    }

    @Test
    void molelingBreaksTheTorchThenTurnsOnThePlayer() {
        ServerPlayer player = world.player(Items.AIR);
        // The player moves to x = -8.5, on the side away from the torch at x = 6, so the moleling
        // must go for the torch rather than the player first.
        player.snapTo(-8.5, 1, 0.5, 0, 0);
        world.set(6, 1, 0, Blocks.TORCH.defaultBlockState());
        MolelingEntity moleling = world.mob(GeoEntities.MOLELING.get(), 0.5, 0.5, false);
        world.tick(60);
        // Within 60 ticks the torch has been broken, and its position now reads as air.
        assertTrue(world.get(6, 1, 0).isAir());
        assertSame(player, moleling.getTarget());
    }

    @Test
    void fiendHealsFromTheHitsItLands() {
        ServerPlayer player = world.player(Items.AIR);
        FiendEntity fiend = world.mob(GeoEntities.FIEND.get(), 0.5, 2.0, false);
        // Health is set to 20, below the 22 reached after the heal, so that the gain can show.
        fiend.setHealth(20.0f);
        world.tick(10);
        assertEquals(List.of(5.0f), TestWorld.hitsOn(player));
        // One 5-point hit landed on the player raises the fiend from 20 to 22.
        assertEquals(22.0f, fiend.getHealth(), 1e-4);
    }

    @Test
    void battlebornWindsUpThenShockwavesEverythingAhead() {
        ServerPlayer player = world.player(Items.AIR);
        BattlebornMiniBoss battleborn = world.mob(GeoEntities.BATTLEBORN.get(), 0.5, 4.5, false);
        // A still fiend stands beside the player and ahead of the battleborn, to show that the
        // shockwave reaches more than the battleborn's target.
        FiendEntity beside = world.mob(GeoEntities.FIEND.get(), 1.5, 1.5, true);
        // Spawning through the registered type puts the rusted iron great sword in the main hand.
        assertTrue(battleborn.getMainHandItem().is(GeoSmeltItems.RUSTED_IRON_GREAT_SWORD));
        world.tick(9);
        assertEquals(List.of(), TestWorld.hitsOn(player), "ten ticks of wind-up");
        world.tick(1);
        // On the tenth tick one 6-point shockwave lands on the player and the fiend alike, and it
        // also lifts the player upward.
        assertEquals(List.of(6.0f), TestWorld.hitsOn(player));
        assertEquals(List.of(6.0f), TestWorld.hitsOn(beside));
        assertTrue(player.getDeltaMovement().y > 0);
    }

    @Test
    void werewolfTakesDoubleFromBaneHalfFromOtherMeleeAndProjectilesUnchanged() {
        ServerPlayer player = world.player(Items.STICK);
        WerewolfEntity werewolf = world.mob(GeoEntities.WEREWOLF.get(), 0.5, 1.5, true);
        // The stick hit is the first entry, recorded as 2.0.
        player.attack(werewolf);
        // Clearing the hurt cooldown makes each following hit count as a fresh one.
        werewolf.invulnerableTime = 0;
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.attack(werewolf);
        werewolf.invulnerableTime = 0;
        WaterChargeEntity charge = new WaterChargeEntity(world.level, player, new ItemStack(GeoSmeltItems.WATER_CHARGE.get()));
        // A 4-point thrown hit, caused by a water charge whose owner is the player.
        werewolf.hurt(world.level.damageSources().thrown(charge, player), 4.0f);
        // The recorded amounts are stick melee 2.0, bare-hand melee 0.5 and the thrown charge at
        // an unchanged 4.0.
        assertEquals(List.of(2.0f, 0.5f, 4.0f), TestWorld.hitsOn(werewolf));
    }
}
