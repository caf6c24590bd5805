// Stand-in for a player on the Bukkit server: stubs/standin/ConsoleServer prints what it is sent and shown.
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConsolePlayer implements Player {

    private final String name;
    private final PrintStream out;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private InventoryView openInventory;

    public ConsolePlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** An op has every permission; another player only those it was given. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit withholds from an op any permission declared with default false, but this stub
        // grants it.
        return op || permissions.contains(permission.toLowerCase(Locale.ENGLISH));
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The open view, or null when none is open. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /** Closes the open inventory first, then prints the title and each named slot. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Unlike Bukkit, which fires an InventoryOpenEvent and opens nothing if a handler cancels
        // it, this stub fires no open event.
        closeInventory();
        openInventory = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return ConsolePlayer.this;
            }
        };
        out.println(name + " opens inventory " + inventory.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            ItemMeta meta = item == null ? null : item.getItemMeta();
            if (meta != null && meta.getDisplayName() != null && !meta.getDisplayName().trim().isEmpty()) {
                List<String> lore = meta.getLore();
                out.println("  slot " + slot + ": " + item.getType() + ":" + item.getDurability() + " "
                        + meta.getDisplayName() + (lore == null ? "" : " " + lore)
                        + (meta.getEnchants().isEmpty() ? "" : " (enchanted)"));
            }
        }
        return openInventory;
    }

    @Override
    public void closeInventory() {
        InventoryView view = openInventory;
        if (view != null) {
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
            out.println(name + " closes inventory " + view.getTopInventory().getName());
        }
    }
}
