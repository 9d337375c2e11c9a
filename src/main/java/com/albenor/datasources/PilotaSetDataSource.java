/*
 * Manages the SQLite table of sets, each holding two team scores, team names, a maximum point
 * count and text columns used for upload and tournament state. After open(), createSet inserts a
 * row with both scores at zero, and later calls change scores, names, the upload marker and
 * tournament details by _id. Read methods turn rows into PilotaSetClass objects through
 * cursorToPilotaSet, which depends on the position order of PilotaSetDB.allColumns().
 * getSetsToUpload filters on the same extra column that updateSetDB_EXTRA writes, and
 * getLastPilotaSetClass and deleteAllSets both build on getAllPilotaSets.
 */
package com.albenor.datasources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.DateFormat;
import android.util.Log;

import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbs.PilotaSetDB;

import java.util.ArrayList;
import java.util.List;

public class PilotaSetDataSource {

    /**
     * Set only by open(); every other method uses it, so open() must run first.
     */
    private SQLiteDatabase database;
    private PilotaSetDB setDbHelper;
    /**
     * Fixed column order shared by all reads; cursorToPilotaSet indexes into it by position.
     */
    private String[] allColumns = PilotaSetDB.allColumns();

    public PilotaSetDataSource(Context context) {
        setDbHelper = new PilotaSetDB(context);
    }

    public void open() throws SQLException {
        database = setDbHelper.getWritableDatabase();
        // Foreign key checks are per connection in SQLite, so they are switched on at each open
        // for any keys the schema declares.
        if(!database.isReadOnly()) {
            // Enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    public void close() {
        setDbHelper.close();
    }

    public PilotaSetClass createSet(int game_max_points) {
        ContentValues values = new ContentValues();

        // A new set starts at zero for both teams; current_game_no, team names, extra and
        // tournament are not written here and keep whatever the table gives them.
        values.put("score_team1", 0);
        values.put("score_team2", 0);
        values.put("game_max_points", game_max_points);

        // Current local time as formatted text, beginning with the year;
        // getAllPilotaSetsDateNewFirst sorts on this column.
        CharSequence theDate = DateFormat.format("yyyy-MM-ddTkk:mm:ss z", new java.util.Date());
        values.put("date", theDate.toString());

        // insert returns -1 on failure, in which case the read-back finds no row and the returned
        // object holds only default values.
        long insertId = database.insert("set01", null, values);

        Cursor cursor = getSetRowFromID(insertId);
        PilotaSetClass newPilotaSetClass = cursorToPilotaSet(cursor);
        cursor.close();

        return newPilotaSetClass;
    }

    /**
     * Writes both scores and the game counter together, replacing the stored values rather than
     * adding to them.
     */
    public void updateScore(long setId, int score_team1, int score_team2, int current_game_no) {

        ContentValues args = new ContentValues();
        args.put("score_team1", score_team1);
        args.put("score_team2", score_team2);
        args.put("current_game_no", current_game_no);
        try{
            // Any exception is caught and dropped, so the caller cannot tell whether the row
            // changed; the other update methods here behave the same way.
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public void updateTeam1Name(long setId, String team1_name) {

        ContentValues args = new ContentValues();
        // Changes only team1_name; the rest of the row is left as it was.
        args.put("team1_name", team1_name);
        try{
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public void updateTeam2Name(long setId, String team2_name) {

        ContentValues args = new ContentValues();
        // Changes only team2_name; the rest of the row is left as it was.
        args.put("team2_name", team2_name);
        try{
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public Cursor getSetRowFromID (long setId) {
        Cursor cursor = database.query("set01", allColumns,
                "_id = " + setId,
                null, null, null, null);

        // The cursor sits on the first row, or past the end if the id matches none; the caller
        // must close it.
        cursor.moveToFirst();
        return cursor;
    }

    public void deleteSet(PilotaSetClass pilotaSetClass) {
        long id = pilotaSetClass.getId();
        database.delete("set01", "_id"
                + " = " + id, null);
    }

    public void deleteAllSets(){
        // Ids are read first and each set is then removed with its own delete statement, so a set
        // added between the read and the deletes stays.
        List<PilotaSetClass> pilotaSetClassList = getAllPilotaSets();
        for(PilotaSetClass p : pilotaSetClassList) {
            database.delete("set01", "_id = " + p.getId(), null);
        }
    }

    public List<PilotaSetClass> getAllPilotaSets() {
        List<PilotaSetClass> pilotaSetClasses = new ArrayList<PilotaSetClass>();

        Cursor cursor;
        try{
            // Unsorted, so row order is whatever SQLite returns; a query error gives null instead
            // of a list.
            cursor = database.query("set01", allColumns, null, null, null, null, null);
        } catch(SQLiteException e){
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PilotaSetClass pilotaSetClass = cursorToPilotaSet(cursor);
            pilotaSetClasses.add(pilotaSetClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pilotaSetClasses;
    }

    public List<PilotaSetClass> getAllPilotaSetsDateNewFirst(){
        List<PilotaSetClass> pilotaSetClasses = new ArrayList<PilotaSetClass>();

        Cursor cursor;
        try {
            // Sorted by the date column, highest value first; with the year-first text written by
            // createSet, newer sets come first.
            cursor = database.query("set01", allColumns, null, null, null, null, "date DESC");
        }catch(SQLiteException e){
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PilotaSetClass pilotaSetClass = cursorToPilotaSet(cursor);
            pilotaSetClasses.add(pilotaSetClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pilotaSetClasses;
    }

    public PilotaSetClass getLastPilotaSetClass() {
        // Stays null both when the query fails and when the table has no rows.
        PilotaSetClass psc = null;
        List<PilotaSetClass> pilotaSetClassList = getAllPilotaSets();
        if(pilotaSetClassList != null){
            // Takes the final element of the unsorted list, e.g. with 3 sets n is 2; which set
            // that is depends on the order SQLite returned, not on its date.
            int n = pilotaSetClassList.size()-1;
            if (n>=0) {
                psc = pilotaSetClassList.get(n);
            }
        }
        return psc;
    }

    public PilotaSetClass cursorToPilotaSet (Cursor cursor) {
        PilotaSetClass pilotaSetClass = new PilotaSetClass();

        try{
            // Index 0 feeds the id, 1 the current game number, 2 the max points, 3 the number of
            // games, 4 the date, 5 extra, 6 and 7 the scores, 8 and 9 the names and 10 the
            // tournament text; the setters run out of index order, so an exception leaves every
            // setter after it unapplied.
            pilotaSetClass.setAny_extra(cursor.getString(5));
            pilotaSetClass.setCurrent_game_no(cursor.getInt(1));
            pilotaSetClass.setDate(cursor.getString(4));
            pilotaSetClass.setGame_max_points(cursor.getInt(2));
            pilotaSetClass.setId(cursor.getLong(0));
            pilotaSetClass.setNo_of_games(cursor.getInt(3));

            pilotaSetClass.setScore_team1(cursor.getInt(6));
            pilotaSetClass.setScore_team2(cursor.getInt(7));

            pilotaSetClass.setTeam1_name(cursor.getString(8));
            pilotaSetClass.setTeam2_name(cursor.getString(9));

            pilotaSetClass.setTournamentDetails(cursor.getString(10));

        } catch(Exception e) {
            // The error is logged and the partly filled object is still returned.
            Log.w("cursorToPilotaSet", e.getMessage());
        }

        return pilotaSetClass;
    }

    public void updateSetDB_EXTRA(long setId, String uploaded) {
        ContentValues args = new ContentValues();
        // Written to the extra column, which getSetsToUpload compares against its marker.
        args.put("extra", uploaded);
        try{
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public void updateSetDB_TournamentMatchDetails(long setId, long tournId, long matchId) {
        Log.d("PilotaSetDataSource", "updateSetDB_Tournament " + tournId + " " + matchId);
        ContentValues args = new ContentValues();
        // Stored as space-separated text, e.g. tournId 5 and matchId 12 give "5 12", replacing any
        // earlier value in the column.
        args.put("tournament", tournId + " " + matchId);
        try{
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public void updateSetDB_TournamentMatchDetails(long setId, long tournId, long matchId, int lastGameUploaded) {
        Log.d("PilotaSetDataSource", "updateSetDB_Tournament " + tournId + " " + matchId + " " + lastGameUploaded);
        ContentValues args = new ContentValues();
        // Same column with a third part, e.g. 5, 12 and 3 give "5 12 3", so the column can hold
        // two or three space-separated numbers depending on which overload wrote it last.
        args.put("tournament", tournId + " " + matchId + " " + lastGameUploaded);
        try{
            database.update("set01", args, "_id=" + setId, null);
        }catch(Exception exc){

        }
    }

    public List<PilotaSetClass> getSetsToUpload(String uploaded) {
        List<PilotaSetClass> pilotaSetClasses = new ArrayList<PilotaSetClass>();

        Cursor cursor;
        try{
            // The marker is bound as a parameter rather than joined into the clause;
            // String.valueOf turns a null argument into the text "null", which then matches only
            // that literal text.
            cursor = database.query("set01", allColumns, "extra = ?", new String[]{String.valueOf(uploaded)}, null, null, null);
        }catch(SQLiteException e){
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PilotaSetClass pilotaSetClass = cursorToPilotaSet(cursor);
            pilotaSetClasses.add(pilotaSetClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pilotaSetClasses;
    }


}
