/*
 * Lets the user record the result of one game of a set: it loads the game and set rows whose ids
 * come from the intent, shows the team names, any earlier points and declarations, the game's
 * value and suit, and collects new points and declaration values, the declarations through an
 * on-screen keyboard built in code. Focus-loss listeners and the verify methods fill in and check
 * the fields, then PilotaCalculator works out the result from pilotaGameClass and pilotaSetClass
 * and hands back updated objects that replace those shared fields. A non-cancelable dialog shows
 * the outcome; its OK button saves both rows and moves to the next game or the finish screen, with
 * a tournament upload on the next-game path, while its cancel button reloads the rows from the
 * database. Most database work opens all three data sources afresh and closes them again straight
 * after.
 */
package com.albenor.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.MenuActivityHelper;
import com.albenor.utilities.PilotaCalculator;
import com.albenor.utilities.WebPost;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own spinner listener and keyboard action listener; of the keyboard callbacks only
 * onText changes anything, so key presses reach the declaration fields as text.
 */
@SuppressWarnings("deprecation")
public class PilotaGameActivityCustomKeyboard extends MenuActivityHelper implements
		OnItemSelectedListener, OnKeyboardActionListener {
	public final static String TAG = "PilotaGameActivityCustomKeyboard";

	//database
	private PilotaGameDataSource pilotaGameDataSource;
	/**
	 * Recreated by every openDatabase call, so these references are only usable between an
	 * openDatabase and the closeDatabase that follows it.
	 */
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaUserDataSource pilotaUserDataSource;
	
	/**
	 * In-memory copies of the current game and set rows; form input and the calculator's output
	 * change them, and getFromDB overwrites them from the database when a result is rejected in
	 * the dialog.
	 */
	private PilotaGameClass pilotaGameClass;
	private PilotaSetClass pilotaSetClass;
	/**
	 * Built anew for each lost, kapo or calculate action from the current game and set objects.
	 */
	private PilotaCalculator pilotaCalculator;
	private PilotaUserClass pilotaUserClass;
	
	private SharedPreferences sharedPrefs;
	/**
	 * Stays null when the stay-awake preference was off during onCreate; onResume and onPause
	 * check for that.
	 */
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Taken from the application's logged-in user rather than from the intent; compared with
	 * InfoClass.NO_USER before any tournament upload.
	 */
	private long userID;
	private long setID;
	private long gameID;
	/**
	 * True when the intent marks this game as reopened for editing; it changes what back does and
	 * makes the upload delete the old web game first.
	 */
	private boolean fromEdit;	
	private Button calculate;
	private EditText points;
	private EditText points2;
	private EditText dilosis;
	private EditText dilosis2;
	private Spinner spinner_quick_bt;
	private TextView game_set;
	private ImageView suit_set;

	/**
	 * Copied from the calculator; decides whether the dialog's OK leads to the finish screen or to
	 * the next game.
	 */
	private boolean gameIsFinished;
	
	private TextView insert_point;
	private TextView team1_text;
	private TextView team2_text;
	private TextView points_text;
	private TextView dilwseis_text;
	private TextView quick_buttons_text;
	
	/**
	 * Built in code by addKeyboardView rather than declared in the layout; touching a declaration
	 * field shows it, and losing focus or touching elsewhere hides it.
	 */
	private KeyboardView kbdView;
	
	private final static int HELP_PAGE_ID = 11;
	
	/**
	 * Message case from the calculator; resultsMsg knows cases 1 to 8, so the starting 0 would
	 * show the Cannot_Happen text.
	 */
	private int results_msg_case = 0;
	
	private LocalyticsSession localyticsSession;
	/**
	 * Used only after the results dialog, for tournament uploads in nextGame.
	 */
	private WebPost webPost;

	Handler myHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pilota_game);
		setTitle(R.string.pilota_game_title);
				
		// Order matters: the intent extras give the ids getFromDB reads, and
		// initialiseLayoutComponents fills the views from the rows getFromDB loaded.
		getExtrasFromIntent();
        getFromDB();
		initialiseLayoutComponents();
		addLayoutComponentsListener();
		
		// Must be set before setPowerManager runs, and onResume reads it again.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The declaration focus listeners added above refer to kbdView, which only exists from
		// here, but they fire only on later focus changes.
		addKeyboardView();
		kbdView.setOnKeyboardActionListener(this);
		 
		super.setHelpPageId(HELP_PAGE_ID);
		
		setPowerManager();
		
		inititateLocalytics();

		Log.d(TAG, "Activity running on thread " + Thread.currentThread().getId());

		webPost = new WebPost(this);
	}

	private void setPowerManager() {
		// The stay-awake preference counts as on when it was never set.
		if (sharedPrefs.getBoolean(getString(R.string.prefs_stay_awake_key), true)){
			//prevent the screen from going to sleep
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
			// Without reference counting, the extra acquire from onResume and the single release
			// in onPause stay balanced; the timed acquire also lets the lock lapse on its own
			// after InfoClass.WAKELOCK_TIMEOUT.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(InfoClass.WAKELOCK_TIMEOUT);
		}
	}

	private void inititateLocalytics() {
		// Start the session and upload any data
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");  // Context used to access device resources
		localyticsSession.open();                // open the session
		localyticsSession.upload();              // upload any data
	}


	@Override
	public void onResume(){
		super.onResume();
		// Reopened on each resume to pair with the close in onPause; on first start it follows the
		// open already done in onCreate.
		localyticsSession.open();
		// Re-acquires only a lock created in onCreate, for example one whose timeout has run out;
		// turning the preference on later does not create one.
		if (sharedPrefs.getBoolean(getString(R.string.prefs_stay_awake_key), true)){
			//prevent the screen from going to sleep
			if(wakeLock != null && (!wakeLock.isHeld())){
					wakeLock.acquire(InfoClass.WAKELOCK_TIMEOUT);
			}
		}
	}

	
    @Override
    public void onPause(){
		// The analytics session is closed and its data uploaded before the base pause runs.
		localyticsSession.close();
		localyticsSession.upload();
		// Skips the release when no lock was created or its timeout already freed it.
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
		}
		
		super.onPause();
	}

	/**
	 * Needs pilotaGameClass and pilotaSetClass already loaded by getFromDB; both font files are
	 * read from the app's assets.
	 */
	private void initialiseLayoutComponents() {
    	game_set = (TextView)findViewById(R.id.game_score_page);
    	suit_set = (ImageView)findViewById(R.id.suit_image_score);
    	
    	Typeface SchoolBook = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
    	
    	points = (EditText)findViewById(R.id.pontoi);
		points2 = (EditText)findViewById(R.id.pontoi2);
		dilosis = (EditText)findViewById(R.id.dilosis);
		dilosis2 = (EditText)findViewById(R.id.dilosis2);
    	
		points.setTypeface(SchoolBook);
		points2.setTypeface(SchoolBook);
		dilosis.setTypeface(SchoolBook);
		dilosis2.setTypeface(SchoolBook);
		game_set.setTypeface(SchoolBook);
		
		Typeface CaudexBold = Typeface.createFromAsset(getAssets(), "fonts/Caudex_Bold.ttf");
		
		calculate = (Button)findViewById(R.id.calculate_button);
		insert_point = (TextView)findViewById(R.id.title2_textView);
		team1_text = (TextView)findViewById(R.id.team1_textView);		
		team2_text = (TextView)findViewById(R.id.team2_textView);
	
		points_text = (TextView)findViewById(R.id.Points_textView);
		dilwseis_text = (TextView)findViewById(R.id.Dilwseis_textView);
		quick_buttons_text = (TextView)findViewById(R.id.title3_textView);
		
		team1_text.setText(pilotaSetClass.getTeam1_name());
		team2_text.setText(pilotaSetClass.getTeam2_name());
		
		//add the extra from previous game if they are in the database
		if(pilotaGameClass.getTeam1_game_extra() != 0){
			// Declarations are stored in tens and shown in points, so a stored 3 appears as "30";
			// getExtraFromLayout divides by 10 on the way back. A stored 0 leaves the field blank.
			dilosis.setText(String.valueOf(pilotaGameClass.getTeam1_game_extra()*10));
		}
		if(pilotaGameClass.getTeam2_game_extra() != 0){
			dilosis2.setText(String.valueOf(pilotaGameClass.getTeam2_game_extra()*10));
		}
		
		//show the correct points of the game per team
		if (pilotaGameClass.getTeam1_game_points() != 0 ) {
				// The test uses the stored game points but the field shows the original typed
				// value, so a reopened game shows what was entered; zero leaves the field blank.
				points.setText(String.valueOf(pilotaGameClass.getTeam1_game_points_original()));
		}
	
		if (pilotaGameClass.getTeam2_game_points() != 0) {
				points2.setText(String.valueOf(pilotaGameClass.getTeam2_game_points_original()));
		}
		
		//points for game
		game_set.setText(String.valueOf(pilotaGameClass.getGame_points_set()));
		
		// background for circle or open/close
		if( pilotaGameClass.getGame_extra()==2 ){
			game_set.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_large));
		} else if( pilotaGameClass.getGame_extra()==4 ){
			game_set.setBackgroundDrawable(getResources().getDrawable(R.drawable.closed_open));
		}
		
		// image for the suit of the game
		String card_suit = pilotaGameClass.getGame_card_type_set();
				// String.matches with a plain word acts as a whole-string compare here; a suit
				// other than these four leaves the layout's image in place.
				if(card_suit.matches("diamonds")){
					suit_set.setImageDrawable(getResources().getDrawable(R.drawable.diamonds_carved_pr));
				} else if(card_suit.matches("spades")){
					suit_set.setImageDrawable(getResources().getDrawable(R.drawable.spades_carved_pr));
				} else if(card_suit.matches("clubs")){
					suit_set.setImageDrawable(getResources().getDrawable(R.drawable.clubs_carved_pr));
				} else if (card_suit.matches("hearts")){
					suit_set.setImageDrawable(getResources().getDrawable(R.drawable.hearts_carved_pr));
				}
		
		calculate.setTypeface(CaudexBold);
		insert_point.setTypeface(CaudexBold);
		team1_text.setTypeface(CaudexBold);
		team2_text.setTypeface(CaudexBold);
		points_text.setTypeface(CaudexBold);
		dilwseis_text.setTypeface(CaudexBold);
		quick_buttons_text.setTypeface(CaudexBold);
		
		highlightTeamThatSetGame();
			        	
        createQuickBtSpinner();
	}

	private void highlightTeamThatSetGame() {
		// The team that set the game is shown in blue and the other in white. String.valueOf turns
		// a null team into the text "null", which matches neither branch and leaves both names in
		// their layout colours.
		String team_string = String.valueOf(pilotaGameClass.getGame_team());
		if(team_string.matches("team1")){
			team1_text.setTextColor(getResources().getColor(R.color.blue));
			team2_text.setTextColor(getResources().getColor(R.color.white));
		} else if (team_string.matches("team2")) {
			team1_text.setTextColor(getResources().getColor(R.color.white));
			team2_text.setTextColor(getResources().getColor(R.color.blue));
		}
	}


	/**
	 * Point fields use the system keyboard and complete each other on blur; declaration fields use
	 * the custom keyboard and are range-checked on blur.
	 */
	private void addLayoutComponentsListener(){
    	points.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
				// Runs only when the field loses focus with something typed, so an empty field is
				// left for verifyScreen to fill later.
				if (hasFocus == false && !points.getText().toString().matches("")) {
			    		/*
			    		 * 250 (kapo) sets the other team's points to 0,
			    		 * else set points B to 162 - points A
			    		 */
			    		if (points.getText().toString().matches(String.valueOf(250))) {
							points2.setText("0");
						} else {
							// The complement can go negative: typing more than
							// InfoClass.PILOTA_MAX_POINTS, other than 250, gives the other field a
							// negative number, which the check below catches by clearing both
							// fields.
							points2.setText(String.valueOf(InfoClass.PILOTA_MAX_POINTS - Integer.parseInt(points.getText().toString())));
						}
			    		
			    		//check for negative values
						if (Integer.parseInt(points.getText().toString()) < 0 || Integer.parseInt(points2.getText().toString()) < 0) {
							points.setText("");
							points2.setText("");
							InfoClass.toastMsgBoxLong(getResources().getString(R.string.verify_points_not_negative),getApplicationContext());
						} 
			        } 
				
				} catch (NumberFormatException e){
					points.setText("");
					InfoClass.toastMsgBoxShort(getResources().getString(R.string.verify_points_not_negative),getApplicationContext());
				}
			}
		});
    	
    	points2.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
				// Mirror of the listener above with the two point fields swapped.
				if (hasFocus == false && !points2.getText().toString().matches("")) {
			    		if (points2.getText().toString().matches(String.valueOf(250))) {
							points.setText("0");
						} else {
							points.setText(String.valueOf(InfoClass.PILOTA_MAX_POINTS - Integer.parseInt(points2.getText().toString())));
						}
			        
			    		//check for negative values
			    		if (Integer.parseInt(points.getText().toString()) < 0 || Integer.parseInt(points2.getText().toString()) < 0) {
							points.setText("");
							points2.setText("");
							
							InfoClass.toastMsgBoxLong(getResources().getString(R.string.verify_points_not_negative),getApplicationContext());
						}
						}
					} catch (NumberFormatException e){
			    		points2.setText("");
						InfoClass.toastMsgBoxShort(getResources().getString(R.string.verify_points_not_negative),getApplicationContext());
				}
			}
		});
    	
    	dilosis.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
			    	// Gaining focus only hides the system keyboard; the custom keyboard is shown
			    	// by the touch listener further down.
			    	if (hasFocus) {
			    		hideDefaultKeyboard();
					} else {
						// GONE also frees the keyboard's space, unlike the INVISIBLE used by
						// onTouchEvent.
						kbdView.setVisibility(View.GONE);
						if (!dilosis.getText().toString().matches("")) {
							
							// check for max diloseis (550)
							if (Integer.parseInt(dilosis.getText().toString()) > InfoClass.PILOTA_MAX_DILWSEIS) {
								InfoClass.toastMsgBoxShort(getResources().getString(R.string.dilwseis_above_pilotta) + " " + String.valueOf(InfoClass.PILOTA_MAX_DILWSEIS), getApplicationContext());
								dilosis.setText("");
							}
							// Refills a just-cleared field with "0" so the next parseInt does not
							// throw; it also zero-fills a blank dilosis2, which verifyDilwseis
							// parses too.
							setDilwseistoZeroIfBlank();
							
							//check for min diloseis (20)
							if (Integer.parseInt(dilosis.getText().toString()) < InfoClass.PILOTA_MIN_DILWSEIS && Integer.parseInt(dilosis.getText().toString()) != 0) {
								// A nonzero value under InfoClass.PILOTA_MIN_DILWSEIS is rejected
								// while 0 stays allowed; so a value above the maximum, cleared and
								// turned into "0" above, passes here.
								InfoClass.toastMsgBoxLong(getResources().getString(R.string.dilwseis_below_pilotta) +" "+ String.valueOf(InfoClass.PILOTA_MIN_DILWSEIS), getApplicationContext());
								dilosis.setText("");
							}
							setDilwseistoZeroIfBlank();
							
							// Last checks, shared with the calculate path: each field a multiple
							// of 10 and at most one team above 21.
							verifyDilwseis();
						}
					}
				} catch (NumberFormatException e){
					// Unparsable text, such as a number too large for int, becomes "0" rather than
					// blank.
					dilosis.setText("0");
				}
			}
		});
    	
    	// Same checks as for dilosis, on the second team's field.
    	dilosis2.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
			    	if (hasFocus) {
			    		hideDefaultKeyboard();
					} else {
						kbdView.setVisibility(View.GONE);
						if(!dilosis2.getText().toString().matches("")) {
							
							// check for max diloseis (550)
							if (Integer.parseInt(dilosis2.getText().toString()) > InfoClass.PILOTA_MAX_DILWSEIS) {
								InfoClass.toastMsgBoxShort(getResources().getString(R.string.dilwseis_above_pilotta) + " " + String.valueOf(InfoClass.PILOTA_MAX_DILWSEIS), getApplicationContext());
								dilosis2.setText("");
							}
							setDilwseistoZeroIfBlank();
							
							//check for min diloseis (20)
							if (Integer.parseInt(dilosis2.getText().toString()) < InfoClass.PILOTA_MIN_DILWSEIS && Integer.parseInt(dilosis2.getText().toString()) != 0) {
								InfoClass.toastMsgBoxLong(getResources().getString(R.string.dilwseis_below_pilotta) +" "+ String.valueOf(InfoClass.PILOTA_MIN_DILWSEIS), getApplicationContext());
								dilosis2.setText("");
							}
							setDilwseistoZeroIfBlank();
							
							verifyDilwseis();
						}
					}
				} catch (NumberFormatException e){
					dilosis2.setText("0");
				}
			}
		});
    	
    	// show the special keyboard for extra
    	dilosis.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the field's own touch handling is skipped;
				// focus is requested by hand and the custom keyboard shown. It runs for every
				// touch event on the field, not only taps.
				dilosis.requestFocus();
				kbdView.setVisibility(View.VISIBLE);
				return true;
			}
		});
    	
    	dilosis2.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dilosis2.requestFocus();
				kbdView.setVisibility(View.VISIBLE);
				return true;
			}
		});
	}
	
	private void getExtrasFromIntent(){
		// Expects extras to be present; a missing id reads as 0 and a missing fromEdit as false.
		Bundle extras = getIntent().getExtras();
        gameID = extras.getLong("id_game");
        setID = extras.getLong("id_set");
        // The user id comes from the application, not from the "user_id" extra that this activity
        // puts into the intents it starts.
        userID = ((ApplicationClass)this.getApplication()).getLoggedUserId();
        fromEdit = extras.getBoolean("fromEdit", false);
	}

	private void getFromDB() {
		// Opens all three sources though only game and set are read; each cursor is closed before
		// the sources are.
		openDatabase();  // open the db
        
        Cursor cursor = pilotaGameDataSource.getGameRowFromID(gameID);        
        pilotaGameClass = pilotaGameDataSource.cursorToPilotaGame(cursor);
        cursor.close();
        
        cursor = pilotaSetDataSource.getSetRowFromID(setID);        
        pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
        cursor.close();
        
        closeDatabase();
	}

	/**
	 * Closes all three sources, so it must follow openDatabase, which creates them.
	 */
	private void closeDatabase() {
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();
	}

	/**
	 * Creates new data source objects on every call instead of reusing old ones, so each
	 * open/close pair stands on its own.
	 */
	private void openDatabase() {
		//open pilota's set database
        pilotaSetDataSource = new PilotaSetDataSource(this);
        pilotaSetDataSource.open();
        
        //open pilota's game database
        pilotaGameDataSource = new PilotaGameDataSource(this);
        pilotaGameDataSource.open();
        
        //open pilota's user database
        pilotaUserDataSource = new PilotaUserDataSource(this);
        pilotaUserDataSource.open();
	}
	
	
    /**************************************************************************************************
 	* onClick methods for buttons
 	**************************************************************************************************/	
	
	public void lost(View view) {
		localyticsSession.tagEvent("LostGame Button");
		if (pilotaGameClass.getGame_team().matches("team1")) {
			lostGame("left");
		} else if (pilotaGameClass.getGame_team().matches("team2")) {
			lostGame("right");
		} else {
			// Any other team value only shows the Cannot_Happen message.
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.Cannot_Happen), getApplicationContext());
		}
	}
	
	public void kapo(View view) {
		localyticsSession.tagEvent("Kapo Button");
		if (pilotaGameClass.getGame_team().matches("team1")) {
			kapoGame("left");
		} else if (pilotaGameClass.getGame_team().matches("team2")) {
			kapoGame("right");
		} else {
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.Cannot_Happen), getApplicationContext());
		}
	}
	
	private void lostGame(String team_side) {
		// Clearing focus first lets the focused field's focus-loss listener check and fill it
		// before any value is read.
		getCurrentFocus().clearFocus();
		// On this path verifyScreenSpecial drops the typed points, so only the declarations are
		// checked.
		if (verifyScreenSpecial() == true) {
			getExtraFromLayout();
			
			pilotaCalculator = new PilotaCalculator(pilotaGameClass, getApplicationContext(), pilotaSetClass);
			pilotaCalculator.gamelost(team_side);
			
			getCalculatedDataAndFinish();
		}
	}
	
	/**
	 * Takes the calculator's updated game and set objects and its outcome, then shows the results
	 * dialog; nothing is saved until that dialog's OK.
	 */
	private void getCalculatedDataAndFinish() {
		// get data from PilotaCalculator: pilotaGameClass and pilotaSetClass		
		pilotaGameClass = pilotaCalculator.getPilotaGameClass();		
		pilotaSetClass = pilotaCalculator.getPilotaSetClass();
		gameIsFinished = pilotaCalculator.isFinish();
		results_msg_case = pilotaCalculator.getCase_msg();
		
		// show the results
		popupAfterCalculate(); 
	}

	
	private void kapoGame(String team_side) {
		getCurrentFocus().clearFocus();
		if (verifyScreenSpecial() == true) {
			getExtraFromLayout();
			
			pilotaCalculator = new PilotaCalculator(pilotaGameClass,getApplicationContext(), pilotaSetClass);
			// Same path as lostGame, ending in gameKapo for the given side.
			pilotaCalculator.gameKapo(team_side);
			
			getCalculatedDataAndFinish();
		}
	}

	
	/**
	 * Writes both team rows of the game, team 1 then team 2, and the set's scores and current game
	 * number, all from the objects the calculator returned.
	 */
	private void saveToDB() {		
		openDatabase();

        // save game results to db
        pilotaGameDataSource.updateTeamPoints(gameID, 1, pilotaGameClass.getTeam1_score(),
        		  	pilotaGameClass.getTeam1_game_points(), 
        		  	pilotaGameClass.getTeam1_game_extra(), 
        		  	pilotaGameClass.getTeam1_game_total_points(), 
        		  	pilotaGameClass.getTeam1_game_points_original());
        
        pilotaGameDataSource.updateTeamPoints(gameID, 2, pilotaGameClass.getTeam2_score(), 
        		  	pilotaGameClass.getTeam2_game_points(),
        		  	pilotaGameClass.getTeam2_game_extra(), 
        		  	pilotaGameClass.getTeam2_game_total_points(), 
        		  	pilotaGameClass.getTeam2_game_points_original());
        
        // save set results to db
        pilotaSetDataSource.updateScore(setID, pilotaSetClass.getScore_team1(), pilotaSetClass.getScore_team2(), pilotaSetClass.getCurrent_game_no());
        closeDatabase();
	}
	
	
	private void popupAfterCalculate() {
		// Not cancelable, so the user must pick OK, which saves and leaves the screen, or cancel,
		// which throws the result away.
		new AlertDialog.Builder(this)
	     .setTitle(resultsMsg(results_msg_case))
	     .setMessage(resultsPopUpBox())
	     .setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	         @Override
			public void onClick(DialogInterface dialog, int which) { 
	        	 //pass the results to the DB
	    		saveToDB();
	    		 // A finished set goes to the finish screen; otherwise the next game starts.
	    		 if (gameIsFinished){
	    			 finishGame();
	    		 }else{
	    			 nextGame();
	    		 }
	         }
	      })
	      .setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
		         @Override
				public void onClick(DialogInterface dialog, int which) { 	    	 
		        	 //change the status of quickbuttons spinner
		        	 getFromDB();
		        	 // getFromDB first reloads both rows, undoing the in-memory changes from the
		        	 // form and the calculator; index 4 is the "Back" item, whose spinnerActions
		        	 // case only reselects itself.
		        	 spinner_quick_bt.setSelection(4);
		         }
		      })
	     .setCancelable(false)
	     .show();
	}
	
	
	/**
	 * Joins the standard text with each team's name, game total points and score, taken from the
	 * updated objects.
	 */
	private String resultsPopUpBox() {
		String standard_msg = getResources().getString(R.string.calculate_PUbox_msg);
		
		String rest_msg = "\n " + pilotaSetClass.getTeam1_name() + " : "
							+ "\n                "+ getResources().getString(R.string.points) +" : " + pilotaGameClass.getTeam1_game_total_points()
							+ "\n                "+ getResources().getString(R.string.score) +" : " + pilotaGameClass.getTeam1_score()					
							+ "\n " + pilotaSetClass.getTeam2_name() + " : "
							+ "\n                "+ getResources().getString(R.string.points) +" : " + pilotaGameClass.getTeam2_game_total_points()
							+ "\n                "+ getResources().getString(R.string.score) +" : " + pilotaGameClass.getTeam2_score();
		
		return standard_msg + "\n" + rest_msg;
	}

	
	/**
	 * Takes a View so it can serve as a click handler. Clearing focus first runs the point fields'
	 * blur listeners, which may fill the other field. A 250 in the field of the team that set the
	 * game becomes kapoGame for that side; a 250 in the other team's field goes through anapodo.
	 * For example, if team2 set the game and points shows 250, anapodo runs kapoGame("left"). Only
	 * otherwise are typed points checked and passed to gameChoiceSelector.
	 */
	public void calculateGame(View view) {		
		localyticsSession.tagEvent("Caclulate Button");

		getCurrentFocus().clearFocus();
		try {
			// This first parseInt throws on a blank or non-numeric points field, which sends
			// control straight to the catch below, where verifyScreen can still fill the blank
			// from the other field.
			if (Integer.parseInt(points.getText().toString()) == 250
					&& pilotaGameClass.getGame_team().matches("team1")) {
				points2.setText("0");
				kapoGame("left");
				localyticsSession.tagEvent("manual kapo team1");
			} else if (Integer.parseInt(points2.getText().toString()) == 250
					&& pilotaGameClass.getGame_team().matches("team2")) {
				points.setText("0");
				kapoGame("right");
				localyticsSession.tagEvent("manual kapo team2");
			} else if (Integer.parseInt(points.getText().toString()) == 250
					&& pilotaGameClass.getGame_team().matches("team2")) {
				points2.setText("0");
				anapodo();
				localyticsSession.tagEvent("manual anapodo tis team1");
			} else if (Integer.parseInt(points2.getText().toString()) == 250
					&& pilotaGameClass.getGame_team().matches("team1")) {
				points.setText("0");
				anapodo();
				localyticsSession.tagEvent("manual anapodo tis team2");
			} else if (verifyScreen() == true) {
				localyticsSession.tagEvent("Calculate Button success");
	    		// The _original fields keep the typed points for initialiseLayoutComponents to
	    		// show if the game is reopened; the other pair is what the calculator starts from.
	    		pilotaGameClass.setTeam2_game_points(Integer.parseInt(points2.getText().toString()));
	    		pilotaGameClass.setTeam1_game_points(Integer.parseInt(points.getText().toString()));
				pilotaGameClass.setTeam2_game_points_original(Integer.parseInt(points2.getText().toString()));
				pilotaGameClass.setTeam1_game_points_original(Integer.parseInt(points.getText().toString()));
		    	
		    	// Declarations are read only after verifyScreen has zero-filled blanks and checked
		    	// them.
		    	getExtraFromLayout();
		    	
				//initialise object and then calculate rest of class
				pilotaCalculator = new PilotaCalculator(pilotaGameClass, this.getApplicationContext(), pilotaSetClass);
				pilotaCalculator.gameChoiceSelector();
				getCalculatedDataAndFinish();
			} else {
				// On any failed check both point fields are emptied for a fresh entry.
				localyticsSession.tagEvent("Calculate Button unsuccessful");
				points.setText("");
				points2.setText("");
			}
		} catch (NumberFormatException e) {
			// Reached when points or points2 did not parse in the tests above; the same
			// validate-and-calculate path runs, without the 250 checks.
			localyticsSession.tagEvent("Calculate Button exception");
			if (verifyScreen() == true) {
	    		pilotaGameClass.setTeam2_game_points(Integer.parseInt(points2.getText().toString()));
	    		pilotaGameClass.setTeam1_game_points(Integer.parseInt(points.getText().toString()));
				pilotaGameClass.setTeam2_game_points_original(Integer.parseInt(points2.getText().toString()));
				pilotaGameClass.setTeam1_game_points_original(Integer.parseInt(points.getText().toString()));
				
				getExtraFromLayout();
				
				//initialise object and then calculate rest of class
				pilotaCalculator = new PilotaCalculator(pilotaGameClass,getApplicationContext(), pilotaSetClass);
				pilotaCalculator.gameChoiceSelector();
				getCalculatedDataAndFinish();
			} else {
				points.setText("");
				points2.setText("");
			}
		}
	}

	/**
	 * Converts shown declarations back to stored tens, so "150" becomes 15; verifyDilwseis has
	 * already required multiples of 10, so the division drops nothing.
	 */
	private void getExtraFromLayout() {
		pilotaGameClass.setTeam1_game_extra(Integer.parseInt(dilosis.getText().toString())/10);
		pilotaGameClass.setTeam2_game_extra(Integer.parseInt(dilosis2.getText().toString())/10);
	}
	
	
	/**
	 * Validates in three stages and returns false, after a toast, at the first stage that fails:
	 * fill one blank point field from the other, then check the sum and signs, then the
	 * declarations. For example, points blank and points2 "40" gives points PILOTA_MAX_POINTS
	 * minus 40, which passes the sum check. A blank beside "250" is not filled, so the sum parse
	 * fails and the integers message shows.
	 */
	private boolean verifyScreen() {
		boolean temp = true;
		
		try {
	    	if (points.getText().toString().matches("") && points2.getText().toString().matches("")) {
				temp = false;
				InfoClass.toastMsgBoxShort(getResources().getString(R.string.verify_points_exist), getApplicationContext());
			} else if (points.getText().toString().matches("") && !points2.getText().toString().matches("250")) {
				points.setText(String.valueOf(InfoClass.PILOTA_MAX_POINTS - Integer.parseInt(points2.getText().toString())));
	        } else if (points2.getText().toString().matches("") && !points.getText().toString().matches("250")){
	        	points2.setText(String.valueOf(InfoClass.PILOTA_MAX_POINTS - Integer.parseInt(points.getText().toString())));
			}
		} catch (NumberFormatException e){
			// A non-numeric entry in the field used for filling ends here.
			temp = numberFormatExceptionErrorResult(e);
		}
    	
    	if (temp) {
			try {
				// check for right pilotta points sum
				if (Integer.parseInt(points.getText().toString()) + Integer.parseInt(points2.getText().toString()) != InfoClass.PILOTA_MAX_POINTS) {
					temp = false;
					InfoClass.toastMsgBoxLong(getResources().getString(R.string.verify_points_equal_to_max), getApplicationContext());
				}
    		
				//check for negative values
				if (Integer.parseInt(points.getText().toString()) < 0 || Integer.parseInt(points2.getText().toString()) < 0) {
					temp = false;
					points.setText("");
					points2.setText("");
					InfoClass.toastMsgBoxLong(getResources().getString(R.string.verify_points_not_negative),getApplicationContext());
				} 
			} catch (NumberFormatException e){
				temp = numberFormatExceptionErrorResult(e);
			}
        }
    	
    	// Done even if the point checks failed, so the declaration fields are never left blank for
    	// later parseInt calls.
    	setDilwseistoZeroIfBlank();

		if (temp) {
			temp = verifyDilwseis();
		}
    	
		return temp;
	}

	/**
	 * The exception is not inspected; returning false lets callers assign the result in one step.
	 */
	private boolean numberFormatExceptionErrorResult(NumberFormatException e) {
		InfoClass.toastMsgBoxLong(getResources().getString(R.string.verify_points_integers), getApplicationContext());
		return false;
	}
	
	/**
	 * Both fields must already hold integers. Checks stop at the first failure, dilosis before
	 * dilosis2, and clear only the failing field, except the last rule, which clears both: only
	 * one team may declare more than 21. With dilosis 20 and dilosis2 50 it passes; with 30 and 50
	 * both are emptied.
	 */
	private boolean verifyDilwseis() {
		boolean temp = true;
	
		//Dilwseis values multiple of 10						
		if (Integer.parseInt(dilosis.getText().toString())%10 != 0) {
			temp = false;
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.dilosis_multiple10), getApplicationContext()); 
			dilosis.setText("");
		} else if (Integer.parseInt(dilosis2.getText().toString())%10 != 0) {
			temp = false;
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.dilosis_multiple10), getApplicationContext()); 
			dilosis2.setText("");
		} else if (Integer.parseInt(dilosis.getText().toString())>21 && Integer.parseInt(dilosis2.getText().toString())>21) {
			temp = false;
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.diloseisMax20), getApplicationContext());
			dilosis.setText("");
			dilosis2.setText("");
		}
		return temp;
	}
	
	
	private boolean verifyScreenSpecial() {
		// Used by the lost and kapo paths: declarations are zero-filled and checked, and both
		// point fields are emptied whatever the result, as these paths do not use typed points.
		setDilwseistoZeroIfBlank();
		
		boolean temp = verifyDilwseis();
		
		points.setText("");
		points2.setText("");
		
		return temp;
	}

	/**
	 * Afterwards both declaration fields parse, unless they hold non-numeric text.
	 */
	private void setDilwseistoZeroIfBlank() {
		if(dilosis.getText().toString().matches("")){
			dilosis.setText("0");
		}
		if(dilosis2.getText().toString().matches("")){
			dilosis2.setText("0");
		}
	}
	
	public void nextGame() {
		// Loads the logged user's row first, since both upload paths send it.
		Log.d(TAG, "game mode is " + ((ApplicationClass)this.getApplication()).getMode());
		
		openDatabase();
		Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);        
        pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
        cursor.close();
        closeDatabase();
        
		// Users marked by InfoClass.NO_USER are never uploaded, even in tournament mode. In
		// offline tournament mode the set is only handed to the application.
		if (userID != InfoClass.NO_USER && ((ApplicationClass)this.getApplication()).getMode().matches("tournament")){
			if(fromEdit){
				Log.d(TAG, "fromEdit " + ((ApplicationClass)this.getApplication()).getMode());
				deleteGameAndUpdateWebTournament();
			}else{
				Log.d(TAG, "not from fromEdit ");
				updateWebTournament();
			}
		} else if(((ApplicationClass)this.getApplication()).getMode().matches("tournament_no_internet")){
    		((ApplicationClass)this.getApplication()).setTournamentSet(pilotaSetClass);
		}
		
    	// The next game screen gets the game, set and user ids; finish() removes this screen from
    	// the back stack.
    	Intent intent_pg = new Intent(this, PilotaMainActivity.class);
    	intent_pg.putExtra("id_game", gameID);
        intent_pg.putExtra("id_set", setID);
        intent_pg.putExtra("user_id", userID);
	    startActivity(intent_pg);
	    finish(); 
	}

	private void deleteGameAndUpdateWebTournament() {
		// Chains three web steps through one listener: updateSet, then deleteGame from
		// onFinishedUpdateSet with the same listener object, then updateWebTournament from
		// onFinishedPostGame to post the edited game. A failure ends the chain, as onUploadFailed
		// here does nothing.
		Log.d(TAG, "game to be deleted with id  " + pilotaGameClass.getId() + "team1score " + pilotaGameClass.getTeam1_game_points());
		webPost.updateSet(pilotaUserClass, pilotaSetClass, new WebPost.afterAsyncTasksListener() {
			@Override
			public void onFinishedUpdateSet(String result) {
				Log.d(TAG, "onFinishedUpdateSet "  );
				webPost.deleteGame(pilotaUserClass, pilotaGameClass, this);
			}

			@Override
			public void onFinishedPostGame() {
				Log.d(TAG, "onFinishedPostGame "  );
				// after the old game is deleted, post the edited one
				updateWebTournament();
			}

			@Override
			public void onUploadFailed(String result) {
			}
		});
	}

	private void updateWebTournament() {
		// Captured before the upload so the failure callback records the game number as it was
		// when the upload began; final so the listener can read it.
		final int lastGameNumber = pilotaSetClass.getCurrent_game_no();
		webPost.updateSet(pilotaUserClass, pilotaSetClass, new WebPost.afterAsyncTasksListener() {
			@Override
			public void onFinishedUpdateSet(String result) {
				Log.d(TAG, "onFinishedUpdateSet "  );

				// The game is posted only after the set update reports back, with this same
				// listener.
				webPost.postGame(pilotaUserClass, pilotaGameClass, this);
			}

			@Override
			public void onFinishedPostGame() {
				Log.d(TAG, "onFinishedPostGame "  );
			}

			// On failure the application switches to offline tournament mode and keeps the game
			// number, and the set row stores the tournament and match ids with it, so later games
			// take the offline branch in nextGame.
			@Override
			public void onUploadFailed(String result) {
				// switch to offline tournament mode and keep the match details locally
				Log.d(TAG, "onUploadFailed "  );
				((ApplicationClass)PilotaGameActivityCustomKeyboard.this.getApplication()).setMode("tournament_no_internet");
				((ApplicationClass)PilotaGameActivityCustomKeyboard.this.getApplication()).setLastGameNumber(lastGameNumber);
				openDatabase();
				pilotaSetDataSource.updateSetDB_TournamentMatchDetails(pilotaSetClass.getId(),
						((ApplicationClass)PilotaGameActivityCustomKeyboard.this.getApplication()).getTournId(),
						((ApplicationClass)PilotaGameActivityCustomKeyboard.this.getApplication()).getMatchId(),
						lastGameNumber);
				closeDatabase();
			}
		});
	}

	
	private void finishGame() {
		// The finish screen gets the same three ids; this path runs no tournament upload.
		Intent intent_pg = new Intent(this, PilotaFinishActivity.class);
    	intent_pg.putExtra("id_game", gameID);
        intent_pg.putExtra("id_set", setID);
        intent_pg.putExtra("user_id", userID);
	    startActivity(intent_pg);
	    finish(); 
	}

	
	private String resultsMsg(int caseId) {
		String s;
		// Odd cases name team1 and even ones team2: 1 and 2 win, 3 and 4 lost, 5 and 6 kapo, 7 and
		// 8 anapodo; any other value gives the Cannot_Happen text.
		switch (caseId) {
		case 1:
			s = pilotaSetClass.getTeam1_name() + " " + getResources().getString(R.string.Team1_win);
			break;
		case 2:
			s = pilotaSetClass.getTeam2_name() + " " + getResources().getString(R.string.Team2_win);
			break;
		case 3:
			s = pilotaSetClass.getTeam1_name() + " " + getResources().getString(R.string.Team1_lost);
			break;
		case 4:
			s = pilotaSetClass.getTeam2_name() + " " + getResources().getString(R.string.Team2_lost);
			break;
		case 5:
			s = pilotaSetClass.getTeam1_name() + " " + getResources().getString(R.string.Team1_kapo);
			break;
		case 6:
			s = pilotaSetClass.getTeam2_name() + " " + getResources().getString(R.string.Team2_kapo);
			break;
		case 7:
			s = pilotaSetClass.getTeam1_name() + " " + getResources().getString(R.string.Team1_anapodo);
			break;
		case 8:
			s = pilotaSetClass.getTeam2_name() + " " + getResources().getString(R.string.Team2_anapodo);
			break;
		default:
			s = getResources().getString(R.string.Cannot_Happen);
			break;
		}

		return s;
	}

	public void cancelGame(){		
		// Asks for confirmation before deleting the game; cancel puts the spinner back on "Back"
		// at index 4.
		new AlertDialog.Builder(this)
	     .setTitle(getResources().getString(R.string.cancelGameTitle))
	     .setMessage(getResources().getString(R.string.cancelGameMsg))
	     .setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
	         @Override
			public void onClick(DialogInterface dialog, int which) {
	    		cancelGameAndGoForNewGame();
	         }
	      })
	      .setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
		         @Override
				public void onClick(DialogInterface dialog, int which) { 	    	 
		        	 //change the status of quickbuttons spinner
		        	 PilotaGameActivityCustomKeyboard.this.spinner_quick_bt.setSelection(4);
		         }
		      })
	     .setCancelable(false)
	     .show();
	}	
	
	private void cancelGameAndGoForNewGame() {
		// delete the current game in the db
        PilotaGameDataSource pilotaGameDataSource = new PilotaGameDataSource(this);
        pilotaGameDataSource.open();
        pilotaGameDataSource.deleteGameById(gameID);
    	pilotaGameDataSource.close();
    	
		// add a new game
    	Intent intent_pg = new Intent(this, PilotaMainActivity.class);
    	intent_pg.putExtra("id_game", gameID);
        intent_pg.putExtra("id_set", setID);
	    startActivity(intent_pg);
	    finish(); 
				
	}
	
	
	/*********************************************************************************************
	 * quickbutton spinner methods
	 *********************************************************************************************/

	private void createQuickBtSpinner() {
        // Item order fixes the positions spinnerActions switches on: 0 team1 lost, 1 team2 lost, 2
        // anapodo, 3 cancel, 4 back. The adapter overrides only call super. Starting on position 4
        // means the first selection callback the spinner delivers hits the default case.
        spinner_quick_bt= (Spinner) findViewById(R.id.quick_spinner);

        // Spinner Drop down elements
        List<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.Wrong_play_by_Us) + " " + pilotaSetClass.getTeam1_name());
        items.add(getResources().getString(R.string.Wrong_play_by_Them) + " " + pilotaSetClass.getTeam2_name());
        items.add(getResources().getString(R.string.Inverse_Capo));
        items.add(getResources().getString(R.string.Cancel_Game));
        items.add(getResources().getString(R.string.Back));
        
        // Creating adapter for spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_layout_2,items){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				return v;
			}
        	
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				return v;
			}
        };
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        
        // attaching data adapter to spinner
        spinner_quick_bt.setAdapter(adapter);
        spinner_quick_bt.setOnItemSelectedListener(this);
        // set default
        spinner_quick_bt.setSelection(4);
    }
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		//clear focus from views
    	getCurrentFocus().clearFocus();
		// Focus is cleared before the action so the focused field's blur checks run first.
		spinnerActions(pos);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Shows a fixed toast and has no other effect.
		Toast.makeText(parent.getContext(), "Nothing was selected", Toast.LENGTH_SHORT).show();
	}

	
	public void anapodo(){
		// Gives the kapo to the team that did not set the game: team1 as setter means
		// kapoGame("right").
		if (pilotaGameClass.getGame_team().matches("team1")) {
			kapoGame("right");
		} else if (pilotaGameClass.getGame_team().matches("team2")) {
			kapoGame("left");
		} else {
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.Cannot_Happen), getApplicationContext());
		}
	}
	
	public void spinnerActions(int cases){
		// Unlike lost, positions 0 and 1 name the losing team directly, whichever team set the
		// game. After a rejected result or a refused cancel the spinner is set back to 4, which
		// lands in the default case.
		switch (cases) {
		case 0:
			lostGame("left");
			localyticsSession.tagEvent("Spinner team1 lost");
			break;
		case 1:
			lostGame("right");
			localyticsSession.tagEvent("Spinner team2 lost");
			break;
		case 2:
			anapodo();
			localyticsSession.tagEvent("Spinner Anapodo");
			break;
		case 3:
			cancelGame();
			localyticsSession.tagEvent("Spinner Cancel");
			break;
		default:
			spinner_quick_bt.setSelection(4);
			break;
		}
	}
	
	
	/*********************************************************************************************
	 * Special keyboard methods
	 *********************************************************************************************/
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		  // A touch that reaches the activity itself clears focus, firing the fields' blur checks,
		  // and hides both keyboards; INVISIBLE keeps the custom keyboard's space, unlike GONE.
		  // Every touch is reported as consumed.
		  int action = event.getAction();
		  switch(action) {
		   case MotionEvent.ACTION_DOWN:
			getCurrentFocus().clearFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			kbdView.setVisibility(View.INVISIBLE);
		    break;
		   case MotionEvent.ACTION_UP:
		    break;
		  }
		  return true;
	}
	
	public void addKeyboardView(){
		RelativeLayout.LayoutParams layoutParams;
		// Built in code from the custom_row_keyboard XML and pinned to the bottom of the screen's
		// RelativeLayout; it needs setContentView done first and starts invisible.
		kbdView = new KeyboardView(this, null);
		Keyboard keyboard = new Keyboard(this, R.xml.custom_row_keyboard);
		kbdView.setKeyboard(keyboard);
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.pilota_game_rel_layout);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    relLayout.addView(kbdView, layoutParams);
		kbdView.setVisibility(KeyboardView.INVISIBLE);
	}
	
	
	public void hideDefaultKeyboard(){
		// Hides the system keyboard from the window of whatever view has focus.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
	}

	
	@Override
	public void onBackPressed() {
		// Back first only hides a visible custom keyboard.
		if(kbdView.getVisibility() == View.VISIBLE){
			
			kbdView.setVisibility(View.GONE);
		}else if (fromEdit){
			// An edited game writes the set score back from the game's team scores with the game
			// number raised by one, so a stored 5 becomes 6, then leaves as usual.
			openDatabase();
			Log.d(TAG,"getCurrent_game_no is " + pilotaSetClass.getCurrent_game_no());
			pilotaSetDataSource.updateScore(setID, pilotaGameClass.getTeam1_score(), pilotaGameClass.getTeam2_score(), pilotaSetClass.getCurrent_game_no()+1);
			closeDatabase();


			super.onBackPressed();
		}else{
			// A new game is abandoned: its row is deleted and the main screen opens for the same
			// set.
			openDatabase();
			pilotaGameDataSource.deleteGameById(gameID);
			closeDatabase();
			
			Intent intent_p = new Intent(this, PilotaMainActivity.class);
			intent_p.putExtra("id_set", pilotaSetClass.getId());
			startActivity(intent_p);
			finish();
		}
	}


	/**
	 * Keys arrive through onText; this and the other press and swipe callbacks are left empty.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
	}

	@Override
	public void onPress(int primaryCode) {
		
	}

	@Override
	public void onRelease(int primaryCode) {
		
	}

	@Override
	public void onText(CharSequence text) {
		// Text goes to whichever declaration field has focus; with neither focused it is dropped.
		if(dilosis.hasFocus()){
			updateText(text.toString(),dilosis);
		}else if(dilosis2.hasFocus()){
			updateText(text.toString(),dilosis2);
		}
	}

	@Override
	public void swipeDown() {
		
	}

	@Override
	public void swipeLeft() {
		
	}

	@Override
	public void swipeRight() {
		
	}

	@Override
	public void swipeUp() {
		
	}

	public void updateText(String text, EditText edittext){
		// A "del" key empties the field; any other key text is added to the current value, so "20"
		// plus key "50" gives "70", while an empty field just takes "50".
		String oldText = edittext.getText().toString();
		if(text.matches("del")){
			text = "";
		} else if (!oldText.matches("")){
				text = Integer.toString(Integer.parseInt(oldText) + Integer.parseInt(text));
		}
		edittext.setText(text);		
	}
	
	@Override
	public void onStart() {
	    super.onStart();
    	// Analytics tracking starts here and is paired with activityStop in onStop.
    	EasyTracker.getInstance().activityStart(this);
	}
    
    @Override
    public void onStop(){
    	super.onStop();
        EasyTracker.getInstance().activityStop(this); 
	}	
}
