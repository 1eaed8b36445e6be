// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The registries a level sees: the built-in ones plus those read from data. */
public class RegistryAccess {
    private final Map<Identifier, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        BuiltInRegistries.all().forEach(this::add);
    }

    public void add(Registry<?> registry) {
        registries.put(registry.key().identifier(), registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key.identifier());
        if (registry == null) throw new NoSuchElementException("Missing registry " + key.identifier());
        return (Registry<T>) registry;
    }

    public <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
        Registry<T> registry = lookupOrThrow(ResourceKey.createRegistryKey(key.registry()));
        return registry.getOrThrow(key);
    }
}
