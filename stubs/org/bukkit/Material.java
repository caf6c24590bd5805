// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit;

public enum Material {
    STAINED_GLASS_PANE, NETHER_STAR, INK_SACK, PAPER, COMPASS, WATCH, REDSTONE_BLOCK
}
