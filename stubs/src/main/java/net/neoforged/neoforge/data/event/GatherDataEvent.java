// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.neoforge.data.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistrySetBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Data generation: mods hand over what they generate, here the registry contents they build. */
public class GatherDataEvent extends Event implements IModBusEvent {
    private final List<RegistrySetBuilder> registrySets = new ArrayList<>();

    public void createDatapackRegistryObjects(RegistrySetBuilder builder) {
        registrySets.add(builder);
    }

    public List<RegistrySetBuilder> getRegistrySets() { return registrySets; }
}
