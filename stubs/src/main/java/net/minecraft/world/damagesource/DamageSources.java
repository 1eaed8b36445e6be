// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Each call builds a new source from a bare key, while the game looks the type up in its
     * registry and reuses the sources that have no entity.
     */
    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC, null, null); }
    public DamageSource inFire() { return new DamageSource(DamageTypes.IN_FIRE, null, null); }
    public DamageSource onFire() { return new DamageSource(DamageTypes.ON_FIRE, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource thrown(Entity projectile, @Nullable Entity owner) { return new DamageSource(DamageTypes.THROWN, projectile, owner); }
    public DamageSource explosion(@Nullable Entity source, @Nullable Entity owner) { return new DamageSource(DamageTypes.EXPLOSION, source, owner); }
}
