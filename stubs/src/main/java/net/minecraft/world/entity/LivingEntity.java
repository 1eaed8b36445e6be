// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * An entity with health, attributes, equipment, effects and item use. Damage first goes through
 * LivingIncomingDamageEvent; after a hit, for 10 ticks only a larger hit hurts, and only by the
 * difference.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float health;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public float yHeadRot;
    public float yHeadRotO;
    public float yBodyRot;
    public float yBodyRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public int hurtTime;
    public int deathTime;
    public int invulnerableTime;
    protected float lastHurt;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    private int swingDuration = SwingAnimation.DEFAULT.duration();
    public float attackAnim;
    public float oAttackAnim;
    public float xxa;
    public float yya;
    public float zza;
    private float speed;
    protected boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        supplier.baseValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER);
    }

    // --- Attributes and health ---

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value());
        return instance.getValue();
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    public boolean isBaby() { return false; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setYya(float yya) { this.yya = yya; }
    public void setZza(float zza) { this.zza = zza; }

    // --- Equipment ---

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    /** Tells watchers that the item in a slot broke; the stand-in has none. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }

    // --- Using items: startUsingItem, onUseTick with the remaining count, finishUsingItem at 0 ---

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        this.useItem = stack;
        this.useItemRemaining = stack.getUseDuration(this);
        this.usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }

    /** Ends the use without releasing it. */
    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Lets go of the use button: the item's releaseUsing runs with the ticks left, then the use ends. */
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (isUsingItem() && --useItemRemaining == 0 && !level().isClientSide()) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    // --- Effects ---

    public boolean addEffect(MobEffectInstance effect) {
        // Here the stronger instance, or an equally strong but longer one, replaces the old one
        // whole. Minecraft instead merges a new instance into the existing one, keeping a weaker
        // but longer one hidden to resume later, and applies effects such as slowness to
        // attributes.
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null || effect.getAmplifier() > current.getAmplifier()
                || (effect.getAmplifier() == current.getAmplifier() && effect.getDuration() > current.getDuration())) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    // --- Damage ---

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Minecraft's version also knocks the entity back from the attacker and lets a totem
        // prevent death; this stub does neither.
        if (isInvulnerableTo(source) || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        boolean fullHit = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(level, source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
            actuallyHurt(level, source, amount);
        }
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) setLastHurtByMob(attacker);
        if (isDeadOrDying()) {
            die(source);
        } else if (fullHit) {
            playSound(getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Raw damage in this stub. Minecraft first reduces it by armour, resistance and
        // enchantments and drains absorption.
        setHealth(health - amount);
    }

    public void die(DamageSource source) {
        // Here dying only marks the entity dead and plays the death sound; Minecraft's die also
        // drops loot.
        if (dead) return;
        dead = true;
        playSound(getDeathSound(), 1.0F, 1.0F);
    }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
    @Nullable protected SoundEvent getDeathSound() { return null; }

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    /** Pushes away from (x, z) at the given strength; on the ground the push also lifts. */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 away = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2 - away.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - away.z);
        needsSync = true;
    }

    /** The same push, for a damage source, with the lift when on the ground capped at maxLift. */
    public void knockback(double strength, double x, double z, DamageSource source, float maxLift) {
        knockback(strength, x, z);
        Vec3 motion = getDeltaMovement();
        if (onGround() && motion.y > maxLift) setDeltaMovement(motion.x, maxLift, motion.z);
    }

    public boolean hasLineOfSight(Entity target) {
        if (target.level() != level()) return false;
        Vec3 from = getEyePosition(), to = target.getEyePosition();
        if (to.distanceTo(from) > 128.0) return false;
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public void swing(InteractionHand hand, SwingAnimation animation, boolean updateSelf) {
        if (!swinging || swingTime >= swingDuration / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
            swingDuration = animation.duration();
        }
    }

    public void swing(InteractionHand hand) { swing(hand, SwingAnimation.DEFAULT, false); }

    /** Progress of the arm swing, 0 to 1, at a point between ticks. */
    public float getSwingAnimation(float partialTick) {
        float delta = attackAnim - oAttackAnim;
        if (delta < 0.0F) delta += 1.0F;
        return oAttackAnim + delta * partialTick;
    }

    @Override public boolean isPickable() { return isAlive() && !isSpectator(); }
    /**
     * Fixed values in this stub. In Minecraft, step height and gravity are read from the
     * step-height and gravity attributes, which default to 0.6 and 0.08.
     */
    @Override public float maxUpStep() { return 0.6F; }
    @Override protected double getDefaultGravity() { return 0.08; }
    public boolean onClimbable() { return false; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    // --- Ticking ---

    @Override
    public void baseTick() {
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        // Effects only count down here; Minecraft also runs each effect's per-tick action, such as
        // poison damage.
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (!level().isClientSide()) {
            // Frozen ticks rise and fall here, but no freezing damage follows, unlike Minecraft,
            // which hurts a fully frozen entity every 40 ticks.
            int frozen = getTicksFrozen();
            setTicksFrozen(isInPowderSnow ? Math.min(getTicksRequiredToFreeze(), frozen + 1) : Math.max(0, frozen - 2));
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!isDeadOrDying()) aiStep();
        updateSwingTime();
        float moved = (float) Math.sqrt((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo));
        walkAnimation.update(moved, 0.4F);
    }

    private void updateSwingTime() {
        oAttackAnim = attackAnim;
        if (swinging) {
            if (++swingTime >= swingDuration) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = (float) swingTime / swingDuration;
    }

    /** One step of thinking and moving: the server's AI, then travel with the chosen input. */
    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {
    }

    /** Walks or falls: ground friction 0.6, air drag 0.91, gravity, and half speed in water. */
    public void travel(Vec3 input) {
        if (isInWater()) {
            moveRelative(getSpeed() * 0.5F * 0.2F, input);
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().multiply(0.8, 0.8, 0.8).add(0, -getGravity() / 4, 0));
            return;
        }
        // Minecraft multiplies the block's slipperiness (0.6 for most blocks, more for ice) by
        // 0.91 on the ground, giving 0.546 on most blocks, and scales input differently. This stub
        // uses a fixed 0.6 on every block.
        float friction = onGround() ? 0.6F : 0.91F;
        moveRelative(onGround() ? getSpeed() * (1.0F - friction) : 0.02F, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x * friction, (motion.y - getGravity()) * 0.98, motion.z * friction);
    }

    /** Free flight: no gravity, drag 0.91 on every axis, terminal speed equal to the given speed. */
    public void travelFlying(Vec3 input, float speed) {
        moveRelative(speed * 0.09F, input);
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.91));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
