// Stand-in for the MCStats Metrics class that 002_UVote calls, which no registry serves.
// It sends nothing: no run here may try the network.
package xyz.ZalbeTra.UVote;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    public void start() {
    }
}
