// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Registries built by code, each from its bootstrap, on top of existing registries. */
public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** Runs every bootstrap; lookups of a built registry see its own entries, others go to base. */
    public Map<Identifier, Registry<?>> build(RegistryAccess base) {
        Map<Identifier, Registry<?>> built = new LinkedHashMap<>();
        for (Entry<?> entry : entries) built.put(entry.key().identifier(), entry.build(base, built));
        return built;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        Registry<T> build(RegistryAccess base, Map<Identifier, Registry<?>> built) {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            built.put(key.identifier(), registry);
            bootstrap.run(new BootstrapContext<>() {
                @Override public Holder.Reference<T> register(ResourceKey<T> elementKey, T value) {
                    return registry.register(elementKey, value);
                }

                @Override @SuppressWarnings("unchecked")
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    Registry<?> own = built.get(registryKey.identifier());
                    return own != null ? (HolderGetter<S>) own : base.lookupOrThrow((ResourceKey) registryKey);
                }
            });
            return registry;
        }
    }
}
