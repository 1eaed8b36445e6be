package com.quavovia.geosmeltreforged;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * The host's part for tests: the mod loaded through its own start, a stone floor at y = 0, and
 * players and mobs standing on it. Damage events are kept so tests can read single hits.
 */
public class TestWorld {
    public static final ModLoader.LoadedMod MOD = ModLoader.load(Dist.CLIENT);
    private static final List<LivingIncomingDamageEvent> DAMAGE = new ArrayList<>();

    static {
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, DAMAGE::add);
    }

    public final ServerLevel level = new ServerLevel(MOD.registryAccess());

    public TestWorld() {
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                set(x, 0, z, Blocks.STONE.defaultBlockState());
            }
        }
    }

    public void set(int x, int y, int z, BlockState state) {
        level.setBlock(new BlockPos(x, y, z), state, 3);
    }

    public BlockState get(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z));
    }

    /** A survival player standing at (0.5, 1, 0.5) looking along +Z, holding the item. */
    public ServerPlayer player(Item item) {
        ServerPlayer player = new ServerPlayer(level);
        player.snapTo(0.5, 1, 0.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        level.addFreshEntity(player);
        // The first step falls onto the floor, the second lands.
        player.tick();
        player.tick();
        return player;
    }

    /** A mob spawned from its registered type, standing at (x, 1, z); without AI when still. */
    public <T extends Mob> T mob(EntityType<T> type, double x, double z, boolean still) {
        T mob = type.spawn(level, BlockPos.containing(x, 1, z), EntitySpawnReason.COMMAND);
        mob.snapTo(x, 1, z, 180, 0);
        mob.setNoAi(still);
        return mob;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Starts using the item in the main hand and holds it for the given ticks. */
    public void use(ServerPlayer player, int ticks) {
        player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
        tick(ticks);
    }

    public Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
        return MOD.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    /** The hits the entity was about to take, as listeners left them. */
    public static List<LivingIncomingDamageEvent> hits(LivingEntity entity) {
        return DAMAGE.stream().filter(e -> e.getEntity() == entity).toList();
    }

    public static List<Float> hitsOn(LivingEntity entity) {
        return hits(entity).stream().map(LivingIncomingDamageEvent::getAmount).toList();
    }

    public <T> long count(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).count();
    }
}
