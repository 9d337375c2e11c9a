/*
 * Holds the app's shared constants: fragment tags, database and column names, card tables, scoring
 * limits, status codes and server reply strings. It also has small static helpers for centred
 * toasts and string formatting. Every field is static final, so the class keeps no changing state.
 */
package com.albenor.utilities;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class InfoClass {
	
    
	/**
	 * These fragment tag strings each equal their own field name.
	 */
	public static final String pilotaUsersFragment="pilotaUsersFragment";
	public static final String pilotaInvitationsFragment="pilotaInvitationsFragment";
	
	/* Database constants */
	public static final String DATABASE_NAME = "pilota.db01";
	public static final String TABLE_NAME_USER = "user01";
	public static final String TABLE_NAME_GAME = "game01";
	public static final String TABLE_NAME_SET = "set01";
	public static final String USER_ID = "user_id";
	public static final String TOURN_ID = "tourn_id";
	public static final String ID_SET = "id_set";
	public static final String RIVAL_1 = "rival_1";
	public static final String RIVAL_2="rival_2";
	
	public static final String MATCH_ID="match_id";
	public static final String DATE="date";
	public static final String ID_GAME = "id_game";
	public static final String TEAM1 = "team1";
	public static final String TEAM2="team2";
	public static final String FRIENDLY="friendly";
	
	public static final String LEFT="left";
	public static final String RIGHT="right";
	public static final String PARTNER="partner";
	public static final String CLUBS="clubs";
	public static final String DIAMONDS="diamonds";
	public static final String HEARTS="hearts";
	public static final String SPADES="spades";
	
	/**
	 * FINISH_GAME and GAME_UPLOADED share the value 2, so any comparison against one also matches
	 * the other.
	 */
	public static final int UPLOAD_GAME=1; 
	public static final int UPDATE_SET=0;
	public static final int FINISH_GAME=2; 
	public static final int GAME_UPLOADED=2;
	
	/**
	 * Holds 32 entries, each a rank and a suit letter joined by ';', with the eight ranks A down
	 * to 7 repeated for each of four letters; splitting on ';' yields the two parts.
	 */
	public static final String[] CARDS = {"A;H", "K;H", "Q;H", "J;H", "10;H", "9;H", "8;H", "7;H","A;S", "K;S", "Q;S", "J;S", "10;S", "9;S","8;S", "7;S","A;C", "K;C", "Q;C", "J;C", "10;C", "9;C","8;C", "7;C","A;D", "K;D", "Q;D", "J;D", "10;D", "9;D","8;D", "7;D"};
	/**
	 * Each entry joins a rank and a number with ';'; the numbers add up to 62.
	 */
	public static final String[] KOZIA = {"A;11", "K;4", "Q;3", "J;20", "10;10", "9;14","8;0", "7;0"};
	/**
	 * Differs from KOZIA only for J (2 instead of 20) and 9 (0 instead of 14); these numbers add
	 * up to 30.
	 */
	public static final String[] MI_KOZIA = {"A;11", "K;4", "Q;3", "J;2", "10;10", "9;0","8;0","7;0"};
	
	public static final String TOURNAMENT = "tournament";
	public static final String TOURNAMENT_NO_INTERNET="tournament_no_internet";
	public static final String FB_SHOT="fb_shot"; 
	
	public static final String PLAYER = "Player";
	
    public static final int PILOTA_BAR_INTEGER=6;
    public static final int PILOTA_TRUNCATE_INTEGER=10;
    
    public static final int PILOTA_MAX_POINTS=162;
    public static final int PILOTA_NO_POINTS=0;
    public static final int PILOTA_MAX_PEXNIDI=80;
    public static final int PILOTA_KAPO=25;
    public static final int PILOTA_MAX_DILWSEIS=550;
    public static final int PILOTA_MIN_DILWSEIS=20;
    public static final int PILOTA_PISO=10;
    public static final int PILOTA_PENALTY_POINTS=16;
	/*set created is created entry for the database*/
	public static final int SET_CREATED=0;
	/**
	 * SET_CREATED, SET_UPDATED and SET_NOT_CREATED are 0, 1 and 3; no set status uses 2.
	 */
	public static final int SET_UPDATED=1;
	public static final int SET_NOT_CREATED=3;
	
	
	public static final String LOGGED_IN="logged_in";
	public static final String NOT_LOGGED="not_logged";
	/* status for upload*/
	public static final String GAME_UPLOAD_RESPONSE="Game Uploaded";
	public static final String SET_UPDATED_RESPONSE="Set Updated";
	public static final String SET_UPLOAD_RESPONSE="Set Uploaded";
	public static final String SET_ALREADY_UPLOADED_RESPONSE="Set already uploaded";
	public static final String MATCH_FINISHED_RESPONSE="Match Finished";
	public static final String DELETE_UPLOAD_RESPONSE="Set Deleted";
	
	public static final String GAME_DELETED_RESPONSE = "Game Deleted";
	public static final String ACCEPT = "accept";
	public static final String INVITATION_ID = "invitation_id";	
    public static final String IN_GAME = "in_game";
    
    /**
     * NO_USER and FRIENDLY_ID are both -1, so a stored id of -1 matches either one.
     */
    public static final long NO_USER=-1;
    public static final long FRIENDLY_ID=-1;
    /**
     * 7 × 60 × 1000 = 420,000 milliseconds, which is seven minutes.
     */
    public static final long WAKELOCK_TIMEOUT= 7*60*1000;
	
	public static final String  GOOGLE_PLAY_ID="com.albenor";
	public static final String  EMAIL_ADDRESS="hi@pilota.example";
	public static final String  SUBJECT="Pilota Android Feedback";
	public static final String  FACEBOOK_APP_ID="YOUR_FACEBOOK_APP_ID";
	public static final String  SERVER_URL="http://pilota.example/";
	 public static final String  LOCALYTICS_ID="YOUR_LOCALYTICS_APP_KEY";
	public static final String  repilo_app_id="YOUR_APP_ID";
	
	
	public static final String  NFC_PILO="application/vnd.pilotaNFC";
	public static final int DATABASE_VERSION = 5;
	
	
	/*Toast messages with size variation*/
	 public static void toastMsgBoxLong(String sResponse, Context activity)
	    {
	    	// Centres the toast with zero offsets instead of the default position; the short
	    	// variant below differs only in duration.
	    	Toast toast = Toast.makeText(activity, sResponse, Toast.LENGTH_LONG);
	    	toast.setGravity(Gravity.CENTER, 0, 0);
	    	toast.show();
	    }

	 public static void toastMsgBoxShort(String sResponse, Context activity)
	    {
	    	Toast toast = Toast.makeText(activity, sResponse, Toast.LENGTH_SHORT);
	    	toast.setGravity(Gravity.CENTER, 0, 0);
	    	toast.show();
	    }
	
	/**
	 * Puts ": " after the class name and ", " before every extra string. For example,
	 * stringAdder("Game", "a", "b") gives "Game: , a, b", and with no extra strings the result is
	 * "Game: ".
	 */
	public static String stringAdder(String classname, String... str)
	{
		String temp=classname+": ";
		for(String s : str){
			temp+=", "+s;
		}
		return temp;
	}
	
	/**
	 * Returns only the first character, upper-cased: "pilota" gives "P". An empty string throws
	 * StringIndexOutOfBoundsException and null throws NullPointerException.
	 */
	public static String truncAndCapitalise(String s)
	{
		return String.valueOf(s.toUpperCase().charAt(0));
	}
	

}
