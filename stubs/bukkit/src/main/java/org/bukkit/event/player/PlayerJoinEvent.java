// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.event.player;

public class PlayerJoinEvent {
}
