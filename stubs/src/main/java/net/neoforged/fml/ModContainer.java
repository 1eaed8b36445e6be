// Stand-in for the mod loader (NeoForge), written from the mod's calls, not from the loader's code.
package net.neoforged.fml;

/** A loaded mod, handed to its constructor; the mod asks nothing of it. */
public class ModContainer {
}
