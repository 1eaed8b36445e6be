// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** What a registry's bootstrap writes into, and where it looks up other registries. */
public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey);
}
