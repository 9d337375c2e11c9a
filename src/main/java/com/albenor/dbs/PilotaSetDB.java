/*
 * Defines the set01 table and opens the same "pilota.db01" file at version 5 as the other two
 * helpers. Unlike them, its onUpgrade drops the set, user and game tables and rebuilds all three
 * through onCreate. An upgrade run through this helper therefore deletes every stored row.
 */
package com.albenor.dbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PilotaSetDB extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "set01";

    public static final String COLUMN_ID = "_id";
    public static final String SCORE_TEAM1 = "score_team1";
    public static final String SCORE_TEAM2 = "score_team2";
    public static final String GAME_MAX_POINTS = "game_max_points";
    public static final String NO_OF_GAMES = "no_of_games";
    public static final String CURRENT_GAME_NO = "current_game_no";
    public static final String SET_EXTRA = "extra";
    public static final String SET_DATE = "date";
    public static final String TEAM1_NAME = "team1_name";
    public static final String TEAM2_NAME = "team2_name";
    public static final String TOURNAMENT = "tournament";
    public static final String PLAYERS_IDS = "players_ids";


    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "pilota.db01";

    // Database creation sql statement
    public static final String DATABASE_CREATE = "create table " + TABLE_NAME + "( " + COLUMN_ID
            + " integer primary key autoincrement, " +
            SCORE_TEAM1 + " integer default 0, " +
            SCORE_TEAM2 + " text default 0, " +
            GAME_MAX_POINTS + " integer default 301, " +
            NO_OF_GAMES + " integer default 3, " +
            CURRENT_GAME_NO + " integer default 0, " +
            SET_DATE + " text not null, " +
            TEAM1_NAME + " text default Team1, " +
            TEAM2_NAME + " text default Team2, " +
            SET_EXTRA + " text, " +
            TOURNAMENT + " text);";

    /**
     * Adds a nullable tournament text column to an existing set01 table. The create statement
     * already includes it, so running this on a newly created table fails with a duplicate column
     * error.
     */
    public static final String DATABASE_UPDATE_ADD_COL_TOURNAMENT = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + TOURNAMENT + " text";

    public PilotaSetDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // set01 is created first so that game01's foreign key on set_id names an existing table.
        database.execSQL(PilotaSetDB.DATABASE_CREATE);
        database.execSQL(PilotaGameDB.DATABASE_CREATE);
        database.execSQL(PilotaUserDB.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(PilotaGameDB.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Each drop uses IF EXISTS so a missing table does not stop the rebuild; onCreate then
        // recreates all three tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + PilotaSetDB.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + PilotaUserDB.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + PilotaGameDB.TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This is the same per-connection foreign key switch as in the other helpers; game rows
        // only cascade on set deletion while it is on.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * New array with all 11 set01 columns of the create statement, in a different order from it.
     */
    public static String[] allColumns() {
        return new String[]{"_id", "current_game_no", "game_max_points", "no_of_games","date",
                "extra", "score_team1", "score_team2", "team1_name", "team2_name", "tournament"};
    }

}
