/*
 * Builds the 54-slot admin inventory that lists registered commands and tracks per-player state
 * for it. openInventory fills every slot with filler panes, writes up to 36 commands as paper
 * items whose lore comes from a settings template, and makes the ones in the player's selection
 * glow. It then adds select-all, deselect-all and delete-selected buttons in the bottom row. It
 * stores the built inventory per player UUID and records the player in PlayerInfo.selectionOpened
 * before opening it. The public maps are shared state, and ConfirmDeleteInventory reads
 * playerSelections for its count.
 */
package de.lanvelia.owncommands.inventories;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StatisticInventory {

    /**
     * Commands each player has selected, keyed by UUID; openInventory creates an empty list on the
     * first open, so the lookup below never yields null.
     */
    public Map<UUID, List<OwnCommand>> playerSelections = new HashMap<>();
    /**
     * Last inventory built for each player; every open replaces the previous entry.
     */
    public Map<UUID, Inventory> playerInventories = new HashMap<>();
    /**
     * Set to true on a player's first open and never changed by this class.
     */
    public Map<UUID, Boolean> openingStates = new HashMap<>();

    public void openInventory(Player player) {

        if (!playerSelections.containsKey(player.getUniqueId())) {
            playerSelections.put(player.getUniqueId(), new ArrayList<>());
        }

        if (!openingStates.containsKey(player.getUniqueId())) {
            openingStates.put(player.getUniqueId(), true);
        }

        // ---------------------------------------------------
        // CREATES THE INVENTORY THAT LISTS ALL THE COMMANDS =
        // ---------------------------------------------------
        Inventory inventory = Bukkit.createInventory(null, 54,
                OwnCommands.getInstance().getSettingsManager().getStatsTitle());

        // ---------------------------------------------------
        // FINDS THE SELECTED COMMANDS ======================
        // ---------------------------------------------------
        List<OwnCommand> selectedItems = playerSelections.get(player.getUniqueId());

        // ---------------------------------------------------------------------------------------
        // CREATE NAVIGATION LINE WITH GRAY GLASS PANES AND STUFF
        // FIRST LOOP FILLS THE INVENTORY WITH GRAY GLASS PANES ==============================
        // SECOND LOOPS ITERATES THROUGH REGISTERED COMMANDS AND ADDS THEM TO THE INVENTORY =
        // ---------------------------------------------------------------------------------------

        for (int i = 0; i < 54; i++) {
            // Filler goes in first, so any slot not overwritten below, such as 36 to 44 and 47 to
            // 52, keeps a blank pane.
            inventory.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, (short) 7)
                    .setDisplayName(" ").build());
        }

        int index = 0;
        for (OwnCommand current : OwnCommands.getInstance().getCommandRegister().getActiveCommands()) {
            // Only slots 0 to 35, the first four rows, hold commands; the bottom two rows are kept
            // for filler and buttons.
            if (index < 36) {

                // ---------------------------------------------
                // CREATES THE LORE-LIST OF THE COMMAND==========
                // ---------------------------------------------

                List<String> lore = new ArrayList<>();

                for (String currentLoreElement : OwnCommands.getInstance().getSettingsManager().getStatsInventoryLoreTemplate()) {
                    // & is turned into § before values are inserted, so a & inside a command
                    // string, permission or prefix stays as it is; for example "&7Runs:
                    // %timesExecuted%" with 5 executions becomes "§7Runs: 5".
                    currentLoreElement = currentLoreElement.replace("&", "§");
                    currentLoreElement = currentLoreElement.replace("%prefix%", OwnCommands.getInstance()
                            .getSettingsManager().getPrefix());

                    currentLoreElement = currentLoreElement.replace("%timesExecuted%",
                            String.valueOf(current.getTimesExecuted()));

                    currentLoreElement = currentLoreElement.replace("%commandString%",
                            String.valueOf(current.getCommandString()));

                    currentLoreElement = currentLoreElement.replace("%commandPermission%",
                            String.valueOf(current.getPermission()));
                    lore.add(currentLoreElement);
                }

                // ---------------------------------------------
                // ADDS THE COMMAND TO THE INVENTORY ===========
                // ---------------------------------------------

                // Checks if the command is selected ===========
                // and adds it either with glow or without =====

                if (selectedItems.contains(current)) {

                    // Glowing command
                    inventory.setItem(index, new ItemBuilder(Material.PAPER).setDisplayName(OwnCommands.getInstance()
                            .getSettingsManager().getStatsInvPrefix() + current.getCommandString())
                            .addLoreAll(lore).setGlow().build());

                }else {

                    // Normal command
                    inventory.setItem(index, new ItemBuilder(Material.PAPER).setDisplayName(OwnCommands.getInstance()
                            .getSettingsManager().getStatsInvPrefix() + current.getCommandString())
                            .addLoreAll(lore).build());

                }
                // index counts only the commands shown, so it is also the slot of the next
                // command.
                index = index + 1;
            }else {
                // Every command past the 36th sends one message and is left out, so 40 commands
                // give four messages per open.
                player.sendMessage("§cCommand overload.");
            }
        }

        inventory.setItem(45, new ItemBuilder(Material.COMPASS)
                .setDisplayName(OwnCommands.getInstance().getSettingsManager().getStatsInvSelectAll()).build());

        inventory.setItem(46, new ItemBuilder(Material.WATCH)
                .setDisplayName(OwnCommands.getInstance().getSettingsManager().getStatsInvDeselectAll()).build());

        inventory.setItem(53, new ItemBuilder(Material.REDSTONE_BLOCK)
                .setDisplayName(OwnCommands.getInstance().getSettingsManager().getStatsInvDeleteSelected()).build());

        // ----------------------------------------------------------
        // SAVES INVENTORY TO MAP AND MARKS THE SELECTION AS OPENED =
        // ----------------------------------------------------------

        playerInventories.put(player.getUniqueId(), inventory);

        // The contains check keeps one entry per player across repeated opens.
        if (!OwnCommands.getInstance().getPlayerInfo().selectionOpened.contains(player)) {
            OwnCommands.getInstance().getPlayerInfo().selectionOpened.add(player);
        }

        player.openInventory(inventory);

    }

    public int getIndex(Inventory inventory, String commandString) {

        // --------------------------------------------------------
        // FINDS THE INDEX OF A COMMAND AT AN INVENTORY ===========
        // --------------------------------------------------------

        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack current = inventory.getItem(i);
            // Matching uses the end of the display name, which is the stats prefix plus the
            // command string; the first slot in order wins, so "spawn" also matches an earlier
            // "setspawn".
            if (current.getItemMeta().getDisplayName().endsWith(commandString)) {
                return i;
            }
        }
        // No match returns 0, the same value as a match in the first slot.
        return 0;
    }
}
