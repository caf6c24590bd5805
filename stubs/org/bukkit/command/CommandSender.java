// Stand-in for the Bukkit API (no registry serves it): the members this plugin and stubs/standin use.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
