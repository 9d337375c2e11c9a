/*
 * Defines the user01 table, which holds a username, user and token per row, and opens the shared
 * "pilota.db01" file at version 5. Its onCreate builds the user table first, then the set and game
 * tables.
 */
package com.albenor.dbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PilotaUserDB extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "user01";

    public static final String COLUMN_ID = "_id";
    public static final String USERNAME = "username";
    public static final String USER = "user";
    public static final String TOKEN = "token";

    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "pilota.db01";


    /**
     * The same username with two different user values is allowed, but inserting an existing
     * username and user pair again fails with a constraint error.
     */
    public static final String DATABASE_CREATE = "create table " + TABLE_NAME + "( " + COLUMN_ID + " integer primary key autoincrement, " + USERNAME + " text, " + USER + " text, " +
            TOKEN + " text, " + "unique(" + USERNAME + ", " + USER + "));";

    public PilotaUserDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(PilotaUserDB.DATABASE_CREATE);
        database.execSQL(PilotaSetDB.DATABASE_CREATE);
        database.execSQL(PilotaGameDB.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(PilotaGameDB.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Only logs; no table is changed when an upgrade runs through this helper.
        return;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    public static String[] allColumns() {
        // New array with all 4 user01 columns in create order.
        return new String[]{ "_id", "username", "user", "token"};
    }

}
