// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends HolderGetter<T>, Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T getValue(Identifier id);

    Identifier getKey(T value);

    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    Stream<Holder.Reference<T>> holders();

    Set<Identifier> keySet();


    default Stream<T> stream() { return holders().map(Holder::value); }
}
