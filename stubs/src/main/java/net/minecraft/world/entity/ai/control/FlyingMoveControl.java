// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Flies a mob straight toward the wanted position, up and down as well as across. */
public class FlyingMoveControl extends MoveControl {
    /**
     * Sets forward and vertical input as shares of the direction, unlike the game, which sets them
     * from the speed; maxTurn is only stored here, while the game uses it to cap each tick's pitch
     * turn.
     */
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (!hasWanted) {
            if (!hoversInPlace) mob.setNoGravity(false);
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        hasWanted = false;
        mob.setNoGravity(true);
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 1.0E-5) {
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        mob.setYRot(Mth.approachDegrees(mob.getYRot(), yaw, 90.0F));
        mob.yBodyRot = mob.getYRot();
        double speed = mob.onGround() ? mob.getAttributeValue(Attributes.MOVEMENT_SPEED) : mob.getAttributeValue(Attributes.FLYING_SPEED);
        mob.setSpeed((float) (speedModifier * speed));
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        mob.setZza((float) (horizontal / distance));
        mob.setYya((float) (dy / distance));
    }
}
