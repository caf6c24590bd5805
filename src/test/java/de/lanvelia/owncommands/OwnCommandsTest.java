/*
 * Drives the plugin end to end through a console server that prints everything into an in-memory
 * buffer, then checks that text, the YAML files under plugins/OwnCommands and the plugin's live
 * command register. Before each test the plugin folder is wiped and a fresh server is started, so
 * every test begins with no saved commands. run clears the buffer before feeding its lines, so
 * each string it returns holds only what those lines printed. slot, count and file then pick facts
 * out of that text or off disk. Some tests edit files by hand between runs and then reload through
 * /oc rl or /oc reload.
 */
package de.lanvelia.owncommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanvelia.owncommands.objects.OwnCommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/**
 * Each job as a person runs it: the plugin is enabled by the console server from plugin.yml, then
 * the same lines are typed.
 */
class OwnCommandsTest {

    /**
     * Resolved against the working directory; the file assertions below expect settings.yml and
     * commands.yml to appear in this folder.
     */
    private static final File FOLDER = new File("plugins/OwnCommands");
    /**
     * The prefix as it arrives in chat: the &-codes of the default in settings.yml become §-codes,
     * and the first test checks both forms.
     */
    private static final String PREFIX = "§8[§3OwnCommands§8]";

    /**
     * Shared by every server this test instance starts; text printed while the plugin is enabled
     * stays here until the first run call resets it, and the first test relies on that.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void startServer() throws Exception {
        if (FOLDER.exists()) {
            try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
                // Reverse order puts each file before its parent directory, so every directory is
                // already empty when delete reaches it.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // Autoflush with UTF-8 matters because messages carry § and other non-ASCII characters,
        // which run decodes with the same charset.
        server = new ConsoleServer(new PrintStream(output, true, "UTF-8"));
        server.start();
    }

    private String run(String... lines) throws IOException {
        // Drops output from startup and from earlier calls, so the result holds only what these
        // lines printed.
        output.reset();
        for (String line : lines) {
            // Each line is one typed input: a console command, or an action such as join, op,
            // perm, chat, click, close, tab or stop followed by its arguments.
            server.handle(line);
        }
        return output.toString("UTF-8");
    }

    /** Steve joins as op and creates the commands, each with the permission none. */
    private void create(String... names) throws IOException {
        // Op gives Steve the rights for /oc; the output of these runs is thrown away, because
        // callers only need the stored commands.
        run("join Steve", "op Steve");
        for (String name : names) {
            run("chat Steve /oc createCommand " + name + " none");
        }
    }

    private static YamlConfiguration file(String name) {
        // Reads from disk on every call, so it sees what was last saved; a missing file gives an
        // empty configuration.
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }

    private static void edit(String name, String path, Object value) throws IOException {
        // Loads, changes and saves at once, imitating a hand edit made while the server runs.
        YamlConfiguration configuration = file(name);
        configuration.set(path, value);
        configuration.save(new File(FOLDER, name));
    }

    /** The last line printed for that slot of an opened inventory, or null. */
    private static String slot(String output, int slot) {
        String found = null;
        for (String line : output.split("\n")) {
            // The trailing colon keeps slot 3 from matching lines for slot 35. The loop scans to
            // the end, so if one output prints a slot twice, the later state wins.
            if (line.startsWith("  slot " + slot + ": ")) {
                found = line;
            }
        }
        return found;
    }

    private static Map<String, OwnCommand> register() {
        // The running plugin's live map, so asserts see counters and removals before anything is
        // saved.
        return OwnCommands.getInstance().getCommandRegister().ownCommands;
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts; for
        // example "a|b|" split on "|" gives 3 pieces, so the count is 2. Pattern.quote keeps [ and
        // ] literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enableWritesAndLoadsFilesAndRegistersOc() throws IOException {
        // Reads the buffer directly rather than through run, because run would reset away the
        // lines printed while the plugin was enabled.
        assertTrue(output.toString("UTF-8").contains("[Console] " + PREFIX + " §aSuccessfully loaded §e0 §acommands."));
        assertEquals("&8[&3OwnCommands&8]", file("settings.yml").getString("General.Prefix"));
        assertTrue(new File(FOLDER, "commands.yml").isFile());
        assertNotNull(Bukkit.getPluginCommand("oc"));
    }

    @Test
    void ocPrintsHelpWithVersion() throws IOException {
        // perm gives Alex only owncommands.use; the asserted 1.0 ties this test to the version the
        // plugin reports.
        String out = run("join Alex", "perm Alex owncommands.use", "chat Alex /oc");
        assertTrue(out.contains("[Alex] " + PREFIX + " §a/oc admin §8| §7Administrate commands."));
        assertTrue(out.contains("[Alex] " + PREFIX + " §7Installed Version§8: §a1.0"));
    }

    @Test
    void ocRefusesConsoleAndPlayersWithoutUsePermission() throws IOException {
        // The console line needs no join; the last assert checks the whole output, so neither
        // refusal may open an inventory.
        String out = run("oc admin", "join Alex", "chat Alex /oc admin");
        assertTrue(out.contains("[Console] " + PREFIX + " §cDu musst ein Spieler sein."));
        assertTrue(out.contains("[Alex] " + PREFIX + " §cDazu hast du keine Rechte."));
        assertFalse(out.contains("opens inventory"));
    }

    @Test
    void createCommandStoresAndRegistersANameOnce() throws IOException {
        // The second name differs only in case and carries another permission; the refusal shows
        // names are compared without case, and the stored permission stays hello.use.
        String out = run("join Steve", "op Steve", "chat Steve /oc createCommand hello hello.use",
                "chat Steve /oc createCommand HELLO other");
        assertTrue(out.contains("[Steve] " + PREFIX + " §7Der Befehl §ahello §7wurde erstellt."));
        assertTrue(out.contains("[Steve] " + PREFIX + " §cDieser Befehl existiert bereits."));
        YamlConfiguration commands = file("commands.yml");
        assertEquals(Arrays.asList("hello"), commands.getStringList("IOWC_COMMAND_LIST"));
        // Index 1 is the second default message line; the file keeps &-codes and the %onlineSize%
        // placeholder, while chat shows them resolved.
        assertEquals("&7Use variables like &a%onlineSize%", commands.getStringList("hello.MessagesToSend").get(1));
        // getString turns any stored value into text, so this passes whether the count is saved as
        // a number or as a string.
        assertEquals("0", commands.getString("hello.TimesExecuted"));
        assertEquals("hello.use", commands.getString("hello.PermissionString"));
        assertEquals("hello.use", register().get("hello").getPermission());
    }

    @Test
    void playerRunsCustomCommandWithPermissionOrNone() throws IOException {
        // Setup runs on its own so its output is dropped; Steve, Alex and Bob make three players
        // online, which is why %onlineSize% shows 3 below.
        run("join Steve", "op Steve", "chat Steve /oc createCommand hello hello.use",
                "chat Steve /oc createCommand free NONE", "join Alex", "perm Alex hello.use",
                "join Bob", "perm Bob owncommands.use");
        String out = run("chat Alex /hello", "chat Bob /hello", "chat Bob /free");
        // The \n between the two lines checks that they arrive in order with nothing printed
        // between them.
        assertTrue(out.contains("[Alex] §7Auto-generated command example.\n[Alex] §7Use variables like §a3\n"));
        assertTrue(out.contains("[Bob] " + PREFIX + " §cDazu hast du keine Rechte."));
        assertTrue(out.contains("[Bob] §7Auto-generated command example."));
        // Bob is refused hello even though he holds owncommands.use, so only Alex's run counts and
        // each counter ends at 1.
        assertEquals(1, register().get("hello").getTimesExecuted());
        assertEquals(1, register().get("free").getTimesExecuted());
    }

    @Test
    void consoleRunsCustomCommandWithOrWithoutSlash() throws IOException {
        create("hello");
        // From the console, both the bare name and a slash with other letter case must reach the
        // custom command, and neither may fall through to an unknown-command reply.
        String out = run("hello", "/HELLO");
        assertEquals(2, count(out, "[Console] §7Auto-generated command example."));
        assertFalse(out.contains("Unknown command"));
    }

    @Test
    void customCommandMatchesWholeMessageIgnoringCase() throws IOException {
        create("hello");
        // The trailing argument makes the message differ from the command name, so only the first
        // line runs it and the second gets the server's own reply.
        String out = run("chat Steve /HeLLo", "chat Steve /hello there");
        assertEquals(1, count(out, "[Steve] §7Auto-generated command example."));
        assertTrue(out.contains("[Steve] Unknown command."));
    }

    @Test
    void adminPanelListsAtMost36Commands() throws IOException {
        // 37 names is one more than the 36 list slots, 0 to 35, so c36 must be left out and one
        // overload warning printed.
        String[] names = new String[37];
        for (int i = 0; i < names.length; i++) {
            names[i] = "c" + i;
        }
        create(names);
        String out = run("chat Steve /oc admin");
        assertTrue(out.contains("Steve opens inventory §3§lBefehle verwalten"));
        // Paper named after the command, with a lore of execution count, command and permission
        // between two divider lines.
        assertEquals("  slot 0: PAPER:0 §8[§a§l✦§8] §7/c0 [§8§m---------------, §7Ausgeführt§8: §a0 Mal, "
                + "§7Befehl§8: /§ac0, §7Permission§8: §anone, §8§m---------------]", slot(out, 0));
        assertTrue(slot(out, 35).contains("§7/c35 ["));
        assertNull(slot(out, 36));
        // The controls sit in the bottom row of the 54-slot panel: 45 selects all, 46 clears the
        // selection and 53 starts deletion.
        assertEquals("  slot 45: COMPASS:0 §8> §7Alles markieren", slot(out, 45));
        assertEquals("  slot 46: WATCH:0 §8> §7Alles abwählen", slot(out, 46));
        assertEquals("  slot 53: REDSTONE_BLOCK:0 §8> §7Auswahl entfernen", slot(out, 53));
        assertEquals(1, count(out, "[Steve] §cCommand overload."));
    }

    @Test
    void clickTogglesSelectionAndSelectsOrDeselectsAll() throws IOException {
        create("alpha", "beta");
        run("chat Steve /oc adminpanel");
        // A selected item shows as enchanted, so clicking slot 0 twice must leave it unselected.
        assertTrue(slot(run("click Steve 0"), 0).endsWith("(enchanted)"));
        assertFalse(slot(run("click Steve 0"), 0).endsWith("(enchanted)"));
        String all = run("click Steve 45");
        assertTrue(slot(all, 0).endsWith("(enchanted)") && slot(all, 1).endsWith("(enchanted)"));
        String none = run("click Steve 46");
        assertFalse(slot(none, 0).endsWith("(enchanted)") || slot(none, 1).endsWith("(enchanted)"));
    }

    @Test
    void deleteSelectedAsksThenDeletesOrCancels() throws IOException {
        create("alpha", "beta", "gamma");
        // Adds a second alpha to the stored list by hand; after alpha and beta are deleted only
        // gamma may remain, so every copy of a selected name must go.
        edit("commands.yml", "IOWC_COMMAND_LIST", Arrays.asList("alpha", "beta", "gamma", "alpha"));
        run("chat Steve /oc admin", "click Steve 0", "click Steve 1");
        String confirm = run("click Steve 53");
        assertTrue(confirm.contains("Steve opens inventory §3§lBestätigung"));
        assertEquals("  slot 4: NETHER_STAR:0 §7Wirklich 2 §7Befehle löschen?", slot(confirm, 4));
        // Slot 1 of the confirmation confirms; /alpha afterwards must be unknown, so the command
        // is unregistered as well as removed from the file.
        String yes = run("click Steve 1", "chat Steve /alpha");
        assertTrue(yes.contains("[Steve] " + PREFIX + " §aDie Ausgewählten Befehle wurden entfernt §8(§72§8)§a."));
        assertTrue(yes.contains("[Steve] Unknown command."));
        assertEquals(Arrays.asList("gamma"), file("commands.yml").getStringList("IOWC_COMMAND_LIST"));
        assertFalse(register().containsKey("beta"));

        // With one command selected the question uses its singular text; slot 7 cancels, which
        // closes the confirmation and leaves the file unchanged.
        String no = run("chat Steve /oc admin", "click Steve 0", "click Steve 53", "click Steve 7");
        assertEquals("  slot 4: NETHER_STAR:0 §7Wirlkich diesen Befehl löschen?", slot(no, 4));
        assertTrue(no.contains("[Steve] " + PREFIX + " §cDu hast den Vorgang abgebrochen."));
        assertTrue(no.contains("Steve closes inventory §3§lBestätigung"));
        assertEquals(Arrays.asList("gamma"), file("commands.yml").getStringList("IOWC_COMMAND_LIST"));
    }

    @Test
    void closingConfirmDropsSelectionButClosingPanelKeepsIt() throws IOException {
        create("alpha");
        // Closing the panel keeps the selection, so reopening it still shows slot 0 enchanted;
        // closing the confirmation opened from slot 53 clears the selection.
        run("chat Steve /oc admin", "click Steve 0", "close Steve");
        assertTrue(slot(run("chat Steve /oc admin"), 0).endsWith("(enchanted)"));
        run("click Steve 53", "close Steve");
        assertFalse(slot(run("chat Steve /oc admin"), 0).endsWith("(enchanted)"));
    }

    @Test
    void reloadTakesHandEditsOfSettingsAndMessages() throws IOException {
        create("hello");
        edit("settings.yml", "General.Prefix", "&c[Test]");
        edit("commands.yml", "hello.MessagesToSend", Arrays.asList("%prefix% &ahi &7%onlineSize%"));
        // Both edits were made on disk while the server ran; rl must pick up the new prefix and
        // message list, and Steve is the only player online, hence 1.
        String out = run("chat Steve /oc rl", "chat Steve /hello");
        assertTrue(out.contains("[Steve] §c[Test] §aAlle Einstellungen und Befehle wurden neu geladen."));
        assertTrue(out.contains("[Steve] §c[Test] §ahi §71"));
    }

    @Test
    void tabCompletesSubcommandsOrPlayerNames() throws IOException {
        // With tab completion on, "/oc " offers the subcommands; once the setting is off and
        // reloaded, the answer becomes the online player names.
        assertTrue(run("join Steve", "op Steve", "join Alex", "tab Steve /oc ")
                .contains("Tab completions: [admin, createCommand, reload]"));
        edit("settings.yml", "General.AllowTabComplete", false);
        assertTrue(run("chat Steve /oc reload", "tab Steve /oc ").contains("Tab completions: [Steve, Alex]"));
    }

    @Test
    void stopWritesExecutionCounts() throws IOException {
        create("hello");
        // One run by Steve and one from the console; the file is read after stop, so both counts
        // must be written by then.
        run("chat Steve /hello", "hello", "stop");
        assertEquals(2, file("commands.yml").getInt("hello.TimesExecuted"));
    }
}
