package de.lanvelia.owncommands.objects;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One custom command. Its fields mirror the keys stored under the command string in commands.yml.
 */
public class OwnCommand {

    private String commandString;
    private String permission;
    private List<String> messagesToSend;
    private int timesExecuted;

    /**
     * Constructor of OwnCommand class
     *
     * @param commandString is the command that the user has to enter
     * @param permission is the permission based on the command execution
     * @param messagesToSend is the output on executing the command
     * @param timesExecuted indicates how often the command has been executed
     */
    public OwnCommand(String commandString, String permission, List<String> messagesToSend, int timesExecuted) {

        this.commandString = commandString;
        this.messagesToSend = messagesToSend;
        this.timesExecuted = timesExecuted;
        this.permission = permission;

    }

    /**
     * Used by getCommandByFile, which fills the fields through the setters.
     */
    public OwnCommand() {}

    /**
     * Will save the configured values of this OwnCommand to the commands file. Updates permission,
     * command string and how often it has been executed.
     * Don't use this method asynchronously.
     *
     * @param file is the commands file. It will be accessed and modified
     * to manage the OwnCommands.
     */
    public void saveUpdateToFile(File file) {

        // The file is reloaded on each call, so keys written since the last load are kept.
        // Messages are not written here, so the stored list stays as it is.
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        // Keys are nested under the command string. Since '.' separates YAML paths, a command
        // string containing a dot creates deeper sections.
        configuration.set(commandString + ".TimesExecuted", timesExecuted);
        configuration.set(commandString + ".CommandString", commandString);
        configuration.set(commandString + ".PermissionString", permission);

        try {
            configuration.save(file);
        } catch (IOException e) {
            // A failed write is only logged. The in-memory values stay unchanged and the caller
            // sees no error.
            e.printStackTrace();
        }
    }

    public int getTimesExecuted() {
        return timesExecuted;
    }

    public String getCommandString() {
        return commandString;
    }

    public List<String> getMessagesToSend() {
        return messagesToSend;
    }

    public void setCommandString(String commandString) {
        this.commandString = commandString;
    }

    public void setTimesExecuted(int timesExecuted) {
        this.timesExecuted = timesExecuted;
    }

    public void setMessagesToSend(List<String> messagesToSend) {
        this.messagesToSend = messagesToSend;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
