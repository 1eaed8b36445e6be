// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

/** How far and how fast a living entity's legs have swung, from its horizontal movement. */
public class WalkAnimationState {
    private float position;
    private float speed;

    public void update(float movedDistance, float factor) {
        speed += (Math.min(movedDistance * 4.0F, 1.0F) - speed) * factor;
        position += speed;
    }

    public float position() { return position; }
    public float speed() { return speed; }
}
