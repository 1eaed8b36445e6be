// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with values for its properties; states are values, compared by block and properties. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    /**
     * Goes through the registry holder, so asking about an unregistered block throws.
     */
    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }

    public boolean isAir() { return block.properties().air; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.isValid(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    /** Solid blocks are full cubes that collide, occlude and carry fire; everything else is passable. */
    public boolean isSolid() { return block.properties().solid; }
    /**
     * The game derives occlusion and solid rendering from each state's shapes; here both just
     * follow the solid flag.
     */
    public boolean canOcclude() { return block.properties().solid; }
    public boolean isSolidRender() { return block.properties().solid; }
    public boolean canBeReplaced() { return block.properties().replaceable; }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.properties().solid ? Shapes.block() : Shapes.empty();
    }

    /**
     * Every non-air block gives a full cube, unlike the game, where torches, flowers and snow
     * layers have smaller shapes.
     */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return isAir() ? Shapes.empty() : Shapes.block();
    }

    public FluidState getFluidState() { return block.properties().fluid; }

    public RenderShape getRenderShape() { return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }

    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
