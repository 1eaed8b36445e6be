// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final Properties properties;
    private BlockState defaultState;
    private Holder.Reference<Block> holder;

    public Block(Properties properties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
        createBlockStateDefinition(defaults);
        this.defaultState = new BlockState(this, defaults);
    }

    /** Subclasses put each property with its default value. */
    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
    }

    public BlockState defaultBlockState() { return defaultState; }

    public Properties properties() { return properties; }

    public Holder.Reference<Block> builtInRegistryHolder() {
        if (holder == null) {
            // Looked up from the registry on first use and throws for an unregistered block; the
            // game's block carries its holder from construction.
            holder = BuiltInRegistries.BLOCK.getHolder(this).orElseThrow(() -> new IllegalStateException("Unregistered block"));
        }
        return holder;
    }

    /** The numeric id of a state, as level events carry it. */
    public static int getId(BlockState state) {
        // One id per block, not per state, unlike the game's state ids; null gives 0.
        return state == null ? 0 : BuiltInRegistries.BLOCK.keySet().stream().toList().indexOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    @Override public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }

    /** What the stand-in world needs to know of a block. */
    public static final class Properties {
        public boolean air;
        public boolean solid = true;
        public boolean replaceable;
        public FluidState fluid = FluidState.EMPTY;

        public static Properties of() { return new Properties(); }

        public Properties air() { air = true; solid = false; replaceable = true; return this; }
        public Properties noCollision() { solid = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties liquid(FluidState state) { fluid = state; solid = false; replaceable = true; return this; }
    }
}
