// Stand-in for the Bukkit server (no registry serves it): loads the plugin from its plugin.yml and
// lets a person type lines as the console or as players.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

    private final PrintStream out;
    private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public ConsoleServer(PrintStream out) {
        this.out = out;
    }

    /** Starts the server, then reads lines from standard input until stop or the end of the input. */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!server.handle(line)) {
                return;
            }
        }
        server.stop();
    }

    /** Creates the main class named in plugin.yml, registers its commands and enables it. */
    public void start() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(
                ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        for (Command command : PluginCommandYamlParser.parse(plugin)) {
            commands.put(command.getName().toLowerCase(), (PluginCommand) command);
        }
        plugin.onEnable();
        runTasks();
    }

    /** Disables the plugin. */
    public void stop() {
        plugin.onDisable();
        // Bukkit cancels a disabled plugin's pending tasks, but this stub still runs the ones
        // queued during onDisable.
        runTasks();
    }

    /**
     * Handles one typed line, then runs the tasks it scheduled; returns false after stop.
     * An error in the plugin is printed, as a server logs it, and the server goes on.
     */
    public boolean handle(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        try {
            switch (words[0]) {
                case "stop":
                    stop();
                    return false;
                case "join":
                    players.put(words[1], new ConsolePlayer(words[1], out));
                    out.println(words[1] + " joined the game.");
                    break;
                case "op": case "perm": case "chat": case "click": case "close": case "tab":
                    ConsolePlayer player = words.length > 1 ? players.get(words[1]) : null;
                    if (player == null) {
                        out.println("No such player is online: " + line);
                    } else {
                        handlePlayer(words[0], player, rest);
                    }
                    break;
                default:
                    if (!line.trim().isEmpty()) {
                        ServerCommandEvent event = new ServerCommandEvent(console, line);
                        callEvent(event);
                        if (!event.isCancelled()) {
                            // Bukkit dispatches the event's command as the handlers left it, but
                            // this stub dispatches the typed line.
                            dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line);
                        }
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        runTasks();
        return true;
    }

    private void handlePlayer(String action, ConsolePlayer player, String rest) {
        switch (action) {
            case "op":
                player.setOp(true);
                break;
            case "perm":
                player.addPermission(rest);
                break;
            case "chat":
                if (rest.startsWith("/")) {
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
                    callEvent(event);
                    if (!event.isCancelled()) {
                        // Bukkit dispatches the event's message as the handlers left it, but this
                        // stub dispatches the typed text.
                        dispatchCommand(player, rest.substring(1));
                    }
                } else {
                    // Unlike Bukkit, this stub fires no chat event, so no handler can see, change
                    // or cancel the message.
                    players.values().forEach(receiver -> receiver.sendMessage("<" + player.getName() + "> " + rest));
                }
                break;
            case "click":
                InventoryView view = player.getOpenInventory();
                if (view == null) {
                    out.println(player.getName() + " has no inventory open.");
                } else {
                    callEvent(new InventoryClickEvent(view, Integer.parseInt(rest.trim())));
                }
                break;
            case "close":
                player.closeInventory();
                break;
            default:
                String[] parts = (rest.startsWith("/") ? rest.substring(1) : rest).split(" ", -1);
                PluginCommand command = commands.get(parts[0].toLowerCase());
                out.println("Tab completions: " + (command == null ? "[]"
                        : command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
        }
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    /** Runs the scheduled tasks on this thread, as the server's next tick does. */
    private void runTasks() {
        while (!tasks.isEmpty()) {
            try {
                tasks.remove(0).run();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    @Override
    public Collection<? extends ConsolePlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Bukkit rejects a size that is not a multiple of 9 and records the owner as the holder,
        // but this stub accepts any size and ignores the owner.
        ItemStack[] items = new ItemStack[size];
        return new Inventory() {
            @Override
            public int getSize() {
                return size;
            }

            @Override
            public String getName() {
                return title;
            }

            @Override
            public ItemStack getItem(int index) {
                return items[index];
            }

            @Override
            public void setItem(int index, ItemStack item) {
                items[index] = item;
            }
        };
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public handlers are found here, whereas Bukkit also registers non-public handler
        // methods declared in the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<>(method, listener));
            }
        }
    }

    /** Hands the event to each registered handler whose parameter takes it. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, and priority and ignoreCancelled on EventHandler are
        // ignored, unlike in Bukkit.
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Bukkit logs a handler's exception and goes on to the other handlers, but
                    // this stub throws. Later handlers and any command dispatch after the event
                    // are then skipped, and handle() prints the error.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
                            + " to " + handler.getValue().getClass().getSimpleName(), e.getCause());
                }
            }
        }
    }

    /** Schedules the task for the main thread; handle() runs it after the line, as the next tick. */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return new BukkitTask() {
        };
    }
}
