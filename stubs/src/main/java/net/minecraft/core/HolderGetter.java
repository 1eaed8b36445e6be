// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    HolderSet.Named<T> getOrThrow(TagKey<T> tag);
}
