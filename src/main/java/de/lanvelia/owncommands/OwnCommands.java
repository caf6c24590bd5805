/*
 * Bukkit plugin entry point that owns one shared instance of each helper: settings, the command
 * register, variable handling, the statistic and delete-confirmation inventories, and player info.
 * onEnable stores a static reference to itself, loads the settings and command files, then
 * registers four event listeners and the /oc executor. Other classes reach the helpers through
 * getInstance() and the getters below. onDisable clears the static reference and then calls
 * updateAll on the command register. The helpers are created together with the plugin object, so
 * their state lasts as long as that object does.
 */
package de.lanvelia.owncommands;

import de.lanvelia.owncommands.commands.OwnCommandsCommand;
import de.lanvelia.owncommands.inventories.ConfirmDeleteInventory;
import de.lanvelia.owncommands.inventories.StatisticInventory;
import de.lanvelia.owncommands.listener.InventoryClickListener;
import de.lanvelia.owncommands.listener.InventoryCloseListener;
import de.lanvelia.owncommands.listener.PlayerCommandPreProcessListener;
import de.lanvelia.owncommands.listener.ServerCommandListener;
import de.lanvelia.owncommands.utils.CommandRegister;
import de.lanvelia.owncommands.utils.PlayerInfo;
import de.lanvelia.owncommands.utils.SettingsManager;
import de.lanvelia.owncommands.utils.VariableHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class OwnCommands extends JavaPlugin {

    // PLUGIN INSTANCE
    private static OwnCommands instance;

    // UTILITY ATTRIBUTES
    private SettingsManager settingsManager = new SettingsManager();
    private CommandRegister commandRegister = new CommandRegister();
    private VariableHandler variableHandler = new VariableHandler();
    private StatisticInventory statisticInventory = new StatisticInventory();
    private ConfirmDeleteInventory confirmDeleteInventory = new ConfirmDeleteInventory();
    private PlayerInfo playerInfo = new PlayerInfo();

    // START METHODS
    @Override
    public void onEnable() {
        // ------------------------------------------------
        // - Initializing plugin
        // - Registering events
        // - Registering commands
        // ------------------------------------------------
        // - Loading necessary files and objects
        // ------------------------------------------------
        setInstance(this);
        // Files are loaded before the listeners and the /oc executor are registered, so settings
        // and the active command list already exist when the first event or command arrives.
        loadFiles();

        registerEvents();
        registerCommands();
    }

    /**
     * Shutdown clears the static reference first, so any code that reaches the plugin through
     * getInstance() after this point gets null.
     */
    @Override
    public void onDisable() {
        // ------------------------------------------------
        // - Emptying instance attribute
        // - Updating the commands
        // ------------------------------------------------
        setInstance(null);
        getCommandRegister().updateAll();
    }

    private void loadFiles() {
        // ------------------------------------------------
        // - Loading settings
        // - Loading commands
        // ------------------------------------------------
        getSettingsManager().loadFile();
        // The settings file is loaded before its values are read, and the command register follows
        // the same loadFile-then-load order.
        getSettingsManager().loadSettings();

        getCommandRegister().loadFile();
        getCommandRegister().loadCommands();
    }

    /**
     * Only the executor is set here, so "oc" must be declared in the plugin description; otherwise
     * Bukkit.getPluginCommand returns null and the constructor throws a NullPointerException.
     */
    private void registerCommands() {
        // ------------------------------------------------
        // - Registering '/oc ...' command
        // ------------------------------------------------
        new OwnCommandsCommand("oc");
    }

    /**
     * Each listener is registered once with this plugin as owner, so Bukkit unregisters them when
     * the plugin is disabled.
     */
    private void registerEvents() {
        // ------------------------------------------------
        // - Registering player command pre-process listener
        // - Registering inventory click listener
        // - Registering inventory close listener
        // - Registering server command listener
        // ------------------------------------------------
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new PlayerCommandPreProcessListener(), this);
        pluginManager.registerEvents(new InventoryClickListener(), this);
        pluginManager.registerEvents(new InventoryCloseListener(), this);
        pluginManager.registerEvents(new ServerCommandListener(), this);
    }

    // ------------------------------------------------
    //  Getters & Setters
    // ------------------------------------------------

    public static OwnCommands getInstance() {
        return instance;
    }

    /**
     * Set in onEnable and set to null in onDisable; getInstance() returns whatever was stored
     * last.
     */
    public static void setInstance(OwnCommands instance) {
        OwnCommands.instance = instance;
    }

    public CommandRegister getCommandRegister() {
        return commandRegister;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public VariableHandler getVariableHandler() {
        return variableHandler;
    }

    public StatisticInventory getStatisticInventory() {
        return statisticInventory;
    }

    public ConfirmDeleteInventory getConfirmDeleteInventory() {
        return confirmDeleteInventory;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }
}
