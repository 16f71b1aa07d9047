/*
 * Stores three records in a local SQLite database through one shared SQLiteOpenHelper: an oauth
 * user id and token, a config row with json, ip and a connect number, and a country kept as Gson
 * JSON. Each setter empties its table and then writes one row with replace, so when rows only come
 * through the setters every table holds at most one row. Each getter walks all rows, keeps the
 * last and returns null when the table is empty or the read fails. Any version upgrade drops and
 * recreates all three tables, losing their data.
 */
package com.renverix.unlimitedvpn.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.data.model.Oauth;
import com.renverix.unlimitedvpn.ui.App;

import java.io.IOException;
import java.io.StringWriter;

public final class DbHelper extends SQLiteOpenHelper {
    /**
     * Built when the class is first used; the constructor calls App.getApp(), so the application
     * must already be set up by then.
     */
    public static final DbHelper INSTANCE = new DbHelper();

    @Override
    public void onCreate(SQLiteDatabase db) {
        tableCreateStatements(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion, so every upgrade discards all stored rows rather than migrating
        // them.
        db.execSQL("DROP TABLE IF EXISTS oauth");
        db.execSQL("DROP TABLE IF EXISTS config");
        db.execSQL("DROP TABLE IF EXISTS contry");
        onCreate(db);
    }

    /**
     * Deletes all rows but keeps the table; name is concatenated into the SQL unchanged, so it
     * must be one of the three table names.
     */
    public final void removeTable(String name) {
        getWritableDatabase().execSQL("DELETE FROM " + name, new Object[0]);
    }

    private final void tableCreateStatements(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS oauth(id INTEGER PRIMARY KEY, token TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS config (id INTEGER PRIMARY KEY, json TEXT, ip TEXT, connect INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS contry (id INTEGER PRIMARY KEY, json TEXT);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Oauth getOauth() {
        Cursor cursor = null;
        Oauth oauth = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT * FROM oauth", new String[0]);
            // Each row overwrites the previous result, so with several rows the last one read is
            // returned.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                oauth = new Oauth(id, token);
            }
        } catch (Exception ignored) {
        }
        // Closed outside the try so it also runs after a caught exception; cursor is still null
        // when rawQuery itself threw.
        if (cursor != null) {
            cursor.close();
        }
        return oauth;
    }

    public final Config getConfig() {
        Cursor cursor = null;
        Config config = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT * FROM config", new String[0]);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String json = cursor.getString(cursor.getColumnIndex("json"));
                long connect = cursor.getLong(cursor.getColumnIndex("connect"));
                String ip = cursor.getString(cursor.getColumnIndex("ip"));
                config = new Config(id, json, connect, ip);
            }
        } catch (Exception ignored) {
        }
        if (cursor != null) {
            cursor.close();
        }
        return config;
    }

    public final Country getCountry() {
        Cursor cursor = null;
        Country country = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT * FROM contry", new String[0]);
            while (cursor.moveToNext()) {
                // Malformed or null JSON makes Gson throw or return null, and either way the
                // method can return null.
                country = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Country.class);
            }
        } catch (Exception ignored) {
        }
        if (cursor != null) {
            cursor.close();
        }
        return country;
    }

    /**
     * All three setters lock the same single instance, so their delete-then-insert steps never
     * interleave with each other.
     */
    public final synchronized void setOauth(Oauth oauth) {
        // Passing null just clears the table, removing any stored token.
        removeTable("oauth");
        if (oauth != null) {
            ContentValues contentValues = new ContentValues();
            // The user id becomes the primary key, so replace overwrites a row with the same id.
            contentValues.put("id", Long.valueOf(oauth.getIdUser()));
            contentValues.put("token", oauth.getToken());
            getWritableDatabase().replace("oauth", null, contentValues);
        }
    }

    public final synchronized void setConfig(Config config) {
        removeTable("config");
        if (config != null) {
            ContentValues contentValues = new ContentValues();
            // The country id is the primary key; connect is stored as an INTEGER and read back
            // with getLong.
            contentValues.put("id", Long.valueOf(config.getIdCountry()));
            contentValues.put("json", config.getConfig());
            contentValues.put("connect", Long.valueOf(config.getConnect()));
            contentValues.put("ip", config.getIp());
            getWritableDatabase().replace("config", null, contentValues);
        }
    }

    public final synchronized void setCountry(Country country) {
        removeTable("contry");
        if (country != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Long.valueOf(country.getIdCountry()));
            Gson gson = new Gson();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(country, Country.class, gson.newJsonWriter(writer));
            } catch (IOException e) {
                // The checked IOException from the writer is rethrown as Gson's unchecked
                // JsonIOException, leaving the table already emptied.
                throw new JsonIOException(e);
            }
            contentValues.put("json", writer.toString());
            getWritableDatabase().replace("contry", null, contentValues);
        }
    }

    private DbHelper() {
        // The literal 4 is the schema version; opening a file with a lower version runs onUpgrade,
        // and the null factory selects default cursors.
        super(App.getApp(), DbHelperKt.DATABASE_NAME, null, 4);
    }
}
