// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
