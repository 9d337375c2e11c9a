/*
 * Wraps a SQLite table of single games, each linked to a set through set_id, and turns its rows
 * into PilotaGameClass objects. A caller builds the source, calls open() to get the writable
 * database, then inserts, updates, reads or deletes rows, and calls close() when done. Every read
 * uses the column list from PilotaGameDB, and cursorToPilotaGame maps each position of that list
 * to a field, so the two must keep the same order. Per-team scores are written after a game is
 * created, through updateTeamPoints, which picks its columns by team number.
 */
package com.albenor.datasources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.DateFormat;

import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbs.PilotaGameDB;

import java.util.ArrayList;
import java.util.List;

public class PilotaGameDataSource {

    /**
     * Null until open() runs, and every query, insert, update and delete goes through it, so
     * open() must be called before any other method.
     */
    private SQLiteDatabase database;
    private PilotaGameDB gameDbHelper;
    /**
     * Projection used by every read here; cursorToPilotaGame reads its values by position in this
     * array.
     */
    private String[] allColumns = PilotaGameDB.allColumns();

    public PilotaGameDataSource(Context context) {
        gameDbHelper = new PilotaGameDB(context);
    }

    public void open() throws SQLException {
        database = gameDbHelper.getWritableDatabase();
        // SQLite leaves foreign key checks off by default and sets them per connection, so they
        // are switched on at each open for any keys the schema declares.
        if(!database.isReadOnly()) {
            // Enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;");
        }

    }

    public void close() {
        // Closing the helper also closes the database it handed out, so open() must be called
        // again before further use.
        gameDbHelper.close();
    }

    /**
     *
     * @param game_points_set the points set for the game
     * @param game_extra the extra value of the game
     * @param game_card_type the card type of the game
     * @param game_team the team value of the game
     * @param set_id the reference of the set in which the game was done
     * @return an instance of the class with the newly created game
     */
    public PilotaGameClass createGame(int game_points_set, int game_extra, String game_card_type, String game_team,
                                         long set_id) {
        ContentValues values = new ContentValues();

        values.put("game_points_set", game_points_set);
        values.put("game_card_type_set",game_card_type);
        values.put("game_extra", game_extra);
        // The timestamp is stored as formatted text built from the device's current local time.
        values.put("game_date", DateFormat.format("yyyy-MM-ddTkk:mm:ss z ", new java.util.Date()).toString());
        values.put("game_team",game_team);
        values.put("set_id",set_id);

        // insert returns the new row id, or -1 if the row was rejected; with -1 the read-back
        // below finds no row, and cursorToPilotaGame returns an object holding only default
        // values.
        long insertId = database.insert("game01", null, values);

        // The row is read back so the returned object carries the _id the database assigned.
        Cursor cursor = getGameRowFromID(insertId);
        PilotaGameClass newPilotaGameClass = cursorToPilotaGame(cursor);
        cursor.close();

        return newPilotaGameClass;
    }

    /**
     *
     * @param gameId primary key of the game
     * @param team values 1 or 2 indicating team 1 or team 2
     */
    public void updateTeamPoints(long gameId, int team, int team_score, int team_game_points,
                                    int team_game_extra, int team_game_total_points,
                                    int team_game_points_original) {

        ContentValues args = new ContentValues();

        // Column names are built from the team number, e.g. team 2 gives Team2_score,
        // Team2_game_points, Team2_game_extra and so on, so the number decides which half of the
        // row changes.
        args.put("Team" + team + "_score", team_score);
        args.put("Team" + team + "_game_points", team_game_points);
        args.put("Team" + team + "_game_extra", team_game_extra);
        args.put("Team" + team + "_game_total_points", team_game_total_points);
        args.put("Team" + team + "_points_original", team_game_points_original);

        try{
            // Any exception from the update is caught and dropped, so the method returns normally
            // whether or not a row changed.
            database.update("game01", args, "_id=" + gameId, null);
        }catch (Exception exc){
        }
    }

    public Cursor getGameRowFromID (long gameId) {
        Cursor cursor = database.query("game01", allColumns,
                "_id = " + gameId,
                null, null, null, null);

        // The cursor is left on the first row, or past the end if no row has this id; the caller
        // owns it and must close it.
        cursor.moveToFirst();
        return cursor;
    }

    public void deleteGame(PilotaGameClass pilotaGameClass) {
        long id = pilotaGameClass.getId();
        // Only the id of the object is used; its other fields play no part in the delete.
        database.delete("game01", "_id"
                + " = " + id, null);
    }

    public void deleteGameById(long gameID) {
        database.delete("game01", "_id"
                + " = " + gameID, null);
    }

    public List<PilotaGameClass> getAllPilotaGameBySetID(long setID){
        List<PilotaGameClass> pilotaGameClasses = new ArrayList<PilotaGameClass>();

        Cursor cursor;

        try {
            // Rows come back in no stated order, and a query error returns null rather than an
            // empty list.
            cursor = database.query("game01", allColumns, "set_id = " + setID, null, null, null, null);
        }catch (SQLiteException se) {
            return null;
        }

        cursor.moveToFirst();
        // With no matching rows moveToFirst leaves the cursor past the end, so the loop never runs
        // and an empty list is returned.
        while (!cursor.isAfterLast()) {
            PilotaGameClass pilotaGameClass = cursorToPilotaGame(cursor);
            pilotaGameClasses.add(pilotaGameClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pilotaGameClasses;
    }
    public List<PilotaGameClass> getAllPilotaGame() {
        List<PilotaGameClass> pilotaGameClasses = new ArrayList<PilotaGameClass>();

        Cursor cursor;
        try {
            // Same steps as getAllPilotaGameBySetID but without a filter, so games of every set
            // are returned together.
            cursor = database.query("game01", allColumns, null, null, null, null, null);
        } catch(SQLiteException se) {
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PilotaGameClass pilotaGameClass = cursorToPilotaGame(cursor);
            pilotaGameClasses.add(pilotaGameClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return pilotaGameClasses;
    }

    public PilotaGameClass cursorToPilotaGame (Cursor cursor) {
        PilotaGameClass pilotaGameClass = new PilotaGameClass();

        try{
            // Positions follow the allColumns order, which is not grouped by team: team 1 values
            // come from 6 to 9, team 2 from 10 to 13, set_id from 14 and the two original-point
            // values from 15 and 16.
            pilotaGameClass.setId(cursor.getLong(0));
            // Columns 1 and 3 are read as text and parsed; a null or non-numeric value throws, and
            // the catch then skips every later setter, leaving those fields at their defaults.
            pilotaGameClass.setGame_points_set(Integer.parseInt(cursor.getString(1)));
            pilotaGameClass.setGame_card_type_set(cursor.getString(2));
            pilotaGameClass.setGame_extra(Integer.parseInt(cursor.getString(3)));
            pilotaGameClass.setGame_date(cursor.getString(4));
            pilotaGameClass.setGame_team(cursor.getString(5));
            pilotaGameClass.setSet_id(cursor.getLong(14));

            pilotaGameClass.setTeam1_score(cursor.getInt(9));
            pilotaGameClass.setTeam2_score(cursor.getInt(13));

            pilotaGameClass.setTeam1_game_extra(cursor.getInt(6));
            pilotaGameClass.setTeam2_game_extra(cursor.getInt(10));

            pilotaGameClass.setTeam1_game_points(cursor.getInt(7));
            pilotaGameClass.setTeam2_game_points(cursor.getInt(11));

            pilotaGameClass.setTeam1_game_total_points(cursor.getInt(8));
            pilotaGameClass.setTeam2_game_total_points(cursor.getInt(12));

            pilotaGameClass.setTeam1_game_points_original(cursor.getInt(15));
            pilotaGameClass.setTeam2_game_points_original(cursor.getInt(16));

        } catch(Exception e) {
        }

        // May be only partly filled, since no read error reaches the caller.
        return pilotaGameClass;
    }
}
