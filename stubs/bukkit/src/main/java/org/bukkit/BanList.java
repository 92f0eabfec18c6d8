// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit;

import java.util.Date;

public interface BanList {
    enum Type {
        NAME, PROFILE
    }

    void addBan(String target, String reason, Date expires, String source);

    void pardon(String target);
}
