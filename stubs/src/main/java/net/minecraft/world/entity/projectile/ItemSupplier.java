// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity that shows an item, such as a thrown one. */
public interface ItemSupplier {
    ItemStack getItem();
}
