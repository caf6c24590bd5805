/*
 * Builds and opens a one-row delete confirmation menu. Every slot is first filled with a
 * blank-named glass pane; then slot 4 shows a question, slot 1 the yes button and slot 7 the no
 * button. The question text depends on how many commands the player has selected in
 * StatisticInventory.
 */
package de.lanvelia.owncommands.inventories;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ConfirmDeleteInventory {

    // -----------------------------------------------------------------------------
    // CREATES THE INVENTORY, WHICH CONFIRMS IF THE PLAYER REALLY WANTS TO CONTINUE =
    // -----------------------------------------------------------------------------
    public void openInventory(Player player) {

        // A null holder and a title from settings give a 9-slot inventory that is rebuilt on every
        // call.
        Inventory inventory = Bukkit.createInventory(null, 9,
                OwnCommands.getInstance().getSettingsManager().getConfirmInvTitle());

        for (int i = 0; i < 9; i++) {
            inventory.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, (short) 7)
                    .setDisplayName(" ").build());
        }

        // Number of commands this player has selected
        List<OwnCommand> selection = OwnCommands.getInstance().getStatisticInventory()
                .playerSelections.get(player.getUniqueId());
        // A player with no entry in playerSelections counts as 0 selected.
        int selectedCount = selection == null ? 0 : selection.size();

        // Exactly one selection uses the fixed question; any other count, including 0, uses the
        // variable form, so 3 selected gives getConfirmQuestionVar(3).
        if (selectedCount == 1) {
            inventory.setItem(4, new ItemBuilder(Material.NETHER_STAR)
                    .setDisplayName(OwnCommands.getInstance().getSettingsManager().getConfirmQuestionDef()).build());
        }else {
            inventory.setItem(4, new ItemBuilder(Material.NETHER_STAR)
                    .setDisplayName(OwnCommands.getInstance().getSettingsManager().getConfirmQuestionVar(selectedCount)).build());
        }

        inventory.setItem(1, new ItemBuilder(Material.INK_SACK, (short) 10)
                .setDisplayName(OwnCommands.getInstance().getSettingsManager().getConfirmInvYes()).build());

        inventory.setItem(7, new ItemBuilder(Material.INK_SACK, (short) 1)
                .setDisplayName(OwnCommands.getInstance().getSettingsManager().getConfirmInvNo()).build());

        player.openInventory(inventory);
    }
}
