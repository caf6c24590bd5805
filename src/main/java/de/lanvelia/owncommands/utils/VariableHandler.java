package de.lanvelia.owncommands.utils;

import org.bukkit.Bukkit;

public class VariableHandler {

    String replaceVariables(String string) {

        // Puts in the current online count, then drops each "%%". For example, 12 players gives "12".
        return string.replace("%onlineSize%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%%", "");
    }
}
