/*
 * Handles clicks in two plugin menus, each recognised by its inventory title compared without case
 * against the configured title. In the statistics menu, paper items add or remove commands from a
 * per-player selection held in the statistic inventory's playerSelections map, keyed by UUID, and
 * buttons select all, deselect all or open the confirmation menu. In the confirmation menu, Yes
 * deletes every selected command through the command register and No cancels. After most handled
 * clicks the menu is reopened and a flag in openingStates is set for the player.
 */
package de.lanvelia.owncommands.listener;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        // Only player clicks on a real inventory slot that holds an item with meta are handled,
        // because the display name read below comes from that meta.
        if(event.getWhoClicked() instanceof Player) {
            if(event.getClickedInventory() != null) {
                if(event.getCurrentItem() != null) {
                    if(event.getWhoClicked() != null) {
                        if(event.getCurrentItem().getItemMeta() != null) {
                            Player player = (Player) event.getWhoClicked();

                            String item = event.getCurrentItem().getItemMeta().getDisplayName();

                            // The confirmation menu is checked first, and the statistics menu is
                            // only tried when this title does not match.
                            if (event.getClickedInventory().getName().equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getConfirmInvTitle())) {
                                // Cancelling the click keeps the button items from being moved or
                                // taken out of the menu.
                                event.setCancelled(true);

                                // No ends the confirmation without deleting anything and leaves
                                // the selection in the map.
                                if (item.equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getConfirmInvNo())) {
                                    player.sendMessage(OwnCommands.getInstance().getSettingsManager().getSuccessfullyCanceled());
                                    player.closeInventory();
                                    OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), false);
                                }

                                // Yes and No are separate checks, so a display name matching both
                                // configured texts would run both branches.
                                if (item.equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getConfirmInvYes())) {

                                    try {
                                        // A player with no selection gets null here, and the next
                                        // line throws. The catch below handles this by reporting
                                        // zero deleted. Entries of commands that were gone when
                                        // selected are null and are dropped first.
                                        OwnCommands.getInstance().getStatisticInventory().playerSelections.get(player.getUniqueId()).removeIf(Objects::isNull);
                                        // Each command is removed from commands.yml and from the
                                        // ownCommands map by its command string.
                                        for (OwnCommand current : OwnCommands.getInstance().getStatisticInventory().playerSelections.get(player.getUniqueId())) {
                                            OwnCommands.getInstance().getCommandRegister().removeCommand(current.getCommandString());
                                        }
                                        // The count sent is the size of the selection list, which
                                        // includes entries whose removal did not change the file.
                                        player.sendMessage(OwnCommands.getInstance().getSettingsManager().getSuccessfullyDeleted(OwnCommands.getInstance().getStatisticInventory().playerSelections.get(player.getUniqueId()).size()));
                                        // The selection is removed only after the message above has
                                        // read its size.
                                        OwnCommands.getInstance().getStatisticInventory().playerSelections.remove(player.getUniqueId());
                                        player.closeInventory();
                                        OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), false);
                                        // The player leaves selectionOpened here, so closing the
                                        // statistics menu later clears their selection again.
                                        if (OwnCommands.getInstance().getPlayerInfo().selectionOpened.contains(player)) {
                                            OwnCommands.getInstance().getPlayerInfo().selectionOpened.remove(player);
                                        }
                                        // Rebuilds map entries from the file list after the
                                        // deletions, and the console reports how many commands are
                                        // loaded.
                                        OwnCommands.getInstance().getCommandRegister().loadCommands();
                                    } catch (NullPointerException e) {
                                            player.closeInventory();
                                            player.sendMessage(OwnCommands.getInstance().getSettingsManager().getSuccessfullyDeleted(0));
                                    }
                                }

                            } else if (event.getClickedInventory().getName().equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getStatsTitle())) {
                                // Clicks in the statistics menu are cancelled so that no item can
                                // be taken out.
                                event.setCancelled(true);

                                // Paper items stand for commands, and an enchantment on one marks
                                // it as selected, so a click on an enchanted item removes the
                                // command and a click on a plain one adds it.
                                if (event.getCurrentItem().getType() == Material.PAPER) {
                                    if (!event.getCurrentItem().getItemMeta().getEnchants().isEmpty()) {
                                        // Removing the configured prefix from the front of the
                                        // display name gives the command string. With prefix "> ",
                                        // the name "> hello" gives "hello". Only the leading prefix
                                        // is removed, not one inside the command string.
                                        String commandString = item.replaceFirst(Pattern.quote(OwnCommands.getInstance().getSettingsManager().getStatsInvPrefix()), "");

                                        // A player without a selection gets a new list here, and
                                        // the put below stores it.
                                        List<OwnCommand> currentSelection = OwnCommands.getInstance().getStatisticInventory().playerSelections.getOrDefault(player.getUniqueId(), new ArrayList<OwnCommand>());

                                        // List.remove compares with equals. OwnCommand defines no
                                        // equals here, so this removes the same instance that the
                                        // add branch took from the map under this name. If the
                                        // name is not in the map, the lookup gives null and a null
                                        // entry is removed instead.
                                        currentSelection.remove(OwnCommands.getInstance().getCommandRegister().ownCommands.get(commandString));

                                        OwnCommands.getInstance().getStatisticInventory().playerSelections.put(player.getUniqueId(), currentSelection);

                                        // Reopening redraws the menu so that the enchantments
                                        // match the updated selection.
                                        OwnCommands.getInstance().getStatisticInventory().openInventory(player);
                                    } else {
                                        String commandString = item.replaceFirst(Pattern.quote(OwnCommands.getInstance().getSettingsManager().getStatsInvPrefix()), "");

                                        List<OwnCommand> currentSelection = OwnCommands.getInstance().getStatisticInventory().playerSelections.getOrDefault(player.getUniqueId(), new ArrayList<OwnCommand>());

                                        // A name missing from the map adds null here, and the
                                        // confirmation step drops that entry before deleting.
                                        currentSelection.add(OwnCommands.getInstance().getCommandRegister().ownCommands.get(commandString));

                                        OwnCommands.getInstance().getStatisticInventory().playerSelections.put(player.getUniqueId(), currentSelection);

                                        OwnCommands.getInstance().getStatisticInventory().openInventory(player);
                                    }
                                    // The flag is set only after the menu has been reopened.
                                    OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), true);
                                } else if (item.equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getStatsInvDeleteSelected())) {
                                    // The selection stays in the map so that the confirmation
                                    // menu's Yes button can read it.
                                    OwnCommands.getInstance().getConfirmDeleteInventory().openInventory(player);
                                    OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), true);
                                } else if (item.equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getStatsInvDeselectAll())) {
                                    // Removing the whole entry clears the selection, and the next
                                    // paper click starts a new list.
                                    OwnCommands.getInstance().getStatisticInventory().playerSelections.remove(player.getUniqueId());
                                    OwnCommands.getInstance().getStatisticInventory().openInventory(player);
                                    OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), true);

                                } else if (item.equalsIgnoreCase(OwnCommands.getInstance().getSettingsManager().getStatsInvSelectAll())) {
                                    // The selection becomes the list built by getActiveCommands
                                    // from the file order. It holds null for any listed name that
                                    // is missing from the map.
                                    OwnCommands.getInstance().getStatisticInventory().playerSelections.put(player.getUniqueId(), OwnCommands.getInstance().getCommandRegister().getActiveCommands());
                                    OwnCommands.getInstance().getStatisticInventory().openInventory(player);
                                    OwnCommands.getInstance().getStatisticInventory().openingStates.put(player.getUniqueId(), true);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
