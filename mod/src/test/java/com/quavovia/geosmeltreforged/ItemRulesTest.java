/*
 * Pins down the rules the item uses rest on: release cooldowns before and after a full charge,
 * ownerless dispensing, projectile lifetimes and decay, chain-lightning target choice, blocking
 * walls, enchantment variants, temporary fire, bounce limits and which mobs count as hostile.
 * Tests that need a clean level for a second case build another TestWorld instead of reusing the
 * field, so entities, blocks, sounds and packets from the first part are not counted again.
 * Effects that leave no entity behind, such as thrown blocks, flakes and splashes, are counted
 * from the level's recorded packets and sounds by matching their text or path.
 */
package com.quavovia.geosmeltreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavovia.geosmeltreforged.entity.AberrationBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.entity.BeholderBlastEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.FiendEntity;
import com.quavovia.geosmeltreforged.entity.RollingSnowballEntity;
import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;
import com.quavovia.geosmeltreforged.entity.WaterChargeEntity;
import com.quavovia.geosmeltreforged.events.TemporaryFirePlacer;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.ProjectileDispenseBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/**
 * The rules the item jobs rest on: cooldowns, limits, target choices and the world effects.
 */
class ItemRulesTest {
    /**
     * JUnit makes a new one for every test method.
     */
    private final TestWorld world = new TestWorld();

    /** A pet that is also a neutral mob, as the game's wolf is. */
    static class Pet extends TamableAnimal implements NeutralMob {
        Pet(EntityType<Pet> type, Level level) { super(type, level); }
        /**
         * Returns false, so the pet is not angry at every player in the level.
         */
        @Override public boolean isAngryAtAllPlayers(ServerLevel level) { return false; }
    }

    /**
     * Built with a null id for test use; the static block gives it the standard mob attributes,
     * which a living entity of this type needs when it is created.
     */
    static final EntityType<Pet> PET = EntityType.Builder.<Pet>of(Pet::new, MobCategory.CREATURE).build(null);

    static {
        DefaultAttributes.put(PET, Mob.createMobAttributes().build());
    }

    /**
     * Uses the item in a fresh level for the given ticks, releases it and returns the cooldown
     * left. Each call gets its own TestWorld, so one call's cooldown or use can't leak into the
     * next.
     */
    private int releaseAfter(Item item, int ticks) {
        ServerPlayer player = new TestWorld().player(item);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // Ticks the player's own level directly, not the field's world.
        for (int i = 0; i < ticks; i++) player.level().tick();
        player.releaseUsingItem();
        return player.getCooldowns().getRemaining(player.getMainHandItem());
    }

    @Test
    void releaseCooldownsDependOnWhetherTheChargeCompleted() {
        // Releasing before the charge ends gives the short cooldown and releasing after it gives
        // the longer one: chaos at 34 ticks gives 10 but at 36 gives 18, electro at 20 gives 15
        // but at 56 gives 20; earth at 24 and frost at 10 both release before their charge ends.
        assertEquals(10, releaseAfter(GeoSmeltItems.BEHOLDER_STAFF.get(), 54));
        assertEquals(10, releaseAfter(GeoSmeltItems.CHAOS_STAFF.get(), 34));
        assertEquals(18, releaseAfter(GeoSmeltItems.CHAOS_STAFF.get(), 36));
        assertEquals(15, releaseAfter(GeoSmeltItems.ELECTRO_STAFF.get(), 20));
        assertEquals(20, releaseAfter(GeoSmeltItems.ELECTRO_STAFF.get(), 56));
        assertEquals(10, releaseAfter(GeoSmeltItems.EARTH_STAFF.get(), 24));
        assertEquals(20, releaseAfter(GeoSmeltItems.FROST_STAFF.get(), 10));
    }

    @Test
    void dispensersFireOwnerlessProjectiles() {
        // All three fire south from the same block; the projectiles must be found in dispense
        // order and with no owner, since no player takes part.
        for (Item item : List.of(GeoSmeltItems.BEHOLDER_STAFF.get(), GeoSmeltItems.CHAOS_STAFF.get(), GeoSmeltItems.WATER_CHARGE.get())) {
            new ProjectileDispenseBehavior(item).dispense(world.level, new BlockPos(0, 1, 0), Direction.SOUTH, new ItemStack(item));
        }
        List<Projectile> fired = world.level.getEntitiesOfClass(Projectile.class, new AABB(-3, 0, -3, 3, 3, 3));
        assertEquals(List.of(BeholderBlastEntity.class, AberrationBlastEntity.class, WaterChargeEntity.class), fired.stream().map(Object::getClass).toList());
        fired.forEach(projectile -> assertNull(projectile.getOwner()));
    }

    @Test
    void beholderBlastDecaysAndLastsOneHundredTicksAndAMobOwnerOnlyHurtsItsTarget() {
        // The beholder sits far off at (10.5, 10.5) while both fiends stand 3 blocks from the
        // blast, so the owner's target choice alone decides who gets hurt.
        BeholderEntity beholder = world.mob(GeoEntities.BEHOLDER.get(), 10.5, 10.5, true);
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 3.5, true);
        FiendEntity bystander = world.mob(GeoEntities.FIEND.get(), 3.5, 0.5, true);
        beholder.setTarget(target);
        BeholderBlastEntity blast = new BeholderBlastEntity(world.level, beholder, new Vec3(1, 0, 0));
        blast.setPos(0.5, 1.5, 0.5);
        world.level.addFreshEntity(blast);
        // After 10 ticks the target has taken one 0.5 pulse and the bystander, just as near, none.
        world.tick(10);
        assertEquals(29.5f, target.getHealth(), 1e-4);
        assertEquals(30.0f, bystander.getHealth());
        // Starting at 0.15 per tick and keeping 55 % of it each tick, the travel sums to at most
        // 0.15 / 0.45 ≈ 0.333, so x stays below about 0.833.
        assertTrue(blast.position().x < 0.5 + 0.15 / (1 - 0.55) + 1e-6, "moves 0.15, then 55 % of it each tick");
        // Still alive after 99 ticks in all, and gone at the 100th.
        world.tick(89);
        assertTrue(blast.isAlive());
        world.tick(1);
        assertFalse(blast.isAlive());
    }

    @Test
    void electroChainSplitsDamagePrefersRodsAndSkipsCreativePlayers() {
        ServerPlayer player = world.player(GeoSmeltItems.ELECTRO_STAFF.get());
        // First and second lie one block apart along the look; pastRod stands 2.7 blocks to the
        // side of first, and the creative player 1 block to its other side.
        FiendEntity first = world.mob(GeoEntities.FIEND.get(), 0.5, 5.5, true);
        FiendEntity second = world.mob(GeoEntities.FIEND.get(), 0.5, 6.5, true);
        FiendEntity pastRod = world.mob(GeoEntities.FIEND.get(), 3.2, 5.5, true);
        ServerPlayer creative = new ServerPlayer(world.level);
        creative.getAbilities().instabuild = true;
        creative.snapTo(-0.5, 1, 5.5, 0, 0);
        world.level.addFreshEntity(creative);
        world.use(player, 56);
        // Two targets: 2.5 / 1.5 each; the third fiend is out of every jump's reach.
        assertEquals(30.0f - 2.5f / 1.5f, first.getHealth(), 1e-4);
        assertEquals(30.0f - 2.5f / 1.5f, second.getHealth(), 1e-4);
        assertEquals(30.0f, pastRod.getHealth());
        assertEquals(20.0f, creative.getHealth());

        TestWorld rods = new TestWorld();
        ServerPlayer caster = rods.player(GeoSmeltItems.ELECTRO_STAFF.get());
        FiendEntity a = rods.mob(GeoEntities.FIEND.get(), 0.5, 5.5, true);
        FiendEntity b = rods.mob(GeoEntities.FIEND.get(), 3.2, 5.5, true);
        // A lightning rod at (1, 1, 5), between a at x 0.5 and b at x 3.2, lets the chain reach b,
        // which was too far away for pastRod above.
        rods.set(1, 1, 5, Blocks.LIGHTNING_ROD.defaultBlockState());
        rods.use(caster, 56);
        // The rod next to the first target takes a bounce and carries the chain on to b.
        assertEquals(30.0f - 2.5f / 1.5f, a.getHealth(), 1e-4);
        assertEquals(30.0f - 2.5f / 1.5f, b.getHealth(), 1e-4);
    }

    @Test
    void electroMissCostsNoDurabilityAndAWallHidesTheMobBehindIt() {
        ServerPlayer player = world.player(GeoSmeltItems.ELECTRO_STAFF.get());
        FiendEntity hidden = world.mob(GeoEntities.FIEND.get(), 0.5, 5.5, true);
        // A three-high stone wall at z 3 stands between the user and the fiend: the strike hits
        // nothing and no durability is taken.
        for (int y = 1; y <= 3; y++) world.set(0, y, 3, Blocks.STONE.defaultBlockState());
        world.use(player, 56);
        assertEquals(30.0f, hidden.getHealth());
        assertEquals(0, player.getMainHandItem().getDamageValue());
    }

    @Test
    void earthStaffNeedsGroundAndItsBarrageAndRingReplaceTheWave() {
        ServerPlayer flying = world.player(GeoSmeltItems.EARTH_STAFF.get());
        // Off the ground the use fails at once.
        flying.setOnGround(false);
        assertEquals(InteractionResult.FAIL, flying.getMainHandItem().use(world.level, flying, InteractionHand.MAIN_HAND));

        TestWorld barrage = new TestWorld();
        ServerPlayer player = barrage.player(GeoSmeltItems.EARTH_STAFF.get());
        player.getMainHandItem().enchant(barrage.enchantment(GeoEnchantments.BOULDER_BARRAGE), 1);
        // With Boulder Barrage at level 1, 35 ticks of charge and 29 more of volley give five
        // thrown-block packets and two points of durability, and seven ticks later the use has
        // ended by itself.
        barrage.use(player, 35 + 29);
        assertEquals(5, barrage.level.packets.stream().filter(p -> p.toString().contains("thrown_block")).count());
        assertEquals(2, player.getMainHandItem().getDamageValue());
        barrage.tick(7);
        assertFalse(player.isUsingItem(), "the use ends with the volley");

        TestWorld ring = new TestWorld();
        ServerPlayer user = ring.player(GeoSmeltItems.EARTH_STAFF.get());
        FiendEntity near = ring.mob(GeoEntities.FIEND.get(), 0.5, 2.5, true);
        ring.set(0, 1, 4, Blocks.POPPY.defaultBlockState());
        // Used by hand instead of through the helper, so the release can come at tick 25, before
        // the 35-tick charge ends.
        user.getMainHandItem().use(ring.level, user, InteractionHand.MAIN_HAND);
        ring.tick(25);
        // Health and invulnerability are reset so that only the ring hit on release is measured:
        // 30 - 3 = 27, with a 0.35 lift, a 0.6 push along z and a 20-tick cooldown.
        near.setHealth(30.0f);
        near.invulnerableTime = 0;
        user.releaseUsingItem();
        assertEquals(27.0f, near.getHealth(), 1e-4);
        assertEquals(0.35, near.getDeltaMovement().y, 1e-9);
        assertEquals(0.6, near.getDeltaMovement().z, 1e-9);
        assertEquals(20, user.getCooldowns().getRemaining(user.getMainHandItem()));
    }

    @Test
    void earthWaveBreaksFlowersAndWidensToFiveLanesAfterTwoHundredTicks() {
        ServerPlayer player = world.player(GeoSmeltItems.EARTH_STAFF.get());
        // Three poppies across x -1..1, one block ahead; the single lane the wave follows breaks
        // only one of them.
        for (int x = -1; x <= 1; x++) world.set(x, 1, 1, Blocks.POPPY.defaultBlockState());
        // The side fiend at x -2.0 stands outside that single lane.
        FiendEntity side = world.mob(GeoEntities.FIEND.get(), -2.0, 2.5, true);
        world.use(player, 36);
        long left = java.util.stream.IntStream.rangeClosed(-1, 1).filter(x -> world.get(x, 1, 1).is(Blocks.POPPY)).count();
        assertEquals(2, left, "one poppy in the lane broke");
        // For the first 200 ticks the wave stays one lane wide; eight ticks later it spans five
        // lanes and deals 75 % of the 2.0 wave damage, 1.5, to the side fiend.
        world.tick(200);
        assertEquals(30.0f, side.getHealth(), "a single lane misses the side");
        world.tick(8);
        assertTrue(TestWorld.hitsOn(side).contains(1.5f), "five lanes at 75 %: " + TestWorld.hitsOn(side));
    }

    @Test
    void flameStaffSoulFlamesStopsPastItsDurationAndBurnsOnMelee() {
        ServerPlayer player = world.player(GeoSmeltItems.FLAME_STAFF.get());
        // With Soulthrower at level 1 each shot makes two soul flames instead of one, adds
        // slowness, and the fiend loses 2 within five ticks.
        player.getMainHandItem().enchant(world.enchantment(GeoEnchantments.SOULTHROWER), 1);
        FiendEntity target = world.mob(GeoEntities.FIEND.get(), 0.5, 3.5, true);
        world.use(player, 1);
        List<ShotFlameEntity> flames = world.level.getEntitiesOfClass(ShotFlameEntity.class, player.getBoundingBox().inflate(3));
        assertEquals(2, flames.size());
        assertTrue(flames.get(0).isSoul());
        world.tick(5);
        assertEquals(28.0f, target.getHealth(), 1e-4);
        assertTrue(target.hasEffect(MobEffects.SLOWNESS));
        // The use holds on until its 60 + 20 x 1 limit and is over two ticks later; the 18 is the
        // staff's 20-tick release cooldown two ticks into its countdown.
        world.tick(75);
        assertTrue(player.isUsingItem());
        world.tick(2);
        assertFalse(player.isUsingItem(), "stops past 60 + 20 x 1 ticks");
        assertEquals(18, player.getCooldowns().getRemaining(player.getMainHandItem()), "the release cooldown, counting down since the use stopped");

        // A melee hit with the enchanted staff sets 160 fire ticks, eight seconds at 20 ticks per
        // second.
        FiendEntity hit = world.mob(GeoEntities.FIEND.get(), 1.5, 0.5, true);
        player.attack(hit);
        assertEquals(160, hit.getRemainingFireTicks());
    }

    @Test
    void temporaryFireGoesOutWithTheFireThatSpreadBesideIt() {
        BlockPos pos = new BlockPos(2, 1, 2);
        // Fire at (3, 1, 2) stands beside the temporary fire at (2, 1, 2) as if spread from it,
        // while the fire at (6, 1, 2) is not next to it.
        world.set(2, 1, 2, Blocks.FIRE.defaultBlockState());
        world.set(3, 1, 2, Blocks.FIRE.defaultBlockState());
        world.set(6, 1, 2, Blocks.FIRE.defaultBlockState());
        // Marks (2, 1, 2) as temporary with the value 3: one tick clears the neighbouring fire,
        // and the fire itself is air three ticks later.
        TemporaryFirePlacer.addFire(world.level, pos, 3);
        world.tick(1);
        assertTrue(world.get(3, 1, 2).isAir(), "spread fire beside it is put out");
        assertTrue(world.get(2, 1, 2).is(Blocks.FIRE));
        world.tick(2);
        assertTrue(world.get(2, 1, 2).isAir());
        assertTrue(world.get(6, 1, 2).is(Blocks.FIRE), "fire elsewhere stays");
    }

    @Test
    void waterChargeBouncesAtMostFiveTimes() {
        // Two stone walls at z -2 and z 2, five blocks wide and four high, close in the charge on
        // both sides of its start at z 0.5.
        for (int x = -2; x <= 2; x++) {
            for (int y = 1; y <= 4; y++) {
                world.set(x, y, -2, Blocks.STONE.defaultBlockState());
                world.set(x, y, 2, Blocks.STONE.defaultBlockState());
            }
        }
        WaterChargeEntity charge = new WaterChargeEntity(world.level, 0.5, 2.5, 0.5, new ItemStack(GeoSmeltItems.WATER_CHARGE.get()));
        // Moving along z at 1.2 per tick with no owner, it bounces between the walls until it
        // reaches its limit.
        charge.setDeltaMovement(0, 0, 1.2);
        world.level.addFreshEntity(charge);
        world.tick(60);
        assertFalse(charge.isAlive());
        // Every impact splashes: five bounces, then the sixth impact ends it.
        assertEquals(6, world.level.sounds.stream().filter(s -> s.location().getPath().equals("entity.player.splash")).count());
    }

    @Test
    void rollingSnowballGathersSnowGrowsLeavesATrailAndShattersOnAWall() {
        ServerPlayer player = world.player(GeoSmeltItems.FROST_STAFF.get());
        // Five snow blocks of four layers each, from z 2 to z 6, lie on the path, and a stone wall
        // stands at z 11.
        for (int z = 2; z <= 6; z++) world.set(0, 1, z, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 4));
        for (int x = -2; x <= 2; x++) {
            for (int y = 1; y <= 3; y++) world.set(x, y, 11, Blocks.STONE.defaultBlockState());
        }
        world.use(player, 45);
        RollingSnowballEntity snowball = world.level.getEntitiesOfClass(RollingSnowballEntity.class, player.getBoundingBox().inflate(4)).get(0);
        float grown = 1.0f;
        // Keeps the largest scale seen, for up to 100 ticks, because the ball is gone once it
        // shatters; 1.3 is 1.0 plus six gathered layers at 0.05.
        for (int i = 0; i < 100 && snowball.isAlive(); i++) {
            world.tick(1);
            grown = Math.max(grown, snowball.getScale());
        }
        assertEquals(1.3f, grown, 1e-4, "each layer gathered grows it by 0.05");
        assertFalse(snowball.isAlive(), "a wall shatters it");
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.location().getPath().equals("giant_snowball_shatter")));
        assertTrue(java.util.stream.IntStream.range(2, 10).anyMatch(z -> world.get(0, 1, z).is(Blocks.SNOW)), "a snow trail is left");

        // With no snow and no wall the ball stops only past its 10-block range, measured from
        // where it was made, within 0.2.
        TestWorld bare = new TestWorld();
        ServerPlayer caster = bare.player(GeoSmeltItems.FROST_STAFF.get());
        bare.use(caster, 45);
        RollingSnowballEntity ball = bare.level.getEntitiesOfClass(RollingSnowballEntity.class, caster.getBoundingBox().inflate(4)).get(0);
        double start = ball.getZ();
        for (int i = 0; i < 300 && ball.isAlive(); i++) bare.tick(1);
        assertEquals(10.0, ball.getZ() - start, 0.2, "it shatters past its range of 10");
    }

    @Test
    void snowflakeBarrageSpreadsHomingFlakesOverTheNearestHostiles() {
        ServerPlayer player = world.player(GeoSmeltItems.FROST_STAFF.get());
        player.getMainHandItem().enchant(world.enchantment(GeoEnchantments.SNOWFLAKE_BARRAGE), 1);
        // Two fiends at different distances and on opposite sides; the five flakes have to reach
        // both.
        FiendEntity near = world.mob(GeoEntities.FIEND.get(), 3.5, 6.5, true);
        FiendEntity far = world.mob(GeoEntities.FIEND.get(), -3.5, 8.5, true);
        // 27 ticks matches the barrage's 10 + 4 x 3 + 5, so the use has already ended.
        world.use(player, 27);
        assertEquals(5, world.level.packets.stream().filter(p -> p.toString().contains("snowflake_projectile")).count());
        assertFalse(player.isUsingItem(), "the barrage use lasts 10 + 4 x 3 + 5 ticks");
        world.tick(40);
        for (FiendEntity fiend : List.of(near, far)) {
            // The first hit on each fiend deals 2.0, and both are frozen for more than 200 ticks.
            assertEquals(2.0f, TestWorld.hitsOn(fiend).get(0));
            assertTrue(fiend.getTicksFrozen() > 200);
        }

        TestWorld calm = new TestWorld();
        ServerPlayer owner = calm.player(GeoSmeltItems.FROST_STAFF.get());
        owner.getMainHandItem().enchant(calm.enchantment(GeoEnchantments.SNOWFLAKE_BARRAGE), 1);
        // A tamed pet near the owner, in a level with no hostiles, must take no hits at all over
        // 60 ticks.
        Pet pet = PET.create(calm.level, EntitySpawnReason.COMMAND);
        pet.snapTo(0.5, 1, 4.5, 0, 0);
        pet.tame(owner);
        calm.level.addFreshEntity(pet);
        calm.use(owner, 60);
        assertEquals(List.of(), TestWorld.hitsOn(pet), "a tamed pet is no hostile");
    }

    @Test
    void eyeLaserIsStoppedByBlocksAndHitsBeholdersOnlyFromAHeldLaser() {
        ServerPlayer player = world.player(GeoSmeltItems.EYE_LASER.get());
        FiendEntity hidden = world.mob(GeoEntities.FIEND.get(), 0.5, 8.5, true);
        // A three-high stone wall at z 4 shields the fiend at z 8.5 for the whole 10-tick use.
        for (int y = 1; y <= 3; y++) world.set(0, y, 4, Blocks.STONE.defaultBlockState());
        world.use(player, 10);
        assertEquals(30.0f, hidden.getHealth());

        TestWorld open = new TestWorld();
        ServerPlayer owner = open.player(Items.AIR);
        BeholderEntity beholder = open.mob(GeoEntities.BEHOLDER.get(), 0.5, 4.5, true);
        // A beam owned by an empty-handed player leaves the beholder at 25; once an eye laser is
        // in the owner's off hand, a new beam hurts it, so a laser held in the off hand is enough.
        BeamProjectileEntity beam = new BeamProjectileEntity(GeoEntities.BEAM_PROJECTILE.get(), open.level);
        beam.setOwner(owner);
        open.level.addFreshEntity(beam);
        open.tick(4);
        assertEquals(25.0f, beholder.getHealth());
        owner.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(GeoSmeltItems.EYE_LASER.get()));
        BeamProjectileEntity held = new BeamProjectileEntity(GeoEntities.BEAM_PROJECTILE.get(), open.level);
        held.setOwner(owner);
        open.level.addFreshEntity(held);
        open.tick(4);
        assertTrue(beholder.getHealth() < 25.0f);
    }
}
