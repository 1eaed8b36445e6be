// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** An item that a dispenser can fire as a projectile. */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction);

    default DispenseConfig createDispenseConfig() {
        return DispenseConfig.DEFAULT;
    }

    default void shoot(Projectile projectile, double x, double y, double z, float velocity, float inaccuracy) {
        projectile.shoot(x, y, z, velocity, inaccuracy);
    }

    /**
     * Holds only uncertainty and power; Minecraft's config also sets where the projectile spawns
     * and can override the dispense event.
     */
    record DispenseConfig(float uncertainty, float power) {
        public static final DispenseConfig DEFAULT = builder().build();

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private float uncertainty = 6.0F;
            private float power = 1.1F;

            public Builder uncertainty(float uncertainty) {
                this.uncertainty = uncertainty;
                return this;
            }

            public Builder power(float power) {
                this.power = power;
                return this;
            }

            public DispenseConfig build() {
                return new DispenseConfig(uncertainty, power);
            }
        }
    }
}
