/*
 * Opens the SQLite file "pilota.db01" at version 5 and defines the game01 table, its column names
 * and its create statement. On first creation it builds the set, game and user tables together. On
 * every writable open it turns on foreign key checks, so game rows follow their set. PilotaSetDB
 * and PilotaUserDB use the same file name and version, so whichever helper opens the file first
 * runs its own onCreate or onUpgrade for all three tables.
 */
package com.albenor.dbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PilotaGameDB extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "game01";

    public static final String COLUMN_ID = "_id";
    public static final String GAME_POINTS_SET = "game_points_set";
    public static final String GAME_CARD_TYPE = "game_card_type_set";
    public static final String GAME_EXTRA = "game_extra" ;
    public static final String GAME_DATE = "game_date";
    public static final String GAME_TEAM = "game_team";

    public static final String TEAM1_GAME_EXTRA = "team1_game_extra";
    public static final String TEAM1_GAME_POINTS = "team1_game_points";
    public static final String TEAM1_GAME_TOTAL_POINTS = "team1_game_total_points";
    public static final String TEAM1_SCORE = "team1_score";

    public static final String TEAM2_GAME_EXTRA = "team2_game_extra";
    public static final String TEAM2_GAME_POINTS = "team2_game_points";
    public static final String TEAM2_GAME_TOTAL_POINTS = "team2_game_total_points";
    public static final String TEAM2_SCORE = "team2_score";
    public static final String SET_ID = "set_id";

    /**
     * The stored column names are "team1_points_original" and "team2_points_original", not the
     * constant names, so raw SQL must use these values.
     */
    public static final String TEAM1_GAME_POINTS_ORIGINAL = "team1_points_original";
    public static final String TEAM2_GAME_POINTS_ORIGINAL = "team2_points_original";

    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "pilota.db01";

    // Database creation sql statement
    /*
    game points - the set max points to win
    game date - the date at witch the game started
    game team - who were the players of each team
    game extra - extra points for the set
    team1_points - points on the game
    team1_total_points - how many points the team has on top
    team2_points - points on the game
    team2_total_points - how many points the team has on top
     */
    public static final String DATABASE_CREATE = "create table " + TABLE_NAME + "( " + COLUMN_ID
            + " integer primary key autoincrement, " + GAME_POINTS_SET + " integer not null, "+
            GAME_CARD_TYPE + " text not null, " + GAME_EXTRA + " integer default 0, " +
            GAME_DATE + " text not null, " + GAME_TEAM + " text not null, " +
            TEAM1_GAME_EXTRA + " integer default 0, " + TEAM1_GAME_POINTS + " integer default 0, " +
            TEAM1_GAME_TOTAL_POINTS + " integer default 0, " + TEAM1_SCORE + " integer default 0, " +
            TEAM2_GAME_EXTRA + " integer default 0, "+ TEAM2_GAME_POINTS +
            " integer default 0, " + TEAM2_GAME_TOTAL_POINTS + " integer default 0, " + TEAM2_SCORE +
            " integer default 0, " + TEAM1_GAME_POINTS_ORIGINAL + " integer default 0, " +
            TEAM2_GAME_POINTS_ORIGINAL + " integer default 0, " +
            SET_ID + " integer, " +
            " FOREIGN KEY(" + SET_ID +") REFERENCES " + PilotaSetDB.TABLE_NAME + "(" + COLUMN_ID + ") ON DELETE CASCADE);";


    /**
     * Only records the file name and version; the file is created or upgraded on the first
     * getReadableDatabase or getWritableDatabase call, not here.
     */
    public PilotaGameDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // set01 is created before game01, whose set_id column references set01(_id) with ON DELETE
        // CASCADE; the user table has no links to the others.
        database.execSQL(PilotaSetDB.DATABASE_CREATE);
        database.execSQL(DATABASE_CREATE);
        database.execSQL(PilotaUserDB.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the version change and returns without touching any table, so an upgrade run
        // through this helper keeps the existing schema and rows while the file is marked with the
        // new version.
        Log.w(PilotaGameDB.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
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

    /**
     * Returns a new array each call holding all 17 game01 column names as literals equal to the
     * constants above; set_id comes before the two original-points columns here but after them in
     * the create statement.
     */
    public static String[] allColumns() {

        return new String[]{ "_id", "game_points_set", "game_card_type_set", "game_extra",
                "game_date", "game_team",
                "team1_game_extra", "team1_game_points", "team1_game_total_points", "team1_score",
                "team2_game_extra", "team2_game_points", "team2_game_total_points", "team2_score",
                "set_id", "team1_points_original", "team2_points_original"};
    }

}
