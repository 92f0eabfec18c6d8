// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    boolean isEnabled();
}
