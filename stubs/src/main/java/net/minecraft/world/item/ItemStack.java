// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private int damage;
    /**
     * Enchantments are kept apart from the components here, so has and get never see them;
     * Minecraft stores them as a data component of the stack.
     */
    private final ItemEnchantments enchantments = new ItemEnchantments();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item.asItem(), 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { this.count -= amount; }
    /** Uses up items, unless the user is a creative player. */
    public void consume(int amount, LivingEntity user) {
        if (!(user instanceof Player player && player.getAbilities().instabuild)) shrink(amount);
    }

    public boolean is(TagKey<Item> tag) { return !isEmpty() && item.builtInRegistryHolder().is(tag); }
    public boolean is(Holder<Item> holder) { return !isEmpty() && item == holder.value(); }

    /**
     * Only components set on this stack count; Minecraft also sees the default components its item
     * carries.
     */
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) components.remove(type); else components.put(type, value);
    }

    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    /**
     * Clamped only at 0; Minecraft also caps the damage at the stack's max damage.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Wears the stack; when it breaks it is used up and onBreak is told which item broke. */
    public void hurtAndBreak(int amount, ServerLevel level, LivingEntity user, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) return;
        if (user instanceof Player player && player.getAbilities().instabuild) return;
        // Unbreaking and other enchantment effects on wear are not applied here, unlike Minecraft.
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    public ItemEnchantments getEnchantments() { return enchantments; }

    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.set(enchantment, level); }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return enchantments.getLevel(enchantment); }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public void onUseTick(Level level, LivingEntity user, int remaining) { getItem().onUseTick(level, user, this, remaining); }
    public ItemStack finishUsingItem(Level level, LivingEntity user) { return getItem().finishUsingItem(this, level, user); }
    public boolean releaseUsing(Level level, LivingEntity user, int remaining) { return getItem().releaseUsing(this, level, user, remaining); }
    public int getUseDuration(LivingEntity user) { return getItem().getUseDuration(this, user); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
