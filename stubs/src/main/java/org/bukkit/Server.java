// Bukkit API stand-in.
package org.bukkit;

import java.lang.reflect.Field;
import java.util.Properties;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }

    public void load() throws Exception {
        // Parses plugin.yml as properties, not YAML as Bukkit does.
        Properties yml = new Properties();
        yml.load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).newInstance();
        Field server = JavaPlugin.class.getDeclaredField("server");
        server.setAccessible(true);
        server.set(plugin, this);
        plugin.onEnable();
    }
}
