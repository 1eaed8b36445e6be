/*
 * Runs a headless check of one mod item against one mod mob. It loads the mod for a dedicated
 * server and looks up the item and the entity type by name in the mod's namespace. It then builds
 * a small arena, starts using the item, and ticks the level for the requested count, reporting as
 * it goes. After that it releases any use still running, lands one melee hit and prints the mob's
 * end state, along with the explosions, sounds and particles the level recorded.
 */
package com.quavovia.geosmeltreforged.example;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Does the host's part: loads the mod, builds a stone floor with a row of poppies, gives a player
 * the item named on the command line, puts a fiend in front of them, holds the use for some ticks,
 * lets go, strikes the mob once and prints what happened. Usage: Example <item> [ticks] [mob]
 */
public final class Example {
    public static void main(String[] args) {
        // Missing arguments fall back to defaults; a ticks argument that isn't an integer makes
        // parseInt throw before anything loads.
        String itemName = args.length > 0 ? args[0] : "battle_axe";
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        String mobName = args.length > 2 ? args[2] : "fiend";

        ModLoader.LoadedMod mod = ModLoader.load(Dist.DEDICATED_SERVER);
        // The item is looked up in the mod's own namespace, so "battle_axe" becomes
        // modId:battle_axe.
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(mod.modId(), itemName));
        // When the lookup gives null, the run stops after printing every registered item key, so a
        // mistyped name shows what the valid names are.
        if (item == null) {
            System.out.println("No item " + mod.modId() + ":" + itemName + "; items: " + BuiltInRegistries.ITEM.keySet());
            return;
        }

        ServerLevel level = new ServerLevel(mod.registryAccess());
        // Lays stone from -16 to 16 on x and z, a 33 by 33 floor at y 0, so the player and mob
        // stand at y 1.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        for (int x = -1; x <= 1; x++) {
            level.setBlock(new BlockPos(x, 1, 4), Blocks.POPPY.defaultBlockState(), 3);
        }

        ServerPlayer player = new ServerPlayer(level);
        // Puts the player in the centre of block (0, 0) on top of the floor, facing yaw 0.
        player.snapTo(0.5, 1, 0.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        level.addFreshEntity(player);
        // The cast throws ClassCastException if the named entity type doesn't create a Mob.
        Mob mob = (Mob) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath(mod.modId(), mobName))
                .spawn(level, new BlockPos(0, 1, 2), EntitySpawnReason.COMMAND);
        // Snapping to z 2.5 puts the mob exactly 2 blocks from the player's z 0.5, and yaw 180
        // turns it to face the player.
        mob.snapTo(0.5, 1, 2.5, 180, 0);
        // With its AI off the mob neither moves nor attacks, so any change in its health or
        // position comes from the item.
        mob.setNoAi(true);
        level.tick();
        level.tick();

        System.out.printf("Player holds %s; a %s stands 2 blocks ahead with %.1f health.%n", itemName, mobName, mob.getHealth());
        // Starts using the held item once, before any timed tick, and prints the interaction
        // result it returns.
        System.out.println("use: " + player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND));
        report(level, player, mob, 0);
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            // Reports ticks 1 to 5 and then every tenth tick; with the default of 80 that gives 13
            // lines after the tick-0 report.
            if (tick <= 5 || tick % 10 == 0) report(level, player, mob, tick);
        }
        // Only an item still in use gets released; an item whose use ended during the ticks skips
        // this.
        if (player.isUsingItem()) {
            player.releaseUsingItem();
            System.out.println("released the use");
        }
        float before = mob.getHealth();
        // Clearing invulnerableTime stops damage taken during the use from absorbing the melee
        // strike.
        mob.invulnerableTime = 0;
        player.attack(mob);
        System.out.printf("melee strike: %.2f -> %.2f health%n", before, mob.getHealth());
        long poppies = java.util.stream.IntStream.rangeClosed(-1, 1).filter(x -> level.getBlockState(new BlockPos(x, 1, 4)).is(Blocks.POPPY)).count();
        System.out.printf("End: %s health %.2f, on fire %s, frozen %d ticks; poppies left %d; cooldown %d ticks; durability used %d%n",
                mobName, mob.getHealth(), mob.isOnFire(), mob.getTicksFrozen(), poppies,
                player.getCooldowns().getRemaining(player.getMainHandItem()), player.getMainHandItem().getDamageValue());
        System.out.println("Explosions: " + level.explosions.size() + ", sounds played: " + level.sounds.size() + ", particles sent: " + level.particles.size());
    }

    /**
     * Groups every living entity other than the player and the mob by its simple class name; the
     * TreeMap prints those names in sorted order, so projectiles or summons show up as counts.
     */
    private static void report(ServerLevel level, ServerPlayer player, Mob mob, int tick) {
        Map<String, Integer> others = new TreeMap<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity != player && entity != mob && entity.isAlive()) others.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
        }
        System.out.printf("tick %3d: %s health %5.2f at %s motion %s | player at %s using %s | other entities %s%n",
                tick, mob.getType(), mob.getHealth(), mob.position(), mob.getDeltaMovement(), player.position(), player.isUsingItem(), others);
    }
}
