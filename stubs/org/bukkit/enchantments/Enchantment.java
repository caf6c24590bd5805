// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.enchantments;

public abstract class Enchantment {

    public static final Enchantment DURABILITY = new Enchantment() {
    };
}
