// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {

    private final InventoryView transaction;

    public InventoryCloseEvent(InventoryView transaction) {
        this.transaction = transaction;
    }

    public HumanEntity getPlayer() {
        return transaction.getPlayer();
    }

    public Inventory getInventory() {
        return transaction.getTopInventory();
    }
}
