/*
 * Keeps the plugin's user-facing texts, permission nodes and a tab-complete switch, all read from
 * plugins/OwnCommands/settings.yml. loadFile makes sure the folder and file exist, and only for a
 * freshly created file does writeDefault fill it with German default messages; loadSettings then
 * reads every key into the fields. The fields hold raw text with & color codes. Most getters
 * convert & to the § section sign on each call and insert the converted prefix, plus %amount% or
 * %command% where a parameter is given. loadFile has to run before loadSettings, and loadSettings
 * before any getter, because the getters call replace on the stored strings.
 */
package de.lanvelia.owncommands.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsManager {

    /**
     * Raw prefix text as read from the file; getPrefix converts it, and every message getter
     * inserts that converted form for %prefix%.
     */
    private String prefix;

    /**
     * Permission nodes are handed out exactly as written in the file, with no color conversion or
     * placeholder replacement.
     */
    private String seeStatsPermission;
    private String addCommandPermission;
    private String usePermission;

    private String statsTitle;
    private String confirmInvTitle;
    private String confirmInvNo;
    private String confirmInvYes;

    private String confirmQuestionVar;
    private String confirmQuestionDef;
    private String noPermission;
    private String noPlayer;

    private String statsInvSelectAll;
    private String statsInvDeselectAll;
    private String statsInvDeleteSelected;
    private String statsInvPrefix;

    private String successfullyDeleted;
    private String successfullyCanceled;
    private String commandCreated;
    private String commandExists;

    private String successfullyReloaded;

    /**
     * Lines for each command's item lore in the stats inventory, kept raw: the getter applies no &
     * conversion, so color codes and placeholders such as %timesExecuted% are left to the caller.
     */
    private List<String> statsInventoryLoreTemplate;

    /**
     * Read with getBoolean, so a key that is missing or not a boolean yields false.
     */
    private boolean allowTabComplete;


    /**
     * The path is relative to the server's working directory, and java.io.File treats the doubled
     * slash as one separator. Defaults are written only when the file did not exist yet, so an
     * existing file is left as it is.
     */
    public void loadFile() {
        File file = new File("plugins//OwnCommands", "settings.yml");
        File folder = new File("plugins//OwnCommands");

        // The folder has to exist first, otherwise createNewFile throws IOException and no
        // defaults get written.
        if(!folder.exists()) folder.mkdirs();
        if(!file.exists()) {
            try {
                // If createNewFile reports false, only a console note is sent; writeDefault still
                // runs and its save writes the file anyway.
                boolean created = file.createNewFile();
                if(!created) Bukkit.getConsoleSender().sendMessage("[OWNCOMMANDS] File not created!");
                writeDefault();
            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Loads the file that was just created, which is empty, so every set below adds a new key;
     * save writes all of them at once at the end.
     */
    private void writeDefault() throws IOException {
        File file = new File("plugins//OwnCommands", "settings.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        configuration.set("General.Prefix", "&8[&3OwnCommands&8]");
        configuration.set("General.NoPermission", "%prefix% &cDazu hast du keine Rechte.");
        configuration.set("General.NoPlayer", "%prefix% &cDu musst ein Spieler sein.");
        configuration.set("General.SuccessfullyCanceled", "%prefix% &cDu hast den Vorgang abgebrochen.");
        configuration.set("General.SuccessfullyDeleted", "%prefix% &aDie Ausgewählten Befehle wurden entfernt &8(&7%amount%&8)&a.");
        configuration.set("General.CommandAlreadyExists", "%prefix% &cDieser Befehl existiert bereits.");
        configuration.set("General.CommandCreated", "%prefix% &7Der Befehl &a%command% &7wurde erstellt. &7Gehe nun in die &acommands.yml &7und stelle die Nachrichten ein.");
        configuration.set("General.Reloaded", "%prefix% &aAlle Einstellungen und Befehle wurden neu geladen.");
        configuration.set("General.AllowTabComplete", true);

        configuration.set("Permissions.UseCommand", "owncommands.use");
        configuration.set("Permissions.AddCommands", "owncommands.add");
        configuration.set("Permissions.SeeStats", "owncommands.stats");

        configuration.set("StatsInv.Title", "&3&lBefehle verwalten");
        configuration.set("StatsInv.SelectAll", "&8> &7Alles markieren");
        configuration.set("StatsInv.DeselectAll", "&8> &7Alles abwählen");
        configuration.set("StatsInv.DeleteSelected", "&8> &7Auswahl entfernen");
        configuration.set("StatsInv.CommandDisplayPrefix", "&8[&a&l✦&8] &7/");

        configuration.set("ConfirmInv.Title", "&3&lBestätigung");
        configuration.set("ConfirmInv.Yes", "&a&lJA");
        configuration.set("ConfirmInv.No", "&c&lNEIN");
        configuration.set("ConfirmInv.QuestionVar", "&7Wirklich %amount% &7Befehle löschen?");
        configuration.set("ConfirmInv.QuestionDef", "&7Wirlkich diesen Befehl löschen?");

        // On the empty configuration getStringList yields an empty list, so the five lines added
        // below make up the whole template.
        List<String> loreTemplate = configuration.getStringList("StatsInv.LoreTemplate");
        loreTemplate.add("&8&m---------------");
        loreTemplate.add("&7Ausgeführt&8: &a%timesExecuted% Mal");
        loreTemplate.add("&7Befehl&8: /&a%commandString%");
        loreTemplate.add("&7Permission&8: &a%commandPermission%");
        loreTemplate.add("&8&m---------------");
        configuration.set("StatsInv.LoreTemplate", loreTemplate);

        // Dotted keys are stored in nested form, e.g. General.Prefix becomes Prefix under a
        // General section.
        configuration.save(file);
    }

    /**
     * Can be called again to reload, since every field is overwritten from the file's current
     * content. A key missing from the file makes getString return null, and the matching getter
     * then throws NullPointerException when it calls replace.
     */
    public void loadSettings() {

        File file = new File("plugins//OwnCommands", "settings.yml");
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        setPrefix(configuration.getString("General.Prefix"));
        setNoPermission(configuration.getString("General.NoPermission"));
        setNoPlayer(configuration.getString("General.NoPlayer"));
        setSuccessfullyCanceled(configuration.getString("General.SuccessfullyCanceled"));
        setSuccessfullyDeleted(configuration.getString("General.SuccessfullyDeleted"));
        setCommandCreated(configuration.getString("General.CommandCreated"));
        setCommandExists(configuration.getString("General.CommandAlreadyExists"));
        setSuccessfullyReloaded(configuration.getString("General.Reloaded"));
        setAllowTabComplete(configuration.getBoolean("General.AllowTabComplete"));

        setAddCommandPermission(configuration.getString("Permissions.AddCommands"));
        setSeeStatsPermission(configuration.getString("Permissions.SeeStats"));
        setUsePermission(configuration.getString("Permissions.UseCommand"));

        setStatsTitle(configuration.getString("StatsInv.Title"));
        // A missing lore key gives an empty list rather than null.
        setStatsInventoryLoreTemplate(configuration.getStringList("StatsInv.LoreTemplate"));
        setStatsInvDeleteSelected(configuration.getString("StatsInv.DeleteSelected"));
        setStatsInvDeselectAll(configuration.getString("StatsInv.DeselectAll"));
        setStatsInvSelectAll(configuration.getString("StatsInv.SelectAll"));
        setStatsInvPrefix(configuration.getString("StatsInv.CommandDisplayPrefix"));

        setConfirmInvNo(configuration.getString("ConfirmInv.No"));
        setConfirmInvYes(configuration.getString("ConfirmInv.Yes"));
        setConfirmInvTitle(configuration.getString("ConfirmInv.Title"));
        setConfirmQuestionDef(configuration.getString("ConfirmInv.QuestionDef"));
        setConfirmQuestionVar(configuration.getString("ConfirmInv.QuestionVar"));

    }

    /**
     * Example: the default &8[&3OwnCommands&8] becomes §8[§3OwnCommands§8]. Every & is turned into
     * §, including one meant as plain text.
     */
    public String getPrefix() {
        return prefix.replace("&", "§");
    }

    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSeeStatsPermission() {
        return seeStatsPermission;
    }

    private void setSeeStatsPermission(String seeStatsPermission) {
        this.seeStatsPermission = seeStatsPermission;
    }

    public String getAddCommandPermission() {
        return addCommandPermission;
    }

    private void setAddCommandPermission(String addCommandPermission) {
        this.addCommandPermission = addCommandPermission;
    }

    public String getUsePermission() {
        return usePermission;
    }

    private void setUsePermission(String usePermission) {
        this.usePermission = usePermission;
    }

    /**
     * Color codes are converted before %prefix% is replaced. The inserted prefix is already
     * converted, so this order does not change the result.
     */
    public String getStatsTitle() {
        return statsTitle.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setStatsTitle(String statsTitle) {
        this.statsTitle = statsTitle;
    }

    public final List<String> getStatsInventoryLoreTemplate() {
        return statsInventoryLoreTemplate;
    }

    private void setStatsInventoryLoreTemplate(List<String> statsInventoryLoreTemplate) {
        this.statsInventoryLoreTemplate = statsInventoryLoreTemplate;
    }

    public String getConfirmInvTitle() {
        return confirmInvTitle.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setConfirmInvTitle(String confirmInvTitle) {
        this.confirmInvTitle = confirmInvTitle;
    }

    public String getConfirmInvNo() {
        return confirmInvNo.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setConfirmInvNo(String confirmInvNo) {
        this.confirmInvNo = confirmInvNo;
    }

    public String getConfirmInvYes() {
        return confirmInvYes.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setConfirmInvYes(String confirmInvYes) {
        this.confirmInvYes = confirmInvYes;
    }

    /**
     * Example: with the default text and amount 4 the result is §7Wirklich 4 §7Befehle löschen?.
     * The number is inserted after the & step and is never altered by it.
     */
    public String getConfirmQuestionVar(int amount) {
        return confirmQuestionVar.replace("&", "§").replace("%prefix%", getPrefix()).replace("%amount%", String.valueOf(amount));
    }

    private void setConfirmQuestionVar(String confirmQuestionVar) {
        this.confirmQuestionVar = confirmQuestionVar;
    }

    public String getConfirmQuestionDef() {
        return confirmQuestionDef.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setConfirmQuestionDef(String confirmQuestionDef) {
        this.confirmQuestionDef = confirmQuestionDef;
    }

    public String getNoPermission() {
        return noPermission.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setNoPermission(String noPermission) {
        this.noPermission = noPermission;
    }

    public String getNoPlayer() {
        return noPlayer.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setNoPlayer(String noPlayer) {
        this.noPlayer = noPlayer;
    }

    public String getStatsInvSelectAll() {
        return statsInvSelectAll.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setStatsInvSelectAll(String statsInvSelectAll) {
        this.statsInvSelectAll = statsInvSelectAll;
    }

    public String getStatsInvDeselectAll() {
        return statsInvDeselectAll.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setStatsInvDeselectAll(String statsInvDeselectAll) {
        this.statsInvDeselectAll = statsInvDeselectAll;
    }

    public String getStatsInvDeleteSelected() {
        return statsInvDeleteSelected.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setStatsInvDeleteSelected(String statsInvDeleteSelected) {
        this.statsInvDeleteSelected = statsInvDeleteSelected;
    }

    public String getStatsInvPrefix() {
        return statsInvPrefix.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setStatsInvPrefix(String statsInvPrefix) {
        this.statsInvPrefix = statsInvPrefix;
    }

    public String getSuccessfullyCanceled() {
        return successfullyCanceled.replace("&", "§").replace("%prefix%", getPrefix());
    }

    private void setSuccessfullyCanceled(String successfullyCanceled) {
        this.successfullyCanceled = successfullyCanceled;
    }

    /**
     * Example: with amount 2 the default part &8(&7%amount%&8) becomes §8(§72§8). A negative or
     * zero amount is inserted as given.
     */
    public String getSuccessfullyDeleted(int amount) {
        return successfullyDeleted.replace("&", "§").replace("%prefix%", getPrefix()).replace("%amount%", String.valueOf(amount));
    }

    private void setSuccessfullyDeleted(String successfullyDeleted) {
        this.successfullyDeleted = successfullyDeleted;
    }

    /**
     * Here %prefix% is replaced before & is converted. The result matches the other getters
     * because the inserted prefix contains no & left to convert.
     */
    public String getCommandExists() {
        return commandExists.replace("%prefix%", getPrefix()).replace("&", "§");
    }

    private void setCommandExists(String commandExists) {
        this.commandExists = commandExists;
    }

    /**
     * The command name is inserted before & is converted, so an & inside it also becomes §; e.g.
     * command a&b shows as a§b. A null command makes String.replace throw NullPointerException.
     */
    public String getCommandCreated(String command) {
        return commandCreated.replace("%prefix%", getPrefix()).replace("%command%", command).replace("&", "§");
    }

    private void setCommandCreated(String commandCreated) {
        this.commandCreated = commandCreated;
    }

    /**
     * The order is the same as in getCommandExists, and the output equals what the &-first order
     * would give.
     */
    public String getSuccessfullyReloaded() {
        return successfullyReloaded.replace("%prefix%", getPrefix()).replace("&", "§");
    }

    private void setSuccessfullyReloaded(String successfullyReloaded) {
        this.successfullyReloaded = successfullyReloaded;
    }

    /**
     * Holds whatever the last loadSettings read, unless setAllowTabComplete changed it later.
     */
    public boolean isAllowTabComplete() {
        return allowTabComplete;
    }

    /**
     * Changes only the in-memory value. The file is not touched, and the next loadSettings
     * replaces this value with the one in the file.
     */
    public void setAllowTabComplete(boolean allowTabComplete) {
        this.allowTabComplete = allowTabComplete;
    }
}
