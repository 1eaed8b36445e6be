// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry entry named before it exists; get() works once the registry event has bound it. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder.Reference<R> bound;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, Identifier id) {
        return new DeferredHolder<>(ResourceKey.create(registry, id));
    }

    void bind(Holder.Reference<R> holder) { this.bound = holder; }

    public boolean isBound() { return bound != null; }

    public Identifier getId() { return key.identifier(); }

    public ResourceKey<R> getKey() { return key; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Unlike NeoForge, which looks the key up in its registry when the holder is first read, a
        // holder here is bound only by its DeferredRegister's event. Before that, get() throws.
        if (bound == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) bound.value();
    }

    @Override public R value() { return get(); }
    @Override public boolean is(ResourceKey<R> other) { return key.equals(other); }
    @Override public boolean is(TagKey<R> tag) { return bound != null && bound.is(tag); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public String toString() { return "DeferredHolder{" + key.identifier() + "}"; }
}
