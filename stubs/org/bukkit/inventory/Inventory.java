// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
