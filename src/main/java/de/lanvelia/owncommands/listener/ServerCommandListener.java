/*
 * Intercepts console commands and runs any command string active in commands.yml that matches,
 * accepting it with or without a leading slash.
 */
package de.lanvelia.owncommands.listener;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * ServerCommandListener is catching processCommand reflections of the ConsoleSender and executes
 * it if it is an OwnCommand.
 */
public class ServerCommandListener implements Listener {

    @EventHandler
    public void onServerCommand(ServerCommandEvent event) {

        CommandSender commandSender = event.getSender();
        String command = event.getCommand();

        for(OwnCommand current : OwnCommands.getInstance().getCommandRegister().getActiveCommands()) {
            // The whole console line must match ignoring case, so input with extra arguments is
            // passed on unchanged.
            if(command.equalsIgnoreCase("/" + current.getCommandString()) || command.equalsIgnoreCase(String.valueOf(current.getCommandString()))) {
                event.setCancelled(true);

                // The console sender receives the output and goes through the same permission
                // check as players.
                OwnCommands.getInstance().getCommandRegister().executeCustomCommand(current.getCommandString(), commandSender);
            }

        }

    }
}
