/*
 * Names used by the SQLite store: the database file, its three tables and their columns, and the
 * schema version.
 */
package com.renverix.unlimitedvpn.data.database;

public final class DbHelperKt {
    public static final String DATABASE_COLUMN_CONNECT = "connect";
    public static final String DATABASE_COLUMN_ID = "id";
    public static final String DATABASE_COLUMN_IP = "ip";
    public static final String DATABASE_COLUMN_JSON = "json";
    public static final String DATABASE_COLUMN_TOKEN = "token";
    public static final String DATABASE_NAME = "unlimitedvpn.db";
    public static final String DATABASE_TABLE_CONFIG = "config";
    /**
     * The value matches the literal table name in DbHelper's SQL, so both must stay equal for
     * existing files to be read.
     */
    public static final String DATABASE_TABLE_COUNTRY = "contry";
    public static final String DATABASE_TABLE_OAUTH = "oauth";
    /**
     * DbHelper passes the literal 4 rather than this constant, so a version change must be made in
     * both places.
     */
    public static final int DATABASE_VERSION = 4;
}
