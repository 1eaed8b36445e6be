// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** The server's level: the one where the game's rules run. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(RegistryAccess registryAccess) {
        super(false, registryAccess);
    }

    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(1.5F); }

    /** Tells clients to show count particles spread around a point; returns how many were sent. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(particle);
        return count;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        packets.add(entity.getAddEntityPacket(new ServerEntity(this, entity)));
        return true;
    }
}
