/*
 * Stores login records (user, username and token) in a SQLite user table and turns rows into
 * PilotaUserClass objects. open() must be called before anything else, because it obtains the
 * database that every query uses. Rows are found by _id, by username or as the row with the
 * highest _id, and updateToken rewrites the token of each row with a given username. Username
 * lookups use bound parameters, while id lookups build the where clause from the numeric id.
 */
package com.albenor.datasources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.dbs.PilotaUserDB;

import java.util.ArrayList;
import java.util.List;

public class PilotaUserDataSource {

    /**
     * Null until open(); shared by every method.
     */
    private SQLiteDatabase database;
    private PilotaUserDB userDbHelper;
    private String[] allColumns = PilotaUserDB.allColumns();

    public PilotaUserDataSource(Context context) {
        userDbHelper = new PilotaUserDB(context);
    }

    public void open() throws SQLException {
        database = userDbHelper.getWritableDatabase();
        // Foreign key checks are per connection, so they are switched on at each open for any keys
        // the schema declares.
        if(!database.isReadOnly()) {
            // Enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    public void close() {
        userDbHelper.close();
    }

    public PilotaUserClass createUser(String user, String username, String token) {
        ContentValues values = new ContentValues();

        values.put("username", username);
        values.put("user", user);
        values.put("token", token);

        // Stays null if the insert, the read-back or the mapping throws, so callers receive null
        // on failure instead of an exception.
        PilotaUserClass puc = null;
        try {
            long insertId = database.insert("user01", null, values);
            Cursor cursor = getUserRowFromID(insertId);
            puc = cursorToPilotaUser(cursor);
            cursor.close();
        } catch (Exception e){}

        return puc;
    }

    public void updateToken(String token, String username) {

        ContentValues args = new ContentValues();
        args.put("token", token);
        try{
            // Changes every row whose username matches, or none if no row matches; errors are
            // dropped.
            database.update("user01", args, "username = ?", new String[]{String.valueOf(username)});
        }catch(Exception exc){

        }
    }

    public Cursor getUserRowFromUsername (String username) {
        Cursor cursor;

        try {
            cursor = database.query("user01", allColumns,
                    "username = ?",
                    new String[]{String.valueOf(username)}, null, null, null);
            // The cursor is left on the first match, or past the end if none; null comes back only
            // on a query error, and the caller must close a non-null cursor.
            cursor.moveToFirst();
        } catch (SQLiteException e) {
            cursor = null;
        }

        return cursor;
    }

    public Cursor getUserRowFromID (long userId) {
        Cursor cursor = database.query("user01", allColumns,
                "_id = " + userId,
                null, null, null, null);

        cursor.moveToFirst();
        return cursor;
    }

    public void deleteUser(PilotaUserClass pilotaUserClass) {
        long id = pilotaUserClass.getId();
        database.delete("user01", "_id"
                + " = " + id, null);
    }

    public void deleteAllUsers() {
        List<PilotaUserClass> pilotaUserClassList = getAllPilotaUsers();
        // Users are removed one delete statement at a time, using the ids read by
        // getAllPilotaUsers.
        for(PilotaUserClass p : pilotaUserClassList) {
            database.delete("user01", "_id = " + p.getId(), null);
        }
    }

    public List<PilotaUserClass> getAllPilotaUsers() {
        List<PilotaUserClass> pilotaUserClasses = new ArrayList<PilotaUserClass>();

        Cursor cursor;
        try {
            // A query error returns null instead of an empty list.
            cursor = database.query("user01", allColumns, null, null, null, null, null);
        } catch (SQLiteException e) {
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PilotaUserClass pilotaUserClass = cursorToPilotaUser(cursor);
            pilotaUserClasses.add(pilotaUserClass);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pilotaUserClasses;
    }

    public PilotaUserClass cursorToPilotaUser (Cursor cursor) {
        PilotaUserClass pilotaUserClass = new PilotaUserClass();

        try{
            // Indexes assume the allColumns order: 0 id, 1 username, 2 user, 3 token; a failed
            // read is logged, and the fields after it stay unset.
            pilotaUserClass.setId(cursor.getLong(0));
            pilotaUserClass.setUsername(cursor.getString(1));
            pilotaUserClass.setUser(cursor.getString(2));
            pilotaUserClass.setToken(cursor.getString(3));

        } catch(Exception e) {
            Log.w("PilotaUser cursor", e.getMessage());
        }

        return pilotaUserClass;
    }

    public Cursor getLastFromDB() {
        Cursor cursor;

        try {
            // A null projection returns every table column in table order rather than the
            // allColumns order; the subquery picks the largest _id, so an empty table gives an
            // empty cursor.
            cursor = database.query("user01", null,
                    "_id = (select MAX(_ID) from user01)",
                    null, null, null, null);

            cursor.moveToFirst();
        } catch (SQLiteException e) {
            // Errors are logged and null is returned; callers must check for null and close a
            // returned cursor.
            Log.w("Database error getLastFromDB", e.getMessage());
            cursor = null;
        }
        return cursor;
    }



}
