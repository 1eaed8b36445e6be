// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once for each registry, while mods may still add to it. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final MappedRegistry<?> registry;

    public RegisterEvent(MappedRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.key(); }

    public MappedRegistry<?> getRegistry() { return registry; }
}
