// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry kept in insertion order; tags are bound on its holders. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Takes entries at any time, as the stub has no frozen state; the game's registry refuses new
     * entries once frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> elementKey, T value) {
        Identifier id = elementKey.identifier();
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.identifier());
        Holder.Reference<T> holder = new Holder.Reference<>(elementKey, value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> register(Identifier id, T value) {
        return register(ResourceKey.create(key, id), value);
    }

    public void bindTag(TagKey<T> tag, Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder == null) throw new IllegalStateException("Tag " + tag + " names unknown " + id);
        holder.bindTag(tag);
    }

    public Optional<Holder.Reference<T>> getHolder(T value) {
        return Optional.ofNullable(byValue.get(value));
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public T getValue(Identifier id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    @Override public Identifier getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().identifier();
    }

    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> elementKey) {
        return Optional.ofNullable(byId.get(elementKey.identifier()));
    }

    @Override public Holder.Reference<T> getOrThrow(ResourceKey<T> elementKey) {
        return get(elementKey).orElseThrow(() -> new NoSuchElementException("Missing " + elementKey));
    }

    /**
     * Gives a set for any tag, even one no holder carries, which then streams nothing; the game
     * throws for a tag it does not know.
     */
    @Override public HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
        return new HolderSet.Named<>(this, tag);
    }

    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }
    @Override public Set<Identifier> keySet() { return byId.keySet(); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
}
