/*
 * Reads one user's device rows from a local SQLite table that holds rows for all users. Each
 * helper is bound to a username when it is made, and every query filters by it. The table is
 * created on first open through onCreate. Reading opens the database, turns the rows into
 * entities, then closes both the cursor and the database.
 */
package com.cloud.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cloud.db.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of one user, kept in SQLite.
 */
public class DeviceDao extends SQLiteOpenHelper
{
    /**
     * name may be null; sn, username and type may not.
     */
    private static final String SCHEMA = "CREATE TABLE device (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "username TEXT NOT NULL, sn TEXT NOT NULL, name TEXT, type INTEGER NOT NULL)";

    private final String username;

    private DeviceDao(Context context, String username)
    {
        super(context, "cloud_devices.db", null, 1);
        this.username = username;
    }

    public static DeviceDao getInstance(Context context, String username)
    {
        // Makes a new helper on every call, on the application context so no activity is held.
        return new DeviceDao(context.getApplicationContext(), username);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SCHEMA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public List<DeviceEntity> getALLDeviceList()
    {
        List<DeviceEntity> devices = new ArrayList<DeviceEntity>();
        // Rows come back in id order, which with AUTOINCREMENT is insertion order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT sn, name, type FROM device WHERE username = ? ORDER BY id",
                new String[] { this.username });
        try
        {
            while (cursor.moveToNext())
            {
                // Column indexes follow the SELECT list: 0 is sn, 1 is name, 2 is type.
                devices.add(new DeviceEntity(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        finally
        {
            // This runs even when reading throws; the next call reopens the database through
            // getReadableDatabase.
            cursor.close();
            close();
        }
        // Empty when the user has no rows, never null.
        return devices;
    }
}
