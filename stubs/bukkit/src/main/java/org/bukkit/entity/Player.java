// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    void kickPlayer(String message);
}
