// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public float getEffectiveDifficulty() { return effectiveDifficulty; }
}
