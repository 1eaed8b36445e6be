// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head, body and pitch toward what it was last told to look at. */
public class LookControl {
    /**
     * Looks for one tick per setLookAt and turns the whole mob and its body along with the head,
     * unlike the game, whose look control lasts two ticks and turns only the head.
     */
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected boolean lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float yMax, float xMax) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMax, xMax);
    }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.lookAtCooldown = true;
    }

    public void tick() {
        if (!lookAtCooldown) return;
        lookAtCooldown = false;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
            mob.yHeadRot = Mth.approachDegrees(mob.yHeadRot, yaw, yMaxRotSpeed);
            mob.setYRot(mob.yHeadRot);
            mob.yBodyRot = mob.yHeadRot;
        }
        float pitch = (float) (-(Mth.atan2(dy, horizontal) * Mth.RAD_TO_DEG));
        mob.setXRot(Mth.approachDegrees(mob.getXRot(), pitch, xMaxRotAngle));
    }
}
