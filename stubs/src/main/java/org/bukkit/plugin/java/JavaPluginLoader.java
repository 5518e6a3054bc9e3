// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Reads a plug-in's plugin.yml through its class loader, creates its main class and turns it on and off. */
public final class JavaPluginLoader {

    public static JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
        final Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
        plugin.init(description, pluginsFolder);
        plugin.onLoad();
        return plugin;
    }

    public static void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    public static void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }
}
