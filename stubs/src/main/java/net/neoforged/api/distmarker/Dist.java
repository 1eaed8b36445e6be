// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
