/*
 * Tracks players whose selection survives closing the statistics menu.
 */
package de.lanvelia.owncommands.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerInfo {

    public List<Player> selectionOpened = new ArrayList<>();

}
