// Stand-in for the server's plug-in class; getConfig() reads the file anew.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private static JavaPlugin provider;
    private final File config;

    protected JavaPlugin() {
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        config = new File("plugins/" + description.get("name"), "config.yml");
        provider = this;
    }

    /**
     * Ignores clazz and returns the last constructed plug-in; Bukkit looks up the plug-in that
     * loaded the class.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return provider;
    }

    public void onEnable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    public void saveDefaultConfig() {
        try {
            if (!config.exists()) {
                config.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, no jar defaults are attached.
     */
    public FileConfiguration getConfig() {
        try {
            return new FileConfiguration(new Yaml().load(Files.readString(config.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
