// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    private Mth() {}

    public static float sin(double value) { return (float) Math.sin(value); }
    public static float cos(double value) { return (float) Math.cos(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double value) { return (int) Math.floor(value); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

    /** Brings an angle into -180..180 degrees. */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    /** Turns from current toward target by at most maxStep degrees. */
    public static float approachDegrees(float current, float target, float maxStep) {
        float diff = wrapDegrees(target - current);
        return current + clamp(diff, -maxStep, maxStep);
    }
}
