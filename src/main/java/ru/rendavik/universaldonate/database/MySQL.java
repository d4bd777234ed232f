/*
 * Builds a MySQL JDBC URL from the settings and hands out a new DriverManager connection on every
 * getConnection call.
 */
package ru.rendavik.universaldonate.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL extends Base {
    private final String url;
    private final String username;
    private final String password;

    public MySQL(String host, String port, String database, String username, String password, boolean ssl) throws SQLException {
        url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + ssl;
        this.username = username;
        this.password = password;
        // Opening and closing one connection here makes bad settings fail in the constructor with
        // SQLException.
        getConnection().close();
    }

    @Override
    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, username, password);
    }
}
