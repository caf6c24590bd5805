// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

    /** One command for each name under commands: in the plugin's plugin.yml. */
    public static List<Command> parse(Plugin plugin) {
        List<Command> commands = new ArrayList<>();
        for (String name : plugin.getDescription().getCommands().keySet()) {
            commands.add(new PluginCommand(name, plugin));
        }
        return commands;
    }
}
