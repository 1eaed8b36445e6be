// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * A world: blocks by position (air where none is set), entities, and game time. Sounds,
 * particles, explosions and packets are kept in lists, not played.
 */
public abstract class Level implements LevelAccessor {
    public final RandomSource random = RandomSource.create();
    private final boolean isClientSide;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<ExplosionInteraction> explosions = new ArrayList<>();
    public final List<Packet<?>> packets = new ArrayList<>();

    protected Level(boolean isClientSide, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() { return isClientSide; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    /**
     * Fixed; Minecraft reads it from the dimension type, so the Nether, for one, starts at 0.
     */
    public int getMinY() { return -64; }

    // --- Blocks ---

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * Flags are ignored and no updates run, and it always returns true, where Minecraft returns
     * false outside the build height or for an unchanged state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    /** Breaks a block; false when there was nothing to break. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        // dropBlock and breaker are ignored, so nothing drops; like removeBlock this leaves air,
        // where Minecraft leaves any fluid the block held.
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The boxes of the full blocks that overlap box. */
    public List<AABB> getBlockCollisions(@Nullable Entity entity, AABB box) {
        List<AABB> result = new ArrayList<>();
        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ), max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            // entity is ignored; Minecraft asks each block for its shape under the entity's
            // collision context.
            VoxelShape shape = getBlockState(pos).getCollisionShape(this, pos);
            for (AABB part : shape.toAabbs()) result.add(part.move(pos.getX(), pos.getY(), pos.getZ()));
        }
        return result;
    }

    public BlockHitResult clip(ClipContext context) {
        return BlockGetter.traverseBlocks(context.getFrom(), context.getTo(), context, (ctx, pos) -> {
            BlockState state = getBlockState(pos);
            BlockHitResult blockHit = ctx.getBlockShape(state, this, pos).clip(ctx.getFrom(), ctx.getTo(), pos);
            BlockHitResult fluidHit = ctx.getFluidShape(state).clip(ctx.getFrom(), ctx.getTo(), pos);
            if (blockHit == null) return fluidHit;
            if (fluidHit == null) return blockHit;
            return ctx.getFrom().distanceToSqr(blockHit.getLocation()) <= ctx.getFrom().distanceToSqr(fluidHit.getLocation()) ? blockHit : fluidHit;
        }, ctx -> {
            Vec3 back = ctx.getFrom().subtract(ctx.getTo());
            return BlockHitResult.miss(ctx.getTo(), nearest(back), BlockPos.containing(ctx.getTo()));
        });
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
        if (ax >= ay && ax >= az) return v.x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return v.y > 0 ? Direction.UP : Direction.DOWN;
        return v.z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** Where the segment meets the given shape of a block, or null. */
    @Nullable
    public BlockHitResult clipWithInteractionOverride(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) {
        // state is unused; Minecraft may take the hit face from the block's interaction shape.
        return shape.clip(from, to, pos);
    }

    // --- Entities ---

    public boolean addFreshEntity(Entity entity) {
        // Always adds and returns true, with no duplicate check and no join event.
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)) result.add(entity);
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        // A list the caller may sort, as the mod's callers do.
        return new ArrayList<>(getEntities(null, box, e -> type.isInstance(e) && filter.test(type.cast(e))).stream().map(type::cast).toList());
    }

    /**
     * One game tick: every entity ticks, the removed ones leave, then LevelTickEvent.Post is posted.
     * A server's players tick last, as the game ticks them through their connections after its levels.
     */
    public void tick() {
        gameTime++;
        List<Entity> ticking = new ArrayList<>(entities);
        if (!isClientSide) ticking.sort(Comparator.comparing(entity -> entity instanceof Player));
        for (Entity entity : ticking) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        // Only Post is posted; NeoForge also posts LevelTickEvent.Pre before a level ticks.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    // --- What the level tells players, kept for reading ---

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** Client-side particles; a server level has no one to show them to. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        if (isClientSide) particles.add(particle);
    }

    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Nothing breaks and no entity is hurt, unlike Minecraft.
        explosions.add(interaction);
    }

    /** Level events (sounds and particles of a block) and entity events are for clients to show; none here. */
    @Override
    public void levelEvent(@Nullable Entity entity, int type, BlockPos pos, int data) {}

    public void levelEvent(int type, BlockPos pos, int data) {}

    public void broadcastEntityEvent(Entity entity, byte id) {}

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
