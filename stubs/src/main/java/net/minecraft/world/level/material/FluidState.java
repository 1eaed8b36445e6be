// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY);

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    public boolean is(Fluid other) { return fluid == other; }
}
