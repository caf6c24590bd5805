/*
 * Handles /oc for players who hold the configured use permission. With no arguments it prints a
 * help page, and "admin" or "adminpanel" opens the statistic inventory. "createCommand <name>
 * <perm>" adds a new command with three default messages unless the name already exists, and
 * "reload" or "rl" reloads settings and commands. All messages and the prefix come from
 * SettingsManager through the plugin's static instance, so the plugin must be enabled before any
 * of these paths run. Tab completion offers the three subcommand names when the settings allow it.
 */
package de.lanvelia.owncommands.commands;

import de.lanvelia.owncommands.OwnCommands;
import de.lanvelia.owncommands.objects.OwnCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class OwnCommandsCommand implements TabExecutor {

    /**
     * Registration happens as a side effect of construction; the caller does not keep the object,
     * and Bukkit holds it as the executor.
     */
    public OwnCommandsCommand(String command) {
        Bukkit.getPluginCommand(command).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Any sender that is not a Player, such as the console, gets only the no-player message.
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;

            // The permission node is read from settings on each call, so a reload changes who may
            // use /oc without registering anything again.
            if (player.hasPermission(OwnCommands.getInstance()
                    .getSettingsManager().getUsePermission())) {

                if (args.length == 0) {
                    // ------------------------------------------------------------------------
                    // SENDS THE HELP PAGE OF THE OWNCOMMANDS COMMAND TO THE PLAYER =============
                    // ------------------------------------------------------------------------

                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + "§8§m---------------------");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §a/oc admin §8| §7Administrate commands.");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §a/oc createCommand <Name> <Perm> §8| §7Create commands.");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §a/oc reload §8| §7Reload commands & settings");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " ");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §7If you don't want the command to have");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §7permission type §anone§7.");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " ");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §7Running §aOwnCommands §7by §aExampleDev.");
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + " §7Installed Version§8: §a" +
                            OwnCommands.getInstance().getDescription().getVersion());
                    player.sendMessage(OwnCommands.getInstance()
                            .getSettingsManager().getPrefix() + "§8§m---------------------");

                }else if (args.length == 1 && (args[0].equalsIgnoreCase("admin") || (args[0].equalsIgnoreCase("adminpanel")))) {
                    // ------------------------------------------------------------------------
                    // OPENS THE STATISTIC INVENTORY OF THE PLAYER ==============================
                    // ------------------------------------------------------------------------
                    OwnCommands.getInstance().getStatisticInventory().openInventory(player);
                }else if (args.length == 3 && args[0].equalsIgnoreCase("createCommand")) {
                    // ------------------------------------------------------------------------
                    //  CREATES A COMMAND, FIRST ARGUMENT = COMMAND STRING - SECOND = PERMISSION
                    // ------------------------------------------------------------------------
                    String input = args[1];
                    // The help text tells users to type none for no permission; the string is
                    // stored as typed, and CommandRegister lets every sender run such a command.
                    String permission = args[2];
                    // Names are compared ignoring case, so with an existing "Spawn" an input of
                    // "spawn" counts as a duplicate; the loop does not stop at the first match,
                    // but the result is the same.
                    boolean found = false;

                    for (OwnCommand current : OwnCommands.getInstance().getCommandRegister().getActiveCommands()) {
                        if (current.getCommandString().equalsIgnoreCase(input)) {
                            found = true;
                        }
                    }

                    if (found) {
                        player.sendMessage(OwnCommands.getInstance().getSettingsManager().getCommandExists());
                        // Returning early keeps the register from receiving a second command with
                        // the same name.
                        return true;
                    }

                    // New commands start with three placeholder lines stored with & codes and the
                    // %onlineSize% token exactly as written; nothing here translates them.
                    List<String> messages = new ArrayList<>();
                    messages.add("&7Auto-generated command example.");
                    messages.add("&7Use variables like &a%onlineSize%");
                    messages.add("&7to make the messages better.");

                    OwnCommands.getInstance().getCommandRegister().addCommand(input, permission, messages);
                    player.sendMessage(OwnCommands.getInstance().getSettingsManager().getCommandCreated(input));
                } else if (args.length == 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
                    // ------------------------------------------------------------------------
                    // RELOADS THE PLUGIN FILES AND SAVES CHANGES =============================
                    // ------------------------------------------------------------------------
                    OwnCommands.getInstance().getSettingsManager().loadSettings();

                    // Settings are reloaded before commands; unlike at startup, loadFile is not
                    // called on either manager here, only the load methods.
                    OwnCommands.getInstance().getCommandRegister().loadCommands();
                    // updateAll follows the reload and is the same call onDisable makes during
                    // shutdown.
                    OwnCommands.getInstance().getCommandRegister().updateAll();

                    player.sendMessage(OwnCommands.getInstance().getSettingsManager().getSuccessfullyReloaded());
                }
            }else {
                player.sendMessage(OwnCommands.getInstance().getSettingsManager().getNoPermission());
            }
        }else {
            commandSender.sendMessage(OwnCommands.getInstance().getSettingsManager().getNoPlayer());
        }
        // Any other argument combination, for example "/oc foo" or "/oc createCommand x" with too
        // few arguments, falls through without a reply; returning true in every case stops Bukkit
        // from printing the usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        // --------------------------------------------------------------------
        // REGISTERS TAB-COMPLETER FOR THE OWNCOMMANDS-COMMAND ==================
        // --------------------------------------------------------------------
        if (OwnCommands.getInstance().getSettingsManager().isAllowTabComplete()) {
            // The list is built fresh on each call and ignores args, so the same three names are
            // offered at every position and are not filtered by what was typed.
            List<String> output = new ArrayList<>();

            // ADDING COMMANDS THAT ARE AVAILABLE
            // THEN RETURNING IT
            output.add("admin");
            output.add("createCommand");
            output.add("reload");
            return output;
        }
        // Returning null lets Bukkit fall back to its default completion, which suggests online
        // player names.
        return null;
    }
}
