// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.phys.Vec3;

/** What a dispenser does with an item that is a ProjectileItem: fires it out of its face. */
public class ProjectileDispenseBehavior {
    private final ProjectileItem projectileItem;
    private final ProjectileItem.DispenseConfig config;

    public ProjectileDispenseBehavior(Item item) {
        if (!(item instanceof ProjectileItem projectile)) throw new IllegalArgumentException(item + " is not a projectile item");
        this.projectileItem = projectile;
        this.config = projectile.createDispenseConfig();
    }

    /** Fires one item from the dispenser at dispenserPos facing the given way, with no owner. */
    public ItemStack dispense(ServerLevel level, BlockPos dispenserPos, Direction facing, ItemStack stack) {
        Vec3 pos = Vec3.atCenterOf(dispenserPos).add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7);
        Projectile projectile = projectileItem.asProjectile(level, pos, stack, facing);
        projectileItem.shoot(projectile, facing.getStepX(), facing.getStepY(), facing.getStepZ(), config.power(), config.uncertainty());
        level.addFreshEntity(projectile);
        stack.shrink(1);
        return stack;
    }
}
