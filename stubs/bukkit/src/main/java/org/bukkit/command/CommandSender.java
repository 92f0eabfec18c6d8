// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
