/*
 * Drops a player's command selection when they close the statistics menu, unless they are listed
 * in selectionOpened. The selection is always dropped when they close the confirmation menu.
 */
package de.lanvelia.owncommands.listener;

import de.lanvelia.owncommands.OwnCommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener {

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {

        if(event.getPlayer() instanceof Player) {
            Player player = (Player) event.getPlayer();

            // Titles are matched without case against the configured menu titles, the same way the
            // click listener matches them.
            if(event.getInventory().getName().equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getStatsTitle())
                    && !OwnCommands.getInstance().getPlayerInfo().selectionOpened.contains(player)) {
                OwnCommands.getInstance().getStatisticInventory().playerSelections.remove(player.getUniqueId());
            } else if(event.getInventory().getName().equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getConfirmInvTitle())) {
                // Closing the confirmation menu clears the selection whether or not Yes was
                // clicked.
                OwnCommands.getInstance().getStatisticInventory().playerSelections.remove(player.getUniqueId());
            }

        }

    }

}
