// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: turns an angle into a rotation about it. */
@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
