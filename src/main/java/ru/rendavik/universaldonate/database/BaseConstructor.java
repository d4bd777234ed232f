/*
 * Keeps one shared database connection source, built from the plugin config's mysql section when
 * this class is first used. Callers read it through getDataBase, and reloadBase rebuilds it from
 * the current config.
 */
package ru.rendavik.universaldonate.database;

import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import ru.rendavik.universaldonate.UniversalDonate;

public class BaseConstructor
{
    /**
     * Created in the static initializer, so the mysql settings are read on the first call into
     * this class.
     */
    private static BaseConstructor baseConstructor = new BaseConstructor();
    private static JavaPlugin plugin;
    Base base;

    private BaseConstructor()
    {
        // The plugin that loaded UniversalDonate supplies the config and logger that reloadBase
        // uses.
        plugin = JavaPlugin.getProvidingPlugin(UniversalDonate.class);
        reloadBase();
    }

    public static BaseConstructor getInstance()
    {
        return baseConstructor;
    }

    public static Base getDataBase()
    {
        return baseConstructor.base;
    }

    public boolean reloadBase()
    {
        FileConfiguration config = plugin.getConfig();
        try {
            loadMysql(config);
        } catch (SQLException e) {
            e.printStackTrace();
            plugin.getLogger().warning("Can't connect to mysql");
            return false;
        }
        return true;
    }

    private void loadMysql(FileConfiguration config) throws SQLException {
        base = new MySQL(
                config.getString("mysql.host"),
                config.getString("mysql.port"),
                config.getString("mysql.database"),
                config.getString("mysql.username"),
                config.getString("mysql.password"),
                config.getBoolean("mysql.ssl")
        );
    }
}
