/*
 * Intercepts player commands and checks each command string that is active in commands.yml. A
 * matching one is cancelled and runs as a custom command for that player.
 */
package de.lanvelia.owncommands.listener;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * PlayerCommandPreProcessListener is catching preProcessCommand reflections of players and
 * executes the command if it is an OwnCommand.
 */
public class PlayerCommandPreProcessListener implements Listener {

    @EventHandler
    public void onPlayerCommandPreProcess(PlayerCommandPreprocessEvent event) {

        Player player = event.getPlayer();
        String command = event.getMessage();

        for(OwnCommand current : OwnCommands.getInstance().getCommandRegister().getActiveCommands()) {
            // The whole message must equal a slash plus the command string, ignoring case, so a
            // message with extra arguments does not match.
            if(command.equalsIgnoreCase("/" + current.getCommandString())) {
                event.setCancelled(true);

                // The loop does not stop at a match and keeps checking the remaining commands.
                OwnCommands.getInstance().getCommandRegister().executeCustomCommand(current.getCommandString(), player);
            }

        }

    }
}
