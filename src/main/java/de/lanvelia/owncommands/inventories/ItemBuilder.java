package de.lanvelia.owncommands.inventories;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the menu items. Each setter changes a copy of the item's meta, which build() puts back on
 * the item.
 */
public class ItemBuilder {

    private final ItemStack itemStack;
    private final ItemMeta itemMeta;
    private final List<String> lore = new ArrayList<>();

    /**
     * @param material is the type of the item
     */
    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
        this.itemMeta = itemStack.getItemMeta();
    }

    /**
     * @param material is the type of the item
     * @param data is the data value, such as the colour of a glass pane
     */
    public ItemBuilder(Material material, short data) {
        this.itemStack = new ItemStack(material, 1, data);
        this.itemMeta = itemStack.getItemMeta();
    }

    /**
     * @param displayName is the name shown for the item
     * @return this builder
     */
    public ItemBuilder setDisplayName(String displayName) {
        itemMeta.setDisplayName(displayName);
        return this;
    }

    /**
     * Appends the lines to the lore.
     *
     * @param lines are the lore lines to add
     * @return this builder
     */
    public ItemBuilder addLoreAll(List<String> lines) {
        lore.addAll(lines);
        itemMeta.setLore(lore);
        return this;
    }

    /**
     * Enchants the item and hides the enchantment, so it only glows. InventoryClickListener reads
     * the enchantment as "selected".
     *
     * @return this builder
     */
    public ItemBuilder setGlow() {
        itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return this;
    }

    /**
     * @return the item with the configured meta
     */
    public ItemStack build() {
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
