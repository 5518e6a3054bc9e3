// Stand-in for the Bukkit 1.8 server API, not the server: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private Logger logger;
    private final List<PluginCommand> commands = new ArrayList<PluginCommand>();
    private FileConfiguration config;
    private boolean enabled;

    /** Called by JavaPluginLoader with what plugin.yml says. */
    @SuppressWarnings("unchecked")
    void init(Map<String, Object> description, File pluginsFolder) {
        name = (String) description.get("name");
        dataFolder = new File(pluginsFolder, name);
        logger = Logger.getLogger(name);
        final Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null)
            declared.forEach((command, keys) -> {
                final Object aliases = keys == null ? null : keys.get("aliases");
                commands.add(new PluginCommand(command, aliases instanceof List ? (List<String>) aliases
                        : aliases == null ? Collections.<String>emptyList() : Collections.singletonList(aliases.toString())));
            });
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Finds a command of plugin.yml by its name or one of its aliases. */
    public PluginCommand getCommand(String name) {
        // Looks only at this plug-in's declared commands. Bukkit asks the server for the command,
        // keeps it only if this plug-in owns it, and otherwise also tries the plugin-name-prefixed
        // form.
        for (PluginCommand command : commands)
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase()))
                return command;
        return null;
    }

    /** Loaded from config.yml in the data folder on the first call, then kept. */
    public FileConfiguration getConfig() {
        // Unlike Bukkit, no defaults are taken from a config.yml inside the plug-in jar; only the
        // data folder's file is read.
        if (config == null) {
            config = new YamlConfiguration();
            final File file = new File(dataFolder, "config.yml");
            try {
                if (file.exists())
                    config.load(file);
            } catch (IOException exception) {
                logger.severe("Cannot load " + file + ": " + exception);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException exception) {
            logger.severe("Could not save config: " + exception);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled)
                onEnable();
            else onDisable();
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
