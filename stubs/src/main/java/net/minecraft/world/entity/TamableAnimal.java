// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    @Nullable private LivingEntity owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() { return owner != null; }
    public void tame(LivingEntity owner) { this.owner = owner; }
    @Override @Nullable public LivingEntity getOwner() { return owner; }
}
