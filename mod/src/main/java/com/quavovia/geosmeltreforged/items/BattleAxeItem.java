/*
 * Gives an axe-like item a server-side right-click tornado attack. use reads the stack's WHIRLING
 * enchantment level and raises both the radius and the base damage by that level. spawnTornado
 * then draws a twisting particle cone around the player and, in the same call, hurts and launches
 * nearby living entities. After that, use plays sounds, throws the player upward and starts a
 * 300-tick cooldown. The only per-instance state is the base tornado damage, which is fixed when
 * the item is built.
 */
package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.init.GeoEnchantments;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BattleAxeItem extends Item {

    /**
     * Base damage before the enchantment bonus and the distance multiplier are applied; it is set
     * once in the constructor.
     */
    private final float tornadoDamage;

    public BattleAxeItem(Properties properties, float tornadoDamage) {
        super(properties);
        this.tornadoDamage = tornadoDamage;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Every effect runs only on the server and only out of water; client calls and in-water
        // uses still return SUCCESS below but start no cooldown.
        if (!level.isClientSide() && !player.isInWater()) {
            ServerLevel serverLevel = (ServerLevel) level;
            ItemStack stack = player.getItemInHand(hand);

            // Resolves the enchantment holder through the level's registry; the
            // lookupOrThrow/getOrThrow pair throws if WHIRLING is not registered, and a stack
            // without the enchantment yields level 0.
            int whirlingLevel = stack.getEnchantmentLevel(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(GeoEnchantments.WHIRLING));
            
            // Each level adds one block of radius and one point of damage; for example, level 2
            // with tornadoDamage 6 gives radius 4.0 and damage 8.0.
            double currentRadius = 2.0 + whirlingLevel;
            double currentDamage = this.tornadoDamage + whirlingLevel;

            spawnTornado(serverLevel, player, currentRadius, currentDamage);

            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 1.0f);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BREEZE_IDLE_AIR, SoundSource.PLAYERS, 1.0f, 0.5f);

            // This replaces the player's motion rather than adding to it: horizontal speed drops
            // to zero and vertical speed is 0.5 plus 0.15 per level (0.8 at level 2). The packet
            // makes the owning client apply the new velocity.
            player.setDeltaMovement(new Vec3(0, 0.5 + (whirlingLevel * 0.15), 0));
            if (player instanceof ServerPlayer sp) sp.connection.send(
                    new ClientboundSetEntityMotionPacket(sp));

            // The cooldown is only reached when the ability actually fired.
            player.getCooldowns().addCooldown(stack, 300);
        }
        return InteractionResult.SUCCESS;
    }

    private void spawnTornado(ServerLevel level, Player player, double maxRadius, double damage) {
        Vec3 origin = player.position();
        double height = 3.0;
        long time = level.getGameTime();

        // Builds a 3-block-tall cone in steps of 0.1 (about 30 layers), with the radius growing
        // linearly from 0 at the feet to maxRadius at the top.
        for (double h = 0; h < height; h += 0.1) {
            double currentRadius = (h / height) * maxRadius;
            

            for (int arm = 0; arm < 3; arm++) {
                // The three arms sit 120 degrees apart and twist 1.5 radians per block of height;
                // the game-time term turns the whole spiral so that successive uses differ.
                double angle = (h * 1.5) + (arm * (Math.PI * 2 / 3)) + (time * 0.5);
                
                double x = origin.x + Math.cos(angle) * currentRadius;
                double z = origin.z + Math.sin(angle) * currentRadius;

                level.sendParticles(ParticleTypes.CLOUD, x, origin.y + h, z, 1, 0, 0, 0, 0.02);
                level.sendParticles(ParticleTypes.GUST, x, origin.y + h, z, 1, 0, 0, 0, 0.02);

                // Picks roughly every other layer for an extra small gust; because h builds up by
                // repeated addition of 0.1, which layers qualify is only approximate.
                if (h % 0.2 < 0.1) {
                    level.sendParticles(ParticleTypes.SMALL_GUST, x, origin.y + h, z, 1, 0.05, 0.05, 0.05, 0.0);
                }
            }

            // Adds crit particles on the central axis about every half block of height.
            if (h % 0.5 < 0.1) {
                level.sendParticles(ParticleTypes.CRIT, origin.x, origin.y + h, origin.z, 1, 0.02, 0.02, 0.02, 0.01);
            }
        }

        // The hit box reaches maxRadius sideways and height+4 vertically beyond the player's own
        // box, so it covers more than the drawn cone.
        AABB area = player.getBoundingBox().inflate(maxRadius, height + 4, maxRadius);
        level.getEntitiesOfClass(LivingEntity.class, area, e -> e != player).forEach(target -> {
            double distToPlayer = target.position().distanceTo(player.position());
            // The multiplier falls from 2.5 at the player's position to 1.5 at maxRadius and stays
            // at 1.5 beyond that; for example, radius 4 at distance 1 gives 1.5 + 0.75 = 2.25, so
            // damage 8 becomes 18.
            double proximityMultiplier = 1.5 + Math.max(0, (maxRadius - distToPlayer) / maxRadius);
            float finalDamage = (float) (damage * proximityMultiplier);

            target.hurt(level.damageSources().playerAttack(player), finalDamage);

            // Horizontal direction from the player to the target; a target at exactly the player's
            // x/z normalizes to zero and so only gets the upward 0.7.
            Vec3 launch = target.position().subtract(player.position())
                    .multiply(1, 0, 1).normalize();
            target.setDeltaMovement(launch.x * 1.5, 0.7, launch.z * 1.5);
            
            // A player needs an explicit motion packet sent to its own client, while other
            // entities are flagged with needsSync so that their new velocity gets sent out.
            if (target instanceof ServerPlayer sp) {
                sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
            } else {
                target.needsSync = true;
            }
        });
    }
}
