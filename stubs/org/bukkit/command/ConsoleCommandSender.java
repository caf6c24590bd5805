// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
