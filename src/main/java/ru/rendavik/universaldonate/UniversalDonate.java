/*
 * Polls a MySQL purchase table on a repeating asynchronous task and runs the donate commands for
 * each new purchase from the console. onEnable must fill the config fields before scheduling,
 * since run reads them on every pass. Each pass selects the unclaimed purchases for the configured
 * servers and marks them claimed in one transaction. It then builds the command list and hands it
 * to the main thread for dispatch.
 */
package ru.rendavik.universaldonate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.rendavik.universaldonate.database.BaseConstructor;

public final class UniversalDonate extends JavaPlugin implements Runnable {

    private int speed;
    private String claim;
    private List<String> server;
    private String unClaim;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // speed is in seconds, and the timer below takes ticks, so the default 5 gives 5 * 20 =
        // 100 ticks.
        speed = getConfig().getInt("speed", 5);
        server = getConfig().getStringList("server");
        claim = getConfig().getString("status.claimed","1");
        unClaim = getConfig().getString("status.unclaimed", "0");

        // Passing this as the task makes run start at once off the main thread and repeat every
        // speed * 20 ticks.
        Bukkit.getScheduler().runTaskTimerAsynchronously(this, this, 0, speed * 20);

    }

    @Override
    public void run() {

        // One "?" placeholder per configured server for the IN clause
        StringBuilder builder = new StringBuilder();
        for (int h = 0; h < server.size(); h++) {
            builder.append("?,");
        }

        // Drops the trailing comma, so two servers give "(?,?)", and the same text is reused in
        // the update.
        String serverList = "(" + builder.deleteCharAt(builder.length() - 1) + ")";

        String sql =
                "SELECT " +
                        "       donate.commands as 'commands', buy.name as 'name'\n" +
                        "from buy\n" +
                        "         join donate on donate.`group` = buy.data\n" +
                "where buy.type in " + serverList + "  AND buy.status = ? FOR UPDATE";

        try (
                Connection connection = BaseConstructor.getDataBase().getConnection();
                PreparedStatement statement = connection.prepareStatement(sql)
        ) {
            // With auto-commit off, the row locks taken by FOR UPDATE stay held until the commit
            // below, across the status update.
            connection.setAutoCommit(false);
            for (int i = 1; i <= server.size(); i++) {
                statement.setString(i, server.get(i - 1));
            }

            // The status value binds after all server placeholders, so with two servers it is
            // index 3.
            statement.setString(server.size() + 1, unClaim);

            ResultSet result = statement.executeQuery();


            // Mark the fetched purchases as claimed before their commands are run
            try (PreparedStatement stat = connection.prepareStatement("update buy set status = ? where status = ? and `type` in " + serverList)) {
                stat.setString(1, claim);
                stat.setString(2, unClaim);

                for (int h = 0; h < server.size(); h++) {
                    // In the update the two status values come first, so server h binds at index 3
                    // + h.
                    stat.setString(3 + h, server.get(h));
                }
                stat.executeUpdate();
            }
            connection.commit();

            List<String> commands = new ArrayList<>();
            while (result.next()) {
                String cmd = result.getString("commands");
                String name = result.getString("name");
                if (cmd == null || name == null) {
                    continue;
                }

                // Split the configured commands first so the buyer name stays inside a single command
                for (String part : cmd.split(";")) {
                    commands.add(part.replace("{name}", name));
                }

            }
            // All commands go into one main-thread task and run as the console in result order.
            Bukkit.getScheduler().runTask(this, () -> commands.forEach(x -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), x)));

        } catch (SQLException ex) {
            // Any database failure ends only this pass, and the timer still runs the next one.
            getLogger().warning("ОШИБКА");
            ex.printStackTrace();
        }

    }
}
