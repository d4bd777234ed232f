/*
 * Abstract source of JDBC connections for the polling task.
 */
package ru.rendavik.universaldonate.database;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class Base {
    public abstract Connection getConnection() throws SQLException;
}
