// Stand-in for the Bukkit API, which no registry serves: only the members that the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

/** Loads one plug-in (a jar, or a folder of classes) as its plugin.yml describes it. */
public class PluginClassLoader extends URLClassLoader {
    static PluginClassLoader loading;
    final Server server;
    final File dataFolder;
    private final Map<String, Object> description;

    public PluginClassLoader(URL url, Server server, File pluginsFolder) throws IOException {
        super(new URL[] {url}, PluginClassLoader.class.getClassLoader());
        this.server = server;
        URL yml = findResource("plugin.yml");
        if (yml == null) {
            throw new IOException("no plugin.yml in " + url);
        }
        try (InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        dataFolder = new File(pluginsFolder, getPluginName());
    }

    public String getPluginName() {
        return (String) description.get("name");
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    /** Creates the main class, whose field initialisers already have the server, config and data folder. */
    public JavaPlugin createPlugin() throws ReflectiveOperationException {
        loading = this;
        try {
            return (JavaPlugin) loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        } finally {
            loading = null;
        }
    }
}
