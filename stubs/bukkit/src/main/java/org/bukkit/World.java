// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit;

public interface World {
    String getName();

    long getTime();

    void setTime(long time);

    boolean hasStorm();

    void setStorm(boolean storm);
}
