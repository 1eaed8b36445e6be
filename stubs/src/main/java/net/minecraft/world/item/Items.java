// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item BOW = register("bow", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
