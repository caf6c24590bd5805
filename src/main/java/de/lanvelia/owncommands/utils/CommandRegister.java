package de.lanvelia.owncommands.utils;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Commands live both in commands.yml (the IOWC_COMMAND_LIST names plus one section per command)
 * and in ownCommands. The file list decides which commands are active.
 */
public class CommandRegister {

    public Map<String, OwnCommand> ownCommands = new HashMap<>();

    /**
     * Creates the plugin folder and an empty commands file if they
     * don't exist yet.
     */
    public void loadFile() {

        // The path is relative to the server's working directory.
        File file = new File("plugins//OwnCommands", "commands.yml");
        File folder = new File("plugins//OwnCommands");

        if(!folder.exists()) {
            folder.mkdirs();
        }

        if(!file.exists()) {

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds an OwnCommand to the CommandRegister. Adds the given OwnCommand
     * to the commands.yml file for permanent working and to the OwnCommands map.
     * Don't use this method asynchronously.
     *
     * @param commandString is the command that the user has to enter
     * @param permission is the permission based on the command execution
     * @param messages is the output on executing the command
     */
    public void addCommand(String commandString, String permission, List<String> messages) {

        // Runs on the main thread with the next server tick. The write and the map update happen
        // after this method returns, so the new command is not available immediately.
        Bukkit.getScheduler().runTask(OwnCommands.getInstance(), () -> {

            File file = new File("plugins//OwnCommands", "commands.yml");
            YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

            List<String> commands = configuration.getStringList("IOWC_COMMAND_LIST");

            OwnCommand ownCommand = new OwnCommand(commandString, permission, messages, 0);

            // A name that is already listed is not appended again.
            if(!commands.contains(commandString)) {
                commands.add(commandString);
            }

            configuration.set("IOWC_COMMAND_LIST", commands);
            configuration.set(commandString + ".MessagesToSend", messages);
            configuration.set(commandString + ".TimesExecuted", 0);
            configuration.set(commandString + ".CommandString", commandString);
            configuration.set(commandString + ".PermissionString", permission);



            try {
                configuration.save(file);
                // The map is updated only after a successful save, so it never holds a command the
                // file lacks.
                ownCommands.put(commandString, ownCommand);
            } catch (IOException e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Removes an OwnCommand from commands.yml file and OwnCommands map.
     * Don't use this method asynchronously.
     *
     * @param commandString is the command that has to be removed
     */
    public void removeCommand(String commandString) {

        File file = new File("plugins//OwnCommands", "commands.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        List<String> commands = configuration.getStringList("IOWC_COMMAND_LIST");

        // Every occurrence is dropped, so a name listed twice leaves the list too.
        commands.removeAll(Collections.singleton(commandString));

        configuration.set(commandString + ".MessagesToSend", null);
        configuration.set(commandString + ".TimesExecuted", null);
        configuration.set(commandString + ".CommandString", null);
        configuration.set(commandString + ".PermissionString", null);

        configuration.set("IOWC_COMMAND_LIST", commands);

        try {
            configuration.save(file);
            ownCommands.remove(commandString);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads all OwnCommands from the file and adds them to the OwnCommands map.
     */
    public void loadCommands() {

        File file = new File("plugins//OwnCommands", "commands.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        // Counts list entries, duplicates included.
        int index = 0;

        List<String> commands = configuration.getStringList("IOWC_COMMAND_LIST");

        for(String current : commands) {
            // Existing map objects are replaced by values read from the file, so execution counts
            // not yet written by updateAll are lost. Entries missing from the list are never
            // cleared. Each getCommandByFile call reads the file again.
            ownCommands.put(current, getCommandByFile(current));
            index++;
        }

        Bukkit.getConsoleSender().sendMessage(OwnCommands.getInstance().getSettingsManager().getPrefix() + " §aSuccessfully loaded §e" + index + " §acommands.");
    }

    /**
     * Updates the whole commands file and saves current changes in it for OwnCommands.
     */
    public void updateAll() {

        File file = new File("plugins//OwnCommands", "commands.yml");

        // Each saveUpdateToFile call loads and rewrites the whole file, so n commands mean n reads
        // and n writes.
        for(OwnCommand current : getActiveCommands()) {
            current.saveUpdateToFile(file);
        }

    }

    /**
     * @return a list of all active OwnCommands.
     */
    public List<OwnCommand> getActiveCommands() {

        File file = new File("plugins//OwnCommands", "commands.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        List<OwnCommand> output = new ArrayList<>();

        List<String> commands = configuration.getStringList("IOWC_COMMAND_LIST");

        for(String current : commands) {
            // The result follows the file order. A listed name with no map entry adds null.
            output.add(ownCommands.get(current));
        }

        return output;
    }

    /**
     * Executes a custom command by sending the command-output to the specified players or the console.
     * Increments timesExecuted after successful execution.
     *
     * @param commandString is the specific command string
     * @param commandSender is the player or the console that receives the output
     */
    public void executeCustomCommand(String commandString, CommandSender commandSender) {

        // The command string must be a key in ownCommands.
        OwnCommand ownCommand = ownCommands.get(commandString);

        // The permission none lets every sender run the command.
        if("none".equalsIgnoreCase(ownCommand.getPermission()) || commandSender.hasPermission(ownCommand.getPermission())) {

            // "&" becomes "§" before the prefix is inserted, so the prefix itself is left
            // unchanged. For example, "&aHi %prefix%" becomes "§aHi " followed by the prefix.
            // Variables are replaced last.
            ownCommand.getMessagesToSend().forEach(current -> commandSender.sendMessage(OwnCommands.getInstance().getVariableHandler().replaceVariables(current.replace("&", "§").replace("%prefix%", OwnCommands.getInstance().getSettingsManager().getPrefix()))));
            // The count changes only in memory. updateAll writes it to the file.
            ownCommand.setTimesExecuted(ownCommand.getTimesExecuted() + 1);

        } else {
            commandSender.sendMessage(OwnCommands.getInstance().getSettingsManager().getNoPermission());
        }
    }

    /**
     * Gets an OwnCommand from commands file.
     *
     * @param commandString is the command that needs to be searched
     * @return a new instance of OwnCommand filled with the values stored for the command
     */
    public OwnCommand getCommandByFile(String commandString) {

        File file = new File("plugins//OwnCommands", "commands.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        OwnCommand output = new OwnCommand();

        // Missing keys fall back to defaults: 0 for the count, an empty list for messages, and
        // null for the strings.
        output.setTimesExecuted(configuration.getInt(commandString + ".TimesExecuted"));
        output.setMessagesToSend(configuration.getStringList(commandString + ".MessagesToSend"));
        output.setCommandString(configuration.getString(commandString + ".CommandString"));
        output.setPermission(configuration.getString(commandString + ".PermissionString"));

        return output;
    }
}
