// Stand-in for the server: enables the plug-in of plugin.yml; its console is a log.
package org.bukkit;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static void main(String[] args) throws Exception {
        Map<?, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static Logger getConsoleSender() {
        return Logger.getLogger("Minecraft");
    }

    /**
     * Only logs the line to the sender; Bukkit would run the command.
     */
    public static void dispatchCommand(Logger sender, String commandLine) {
        sender.info(commandLine);
    }
}
