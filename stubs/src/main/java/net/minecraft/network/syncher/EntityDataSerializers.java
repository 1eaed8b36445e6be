// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>("byte");
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int");
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>("float");
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");

    private EntityDataSerializers() {}
}
