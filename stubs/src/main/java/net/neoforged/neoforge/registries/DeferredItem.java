// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

/** A deferred holder of an item. */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    protected DeferredItem(ResourceKey<Item> key) {
        super(key);
    }

    @Override public Item asItem() { return get(); }

    public ItemStack toStack() { return new ItemStack(get()); }

    static <T extends Item> DeferredItem<T> createItem(net.minecraft.resources.Identifier id) {
        return new DeferredItem<>(ResourceKey.create(Registries.ITEM, id));
    }
}
