// Stand-in for a Bukkit server, which no registry serves: it loads plug-in jars and plays the players from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Loads the plug-in jars named on its command line, then reads lines from standard input:
 * join NAME [PERMISSION...], quit NAME, chat NAME TEXT, console COMMAND, tick N, worlds, stop.
 * Its folder holds plugins/, as a Bukkit server's does.
 */
public class ConsoleServer implements Server {
    static final String USAGE = "Type: join NAME [PERMISSION...] | quit NAME | chat NAME TEXT | console COMMAND | tick N | worlds | stop";

    private record Registered(JavaPlugin plugin, Command command) {
    }

    private static final class StandInWorld implements World {
        private final String name;
        private long time = 6000;
        private boolean storm;

        StandInWorld(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public boolean hasStorm() {
            return storm;
        }

        @Override
        public void setStorm(boolean storm) {
            this.storm = storm;
        }
    }

    /** One ban list serves both types; names are matched whatever their case. */
    private final class Bans implements BanList {
        private final Map<String, String> reasons = new HashMap<>();

        @Override
        public void addBan(String target, String reason, Date expires, String source) {
            reasons.put(target.toLowerCase(), reason != null ? reason : "You are banned from this server.");
        }

        @Override
        public void pardon(String target) {
            reasons.remove(target.toLowerCase());
        }
    }

    private final File folder;
    private final PrintStream out;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Registered> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<World> worlds = List.of(new StandInWorld("world"));
    private final Bans bans = new Bans();
    private final Scheduler scheduler = new Scheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Replaces any server set before, so the newest ConsoleServer answers the static Bukkit
        // calls; Bukkit's own setServer throws once a server is set.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."), System.out);
        for (String jar : args) {
            server.load(new File(jar).toURI().toURL());
        }
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.execute(line);
        }
        server.stop();
    }

    /** Loads a plug-in from a jar or a folder of classes and enables it. bStats is switched off first. */
    public void load(URL url) throws IOException, ReflectiveOperationException {
        File pluginsFolder = new File(folder, "plugins");
        File bStats = new File(pluginsFolder, "bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        }
        PluginClassLoader loader = new PluginClassLoader(url, this, pluginsFolder);
        JavaPlugin plugin = loader.createPlugin();
        Object declared = loader.getDescription().get("commands");
        if (declared instanceof Map<?, ?> map) {
            map.forEach((name, properties) -> {
                Registered registered = new Registered(plugin, new Command());
                // A later plug-in's command or alias of the same name replaces the earlier one
                // here; Bukkit keeps the first and leaves the later one under its plug-in-name
                // prefix.
                commands.put(name.toString().toLowerCase(), registered);
                Object aliases = properties instanceof Map<?, ?> p ? p.get("aliases") : null;
                for (Object alias : aliases instanceof List<?> list ? list : aliases != null ? List.of(aliases) : List.of()) {
                    commands.put(alias.toString().toLowerCase(), registered);
                }
            });
        }
        plugins.add(plugin);
        out.println("Loading " + loader.getPluginName() + " " + loader.getDescription().get("version"));
        plugin.setEnabled(true);
    }

    public void stop() {
        // Plug-ins are disabled in load order; Bukkit disables them from the last loaded to the
        // first.
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
        out.println("Server stopped");
    }

    /** One console line. */
    public void execute(String line) {
        String[] words = line.trim().split("\\s+", 3);
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1], line.trim().split("\\s+"));
                case "quit" -> quit(words[1]);
                case "chat" -> chat(words[1], words[2]);
                case "console" -> command(console, line.trim().split("\\s+", 2)[1]);
                case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
                case "worlds" -> worlds.forEach(w -> out.println(w.getName() + ": time " + w.getTime() + ", storm " + w.hasStorm()));
                default -> out.println(USAGE);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.println(USAGE);
        }
    }

    private void join(String name, String[] words) {
        StandInPlayer player = getOfflinePlayer(name);
        String reason = bans.reasons.get(name.toLowerCase());
        if (reason != null) {
            print(name + " could not join: " + reason);
        } else if (player.isOnline()) {
            out.println(name + " is online already");
        } else {
            player.join(Set.of(Arrays.copyOfRange(words, 2, words.length)));
            out.println(name + " joined the game");
            fire(new PlayerJoinEvent());
        }
    }

    private void quit(String name) {
        StandInPlayer player = getPlayerExact(name);
        if (player != null) {
            player.quit();
            out.println(player.getName() + " left the game");
        }
    }

    private void chat(String name, String text) {
        StandInPlayer player = getPlayerExact(name);
        if (player == null) {
            out.println(name + " is not online");
        } else if (text.startsWith("/")) {
            command(player, text.substring(1));
        } else {
            // The event runs on the calling thread, before the broadcast; on Bukkit, players' chat
            // usually fires it from a separate chat thread.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            fire(event);
            if (!event.isCancelled()) {
                broadcastMessage("<" + player.getName() + "> " + text);
            }
        }
    }

    /** A command line, without its slash, from a player or the console. */
    private void command(CommandSender sender, String text) {
        String[] words = text.split(" ");
        Registered registered = commands.get(words[0].toLowerCase());
        if (registered == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The returned value is ignored and no permission from plugin.yml is checked; Bukkit
            // tests that permission first and, on false, sends the usage text from plugin.yml.
            registered.plugin().onCommand(sender, registered.command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            error("Exception in command '" + text + "'", e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    /** Calls each @EventHandler method of the registered listeners that takes this kind of event. */
    private void fire(Object event) {
        for (Listener listener : listeners) {
            // Only public methods are found, and they run in listener order; Bukkit also calls
            // non-public handlers and orders all calls by priority.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        error("Could not pass " + event.getClass().getSimpleName(), e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }

    /** Prints what the console shows, without colour codes. */
    void print(String text) {
        out.println(text.replaceAll("\u00A7.", ""));
    }

    void error(String what, Throwable e) {
        out.println(what + ":");
        e.printStackTrace(out);
    }

    @Override
    public PluginManager getPluginManager() {
        return (listener, plugin) -> listeners.add(listener);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** The online player of that name, whatever its case. */
    @Override
    public StandInPlayer getPlayerExact(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    /** The player of that name seen before, else one who never played. */
    @Override
    public StandInPlayer getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name));
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values().stream().filter(StandInPlayer::isOnline).toList();
    }

    /** Every player that has joined. */
    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return players.values().stream().filter(p -> p.isOnline() || p.hasPlayedBefore()).toArray(OfflinePlayer[]::new);
    }

    @Override
    public BanList getBanList(BanList.Type type) {
        return bans;
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }

    @Override
    public int broadcastMessage(String message) {
        // The count is of all online players; Bukkit sends only to holders of the user broadcast
        // permission and counts those who received it.
        print("[all] " + message);
        return getOnlinePlayers().size();
    }
}
