// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.minecraft.core.Holder;

/** The enchantments on a stack, each with its level. */
public final class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public int getLevel(Holder<Enchantment> enchantment) {
        for (Map.Entry<Holder<Enchantment>, Integer> entry : levels.entrySet()) {
            if (sameEnchantment(entry.getKey(), enchantment)) return entry.getValue();
        }
        return 0;
    }

    public void set(Holder<Enchantment> enchantment, int level) {
        levels.keySet().removeIf(h -> sameEnchantment(h, enchantment));
        if (level > 0) levels.put(enchantment, level);
    }

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

    public int size() { return levels.size(); }

    private static boolean sameEnchantment(Holder<Enchantment> a, Holder<Enchantment> b) {
        return a == b || (a.unwrapKey().isPresent() && Objects.equals(a.unwrapKey(), b.unwrapKey()));
    }
}
