// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.HolderSet;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;

/** An enchantment as data: what it applies to, how rare and costly it is, and what it excludes. */
public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet) {

    public int getMaxLevel() { return definition.maxLevel(); }
    public int getWeight() { return definition.weight(); }
    public int getAnvilCost() { return definition.anvilCost(); }
    public int getMinCost(int level) { return definition.minCost().calculate(level); }
    public int getMaxCost(int level) { return definition.maxCost().calculate(level); }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) { return new Cost(base, perLevelAboveFirst); }

    /**
     * This builder sets only the exclusive set; Minecraft's also collects the effects an
     * enchantment applies, which this record cannot hold.
     */
    public static Builder enchantment(EnchantmentDefinition definition) { return new Builder(definition); }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {}

    public record Cost(int base, int perLevelAboveFirst) {
        public int calculate(int level) { return base + perLevelAboveFirst * (level - 1); }
    }

    public static final class Builder {
        private final EnchantmentDefinition definition;
        private HolderSet<Enchantment> exclusiveSet = HolderSet.direct();

        Builder(EnchantmentDefinition definition) {
            this.definition = definition;
        }

        public Builder exclusiveWith(HolderSet<Enchantment> set) {
            this.exclusiveSet = set;
            return this;
        }

        public Enchantment build(Identifier id) {
            return new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()), definition, exclusiveSet);
        }
    }
}
