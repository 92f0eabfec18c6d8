// Stand-in for a Bukkit server, which no registry serves: it loads plug-in jars and plays the players from console lines.
package standin;

import java.util.Set;

import org.bukkit.BanList;
import org.bukkit.entity.Player;

/** One object per player name for the whole run. */
class StandInPlayer implements Player {
    private final ConsoleServer server;
    private final String name;
    private Set<String> permissions = Set.of();
    private boolean online;
    private int joins;

    StandInPlayer(ConsoleServer server, String name) {
        this.server = server;
        this.name = name;
    }

    void join(Set<String> permissions) {
        this.permissions = permissions;
        online = true;
        joins++;
    }

    void quit() {
        online = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /** Played in an earlier session: online from the second join on, offline after the first. */
    @Override
    public boolean hasPlayedBefore() {
        return joins > (online ? 1 : 0);
    }

    @Override
    public void setBanned(boolean banned) {
        BanList bans = server.getBanList(BanList.Type.NAME);
        if (banned) {
            bans.addBan(name, null, null, null);
        } else {
            bans.pardon(name);
        }
    }

    /** "*" holds every permission. */
    @Override
    public boolean hasPermission(String node) {
        return permissions.contains("*") || permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void kickPlayer(String message) {
        if (online) {
            online = false;
            server.print(name + " was kicked: " + message);
        }
    }
}
