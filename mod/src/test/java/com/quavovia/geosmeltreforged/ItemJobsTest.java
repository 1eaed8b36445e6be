/*
 * Drives each of the mod's items through one use in a test level and checks what the use leaves
 * behind: health, motion, cooldowns, durability, use stats, spawned entities and changed blocks.
 * Each test gets a player holding the item from the world helper and places fiends or other mobs
 * at block-centred spots ahead of the player. It then uses the item for a given number of ticks
 * and ticks the level further where the effect comes later. Fiends start at 30 health and players
 * at 20, so each expected health is that start less the damage the item should deal.
 */
package com.quavovia.geosmeltreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovia.geosmeltreforged.entity.AberrationBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;
import com.quavovia.geosmeltreforged.entity.RollingSnowballEntity;
import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;
import com.quavovia.geosmeltreforged.entity.WaterChargeEntity;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;
import com.quavovia.geosmeltreforged.items.EyeLaserItem;
import com.quavovia.geosmeltreforged.items.KatanaItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import org.junit.jupiter.api.Test;

/**
 * Each item used by a player in a level, through the mod's registered items.
 */
class ItemJobsTest {
    /**
     * JUnit's default lifecycle makes a new test instance for each test method, so each test gets
     * its own level and mobs, blocks and cooldowns never carry over between tests.
     */
    private final TestWorld world = new TestWorld();

    @Test
    void battleAxeHurtsAndFlingsAroundTheUserAndLiftsThem() {
        ServerPlayer player = world.player(GeoSmeltItems.BATTLE_AXE.get());
        FiendEntity near = world.mob(GeoEntities.FIEND.get(), 0.5, 1.5, true);
        world.use(player, 0);
        // (4 + 0) x (1.5 + (2 - 1) / 2) at one block.
        assertEquals(22.0f, near.getHealth(), 1e-4);
        // The fiend half a block ahead is thrown up by 0.7 and pushed along z by 1.5, the user is
        // lifted by 0.5, and a 300-tick cooldown is put on the held item.
        assertEquals(0.7, near.getDeltaMovement().y, 1e-9);
        assertEquals(1.5, near.getDeltaMovement().z, 1e-9);
        assertEquals(0.5, player.getDeltaMovement().y, 1e-9);
        assertEquals(300, player.getCooldowns().getRemaining(player.getMainHandItem()));
    }

    @Test
    void battleAxeDoesNothingInWater() {
        ServerPlayer swimmer = world.player(GeoSmeltItems.BATTLE_AXE.get());
        // Water in the user's block makes the use do nothing: the fiend keeps its full 30 and no
        // cooldown starts.
        world.set(0, 1, 0, Blocks.WATER.defaultBlockState());
        FiendEntity dry = world.mob(GeoEntities.FIEND.get(), 0.5, 1.5, true);
        world.use(swimmer, 0);
        assertEquals(30.0f, dry.getHealth());
        assertFalse(swimmer.getCooldowns().isOnCooldown(swimmer.getMainHandItem()));
    }

    @Test
    void beholderStaffFiresBlastsFromTick55AndPulsesAround() {
        ServerPlayer player = world.player(GeoSmeltItems.BEHOLDER_STAFF.get());
        FiendEntity beside = world.mob(GeoEntities.FIEND.get(), 4.5, 1.5, true);
        // At the end of 55 ticks of use no blast exists yet; the first one appears on the next
        // tick, together with one point of durability and one use stat.
        world.use(player, 55);
        assertEquals(0, world.count(BeholderBlastEntity.class));
        world.tick(1);
        assertEquals(1, world.count(BeholderBlastEntity.class));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertEquals(1, player.getStat(Stats.ITEM_USED.get(GeoSmeltItems.BEHOLDER_STAFF.get())));
        world.tick(10);
        // One pulse of 0.5 within 6 blocks; the owner is spared.
        assertEquals(29.5f, beside.getHealth(), 1e-4);
        assertEquals(20.0f, player.getHealth());
        // Fifteen more ticks cost a second point of durability; releasing after the full charge
        // gives 25 ticks of cooldown, against the 10 that ItemRulesTest gets when releasing at
        // tick 54.
        world.tick(15);
        assertEquals(2, player.getMainHandItem().getDamageValue());
        player.releaseUsingItem();
        assertEquals(25, player.getCooldowns().getRemaining(player.getMainHandItem()));
    }

    @Test
    void chaosStaffBlastDealsNineAndExplodesWithoutBreakingBlocks() {
        ServerPlayer player = world.player(GeoSmeltItems.CHAOS_STAFF.get());
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 6.5, true);
        // No blast is left in the level when the 35-tick charge ends; four ticks later the fiend
        // six blocks ahead has taken exactly one 9-point hit.
        world.use(player, 35);
        assertEquals(0, world.count(AberrationBlastEntity.class));
        world.tick(4);
        assertEquals(List.of(9.0f), TestWorld.hitsOn(target));
        // The only recorded explosion uses the NONE interaction, so the stone under the target is
        // still there afterwards.
        assertEquals(Level.ExplosionInteraction.NONE, world.level.explosions.get(0));
        assertTrue(target.getDeltaMovement().z > 0, "knocked back away from the blast");
        assertEquals(Blocks.STONE, world.get(0, 0, 6).getBlock());
    }

    @Test
    void earthStaffWaveHurtsAheadAfterTheCharge() {
        ServerPlayer player = world.player(GeoSmeltItems.EARTH_STAFF.get());
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 2.5, true);
        // Nothing lands during the 35-tick charge; two ticks later the wave has reached the fiend
        // two blocks ahead, 30 - 2 = 28, and one point of durability is spent.
        world.use(player, 35);
        assertEquals(30.0f, target.getHealth());
        world.tick(2);
        assertEquals(28.0f, target.getHealth(), 1e-4);
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void electroStaffStrikesTheEntityInSightAfterTheChargeSkippingACreativePlayer() {
        ServerPlayer player = world.player(GeoSmeltItems.ELECTRO_STAFF.get());
        // A creative player stands two blocks ahead, between the user and the fiend, so the strike
        // has to pass over it.
        ServerPlayer creative = new ServerPlayer(world.level);
        creative.getAbilities().instabuild = true;
        creative.snapTo(0.5, 1, 2.5, 0, 0);
        world.level.addFreshEntity(creative);
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 5.5, true);
        world.use(player, 55);
        // Damage lands one tick after the 55-tick charge: 30 - 2.5 = 27.5, while the creative
        // player keeps 20.
        assertEquals(30.0f, target.getHealth());
        world.tick(1);
        // The look's block ray cast finds no entity: the first valid one in line is the fiend behind.
        assertEquals(27.5f, target.getHealth(), 1e-4);
        assertEquals(20.0f, creative.getHealth());
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void flameStaffShootsFlamesThatBurnAndLeaveTemporaryFire() {
        ServerPlayer player = world.player(GeoSmeltItems.FLAME_STAFF.get());
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 3.5, true);
        // One tick of use makes a single flame; releasing then gives a 20-tick cooldown.
        world.use(player, 1);
        assertEquals(1, world.count(ShotFlameEntity.class));
        player.releaseUsingItem();
        assertEquals(20, player.getCooldowns().getRemaining(player.getMainHandItem()));
        world.tick(5);
        // Heat 0.1 is raised to the 0.5 floor: 3 x 0.5, once per impact; then the fire burns.
        assertEquals(List.of(1.5f, 1.0f), TestWorld.hitsOn(target));
        // 28.5 is 30 less the 1.5 impact alone; the 1.0 recorded after it does not lower the
        // health within these five ticks.
        assertEquals(28.5f, target.getHealth(), 1e-4);
        assertTrue(target.isOnFire());
        // The fire at (0, 1, 2), between user and target, is temporary: ten more ticks turn it to
        // air.
        assertEquals(Blocks.FIRE, world.get(0, 1, 2).getBlock());
        world.tick(10);
        assertTrue(world.get(0, 1, 2).isAir(), "the temporary fire is gone");
    }

    @Test
    void frostStaffCastsARollingSnowballThatHitsAndFreezes() {
        ServerPlayer player = world.player(GeoSmeltItems.FROST_STAFF.get());
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 6.5, true);
        // A 45-tick charge casts one snowball and costs two points of durability; within 60 ticks
        // it rolls the six blocks to the fiend, hurts, slows and freezes it, and is gone.
        world.use(player, 45);
        assertEquals(1, world.count(RollingSnowballEntity.class));
        assertEquals(2, player.getMainHandItem().getDamageValue());
        world.tick(60);
        assertTrue(target.getHealth() < 30.0f);
        assertTrue(target.hasEffect(MobEffects.SLOWNESS));
        assertTrue(target.getTicksFrozen() > 0);
        assertEquals(0, world.count(RollingSnowballEntity.class), "the snowball shatters on the hit");
    }

    @Test
    void katanaHitAddsTheBonusStoredSinceTheLastHit() {
        ServerPlayer player = world.player(GeoSmeltItems.KATANA.get());
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 1.5, true);
        // The first hit deals the base 1.0 with nothing stored; 400 ticks later 2.0 is stored,
        // 0.005 per tick, under the 4.0 cap the tooltip shows.
        player.attack(target);
        assertEquals(List.of(1.0f), TestWorld.hitsOn(target));
        world.tick(400);
        assertEquals(2.0f, KatanaItem.getBonusDamage(player.getMainHandItem(), world.level.getGameTime()), 1e-4);
        // Countering at level 2 shows as 50 % in the tooltip.
        player.getMainHandItem().enchant(world.enchantment(GeoEnchantments.COUNTERING), 2);
        List<String> tooltip = new ArrayList<>();
        player.getMainHandItem().getItem().appendHoverText(player.getMainHandItem(), () -> world.level, TooltipDisplay.DEFAULT,
                line -> tooltip.add(line.getString()), TooltipFlag.NORMAL);
        assertEquals(List.of("Stored Bonus Damage: +2.0⚔", " - Max Cap: +4.0", "Countering Damage: 50%", " - Counter Status: CHARGING"), tooltip);
        // The next hit adds the stored bonus, 1.0 + 2.0 = 3.0, and sets the store back to 0.
        player.attack(target);
        assertEquals(List.of(1.0f, 3.0f), TestWorld.hitsOn(target));
        assertEquals(0.0f, KatanaItem.getBonusDamage(player.getMainHandItem(), world.level.getGameTime()));
    }

    @Test
    void eyeLaserRampsItsDamageEveryOtherTickAndStoresTicksAtTheCap() {
        ServerPlayer player = world.player(GeoSmeltItems.EYE_LASER.get());
        GalaxyChampionEntity target = world.mob(GeoEntities.GALAXY_CHAMPION.get(), 0.5, 8.5, true);
        world.use(player, 100);
        // The first beam is made on tick 1 and first hits on tick 3: then one counted hit every 2 ticks.
        List<Float> hits = TestWorld.hitsOn(target);
        // Over 100 ticks hits land on ticks 3, 5, ..., 99, that is (99 - 3) / 2 + 1 = 49 hits, the
        // n-th dealing 0.2 x n; the 49th deals 9.8, still below the cap, so no ticks are stored.
        assertEquals(49, hits.size());
        for (int i = 0; i < hits.size(); i++) {
            assertEquals(0.2f * (i + 1), hits.get(i), 1e-4);
        }
        assertEquals(0, EyeLaserItem.getMaxDamageTicks(player.getUseItem()));
        world.tick(4);
        // Hits 50 and 51 deal 10, each adding 5 to the stored ticks; a miss resets them.
        assertEquals(10.0f, TestWorld.hitsOn(target).get(50), 1e-4);
        assertEquals(10, EyeLaserItem.getMaxDamageTicks(player.getUseItem()));
        // Removing the target makes the beam miss, and the next ticks bring the stored count back
        // to 0.
        target.discard();
        world.tick(5);
        assertEquals(0, EyeLaserItem.getMaxDamageTicks(player.getUseItem()));
    }

    @Test
    void waterChargeHurtsAndDousesAndPutsOutFireAround() {
        ServerPlayer player = world.player(GeoSmeltItems.WATER_CHARGE.get());
        // Two charges, so the item taken by the throw shows as the count dropping to 1.
        player.getMainHandItem().setCount(2);
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 3.5, true);
        target.igniteForSeconds(5);
        // A lit campfire and a fire block sit near the burning fiend, so the test can check that
        // the splash puts both out.
        world.set(1, 1, 4, Blocks.CAMPFIRE.defaultBlockState());
        world.set(-1, 1, 3, Blocks.FIRE.defaultBlockState());
        world.use(player, 2);
        // The charge found beside the fiend right after the throw is already moving back toward
        // the user.
        WaterChargeEntity charge = world.level.getEntitiesOfClass(WaterChargeEntity.class, target.getBoundingBox().inflate(2)).get(0);
        assertTrue(charge.getDeltaMovement().z < 0, "a level throw at the body bounces back off it");
        world.tick(3);
        assertEquals(1, player.getMainHandItem().getCount());
        // 30 - 2.5 = 27.5 from the impact, and the fiend's fire is out.
        assertEquals(27.5f, target.getHealth(), 1e-4);
        assertFalse(target.isOnFire());
        assertFalse(world.get(1, 1, 4).getValue(CampfireBlock.LIT));
        assertTrue(world.get(-1, 1, 3).isAir());
    }
}
