// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

/** The server's record of an entity it tells clients about. */
public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;

    public ServerEntity(ServerLevel level, Entity entity) {
        this.level = level;
        this.entity = entity;
    }

    public Entity entity() { return entity; }
}
