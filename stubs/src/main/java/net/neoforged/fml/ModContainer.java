// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/** A loaded mod: its id and its event bus. */
public class ModContainer {
    private final String modId;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
    }

    public String getModId() { return modId; }
}
