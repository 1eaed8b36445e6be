// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;

/** A player's connection; what it sends is kept by the level. */
public class ServerGamePacketListenerImpl {
    private final ServerLevel level;

    public ServerGamePacketListenerImpl(ServerLevel level) {
        this.level = level;
    }

    public void send(Packet<?> packet) { level.packets.add(packet); }
}
