/*
 * Starts the plug-in against a local MySQL database seeded with purchases and records every log
 * message, then checks from the log and the buy table which purchases were delivered and that
 * database failures get logged.
 */
package ru.rendavik.universaldonate;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.sql.*;
import java.util.Vector;
import java.util.logging.Logger;

import org.junit.*;

import ru.rendavik.universaldonate.database.BaseConstructor;

public class UniversalDonateTest {
    private static final Vector<String> log = new Vector<>();
    private static final Path config = Path.of("plugins/UniversalDonate/config.yml");
    private static Statement db;

    @BeforeClass
    public static void start() throws Exception {
        // Vector.add returns true, so the filter still lets every record print while keeping its
        // message for the polling loops below.
        Logger.getLogger("").getHandlers()[0].setFilter(record -> log.add(record.getMessage()));
        Files.deleteIfExists(config);
        db = DriverManager.getConnection("jdbc:mysql://localhost/universaldonate?allowMultiQueries=true", "universaldonate", "universaldonate").createStatement();
        // alice is already claimed, bob belongs to another server and one row has no name; carol's
        // row stays inside an open transaction, invisible to other connections until COMMIT.
        db.execute("TRUNCATE buy; TRUNCATE donate; INSERT INTO donate VALUES ('vip','say {name} is vip;give {name} diamond 1');"
                + "INSERT INTO buy VALUES ('alice','survival','vip',1),('bob','lobby','vip',0),(NULL,'survival','vip',0);"
                + "BEGIN; INSERT INTO buy VALUES ('carol','survival','vip',0)");
        new UniversalDonate().onEnable();
        // carol is committed during the first run
        Thread.sleep(2000);
        db.execute("COMMIT");
    }

    @Test(timeout = 20000)
    public void deliversUnclaimedPurchasesOfThisServer() throws Exception {
        while (!log.contains("give carol diamond 1")) {
            Thread.sleep(100);
        }
        assertFalse(log.toString().contains("alice"));
        // HAVING without GROUP BY folds the whole table into one group; with NULL sorted first,
        // the statuses of the nameless row, alice, bob and carol must read 1,1,0,1.
        assertTrue(db.executeQuery("SELECT * FROM buy HAVING GROUP_CONCAT(status ORDER BY name) = '1,1,0,1'").next());
    }

    @Test(timeout = 20000)
    public void warnsOnDatabaseErrors() throws Exception {
        db.execute("RENAME TABLE donate TO old");
        try {
            while (!log.contains("ОШИБКА")) {
                Thread.sleep(100);
            }
        } finally {
            db.execute("RENAME TABLE old TO donate");
        }
        String settings = Files.readString(config);
        Files.writeString(config, settings.replace("password: universaldonate", "password: wrong"));
        BaseConstructor.getInstance().reloadBase();
        Files.writeString(config, settings);
        assertTrue(log.contains("Can't connect to mysql"));
    }
}
