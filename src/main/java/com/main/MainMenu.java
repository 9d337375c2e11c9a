/*
 * Main menu screen: onCreate reads the login mode and the last saved set to decide which buttons
 * are enabled and what the login button says, then each button handler either starts another
 * activity or starts a new set. Every database access opens fresh data sources through
 * openDatabase and must be paired with closeDatabase, since both work on the shared data-source
 * fields. The login mode string held by the application object (not_logged, tournament or anything
 * else) selects the branch in onCreate, loginButton, startNextIntent and getInvitationsFragment.
 * Screens that change that mode call refresh so onCreate runs again and rebuilds the buttons.
 */
package com.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.albenor.R;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.activities.PilotaSetsListActivity;
import com.albenor.activities.PilotaTournamentActivity;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.fragments.InvitationListFragment;
import com.albenor.utilities.InfoClass;

import java.util.List;

/**
 * Analytics calls go through a LocalyticsSession opened in initiateLocalytics, reopened in
 * onResume and closed in onPause.
 */
public class MainMenu extends FragmentActivity {

	private Typeface							typeFace;
	private Button								newgame_button, continue_button, prefs, about, stats_bt, tournament_bt, login_bt;
	private TextView							copyright;

	private PilotaUserDataSource				pilotaUserDataSource;
	private PilotaSetDataSource					pilotaSetDataSource;
	/**
	 * Holds only the maximum points chosen for the next new set; startNextIntent reads it to
	 * create the real database row.
	 */
	private PilotaSetClass						currentpilotaSetClass;
	private PilotaGameDataSource				pilotaGameDataSource;
	private LocalyticsSession					localyticsSession;
	static final String							TAG					= "MainMenu";
	private PilotaUserClass						pilotaUserClass;

	/** Asset path of the custom font */
	private final String						fonts				= "fonts/Caudex_Bold.ttf";

	/**
	 * Id of the last unfinished set; set only when checkContinueGameButton enables the continue
	 * button, and sent by continueGame.
	 */
	private long								setID;
	private long								userID;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		setTitle(R.string.main_menu_title);

		// Buttons must be looked up before initialiseTypeface styles them; initialiseButtons also
		// queries the database to enable or disable the continue button.
		initialiseButtons();
		initialiseTypeface();
		userID = ((ApplicationClass) getApplication()).getLoggedUserId();
		currentpilotaSetClass = new PilotaSetClass();

		initiateLocalytics();

		//set up the login button
		if (((ApplicationClass) getApplication()).getMode().matches("not_logged"))
		{
			login_bt.setText(getResources().getString(R.string.login));
			login_bt.setEnabled(true);
			tournament_bt.setEnabled(false);
		}
		else if (((ApplicationClass) getApplication()).getMode().matches("tournament"))
		{

			// In tournament mode the tournament button keeps its state from the layout and only
			// the login button text changes to the user's name plus a logout label.
			openDatabase();
			Cursor cursor = pilotaUserDataSource.getUserRowFromID(((ApplicationClass) getApplication()).getLoggedUserId());
			pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
			cursor.close();
			closeDatabase();

			login_bt.setText(pilotaUserClass.getUsername() + "\n" + getResources().getString(R.string.logout));
			login_bt.setEnabled(true);
		}
		else
		{
			openDatabase();
			Cursor cursor = pilotaUserDataSource.getUserRowFromID(((ApplicationClass) getApplication()).getLoggedUserId());
			pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
			cursor.close();
			// In any other mode the user row may be missing or have no user value; then the login
			// and tournament buttons keep their layout state.
			if (pilotaUserClass != null)
			{
				if (pilotaUserClass.getUser() != null)
				{
					login_bt.setText(pilotaUserClass.getUsername() + "\n" + getResources().getString(R.string.logout));
					login_bt.setEnabled(true);
					tournament_bt.setEnabled(true);
				}
			}
			closeDatabase();
		}
	}

	//	LogIn/Out methods
	public void loginButton(View view)
	{
		if (((ApplicationClass) getApplication()).getMode().matches("not_logged"))
		{
			Log.d(TAG, "NOT_LOGGED");
			loginScreen();
		}
		else if (((ApplicationClass) getApplication()).getMode().matches("tournament"))
		{
			Log.d(TAG, "TOURNAMENT");
			alertLogoutTournament();
		}
		else
		{
			Log.d(TAG, "else");
			logout();
			((ApplicationClass) getApplication()).setMode("not_logged");
			((ApplicationClass) getApplication()).setUserId(InfoClass.NO_USER);
			refresh();
		}
	}

	//	LogIn/Out methods
	private void alertLogoutTournament()
	{
		new AlertDialog.Builder(this).setTitle("Logging out from Tournament")
				.setMessage("Are you sure you want to log out while in a tournament?")
				.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						logout();
						((ApplicationClass) getApplication()).setMode("not_logged");
						((ApplicationClass) getApplication()).setUserId(InfoClass.NO_USER);
						refresh();
					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{ /* User clicked cancel */
					}
				}).setCancelable(true).show();
	}

	/**
	 * Deletes the logged-in user's row only when the row exists and has both a user value and a
	 * token; otherwise the database is left unchanged and only the caller's mode reset happens.
	 */
	private void logout()
	{
		openDatabase();
		Cursor cursor = pilotaUserDataSource.getUserRowFromID(((ApplicationClass) getApplication()).getLoggedUserId());
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();

		Log.d(TAG, "Trying to delete User with id: "
				+ (pilotaUserClass != null ? pilotaUserClass.getUser() + " " + pilotaUserClass.getId() : null));
		if (pilotaUserClass != null)
		{
			if (pilotaUserClass.getUser() != null)
			{
				if (pilotaUserClass.getToken() != null)
				{
					pilotaUserDataSource.deleteUser(pilotaUserClass);
				}
			}
		}
		closeDatabase();
	}

	/**
	 * Starts a new instance of this menu and finishes the current one, so onCreate runs again
	 * against the updated mode and database.
	 */
	private void refresh()
	{
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The menu is not finished here, so the login screen returns to this instance.
	 */
	private void loginScreen()
	{
		Intent intent = new Intent(this, PilotaLoginActivity.class);
		startActivity(intent);
	}

	//methods to initiate the localytics
	private void initiateLocalytics()
	{
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); // Context used to access device resources

		localyticsSession.open(); // open the session

		localyticsSession.upload(); // upload any data

	}

	//resume the localytics
	@Override
	public void onResume()
	{
		super.onResume();
		localyticsSession.open(); // open the Localytics session
	}

	//pause the localytics
	@Override
	public void onPause()
	{

		localyticsSession.close();
		// Closing the session before uploading means data from the screen just paused is included
		// in the upload.
		localyticsSession.upload();

		super.onPause();
	}

	private void clearDB()
	{
		openDatabase();
		List<PilotaSetClass> pilotaSetClasses = pilotaSetDataSource.getAllPilotaSets();

		for (PilotaSetClass p : pilotaSetClasses)
		{
			List<PilotaGameClass> pilotaGameClasses = pilotaGameDataSource.getAllPilotaGameBySetID(p.getId());

			if (pilotaGameClasses == null || pilotaGameClasses.size() == 0)
			{
				pilotaSetDataSource.deleteSet(p);
			}

		}

		closeDatabase();
	}

	//initialise all the buttons
	private void initialiseButtons()
	{
		tournament_bt = (Button) findViewById(R.id.button_tournaments);
		newgame_button = (Button) findViewById(R.id.button_pilotta);
		continue_button = (Button) findViewById(R.id.button_continue);
		prefs = (Button) findViewById(R.id.button_settings);
		about = (Button) findViewById(R.id.button_aboutus);
		stats_bt = (Button) findViewById(R.id.button_stats);
		login_bt = (Button) findViewById(R.id.button_logout);
		// Runs here because the continue button field must already be assigned when its enabled
		// state is set.
		checkContinueGameButton();
	}

	//method to initialise the type face
	private void initialiseTypeface()
	{
		typeFace = Typeface.createFromAsset(getAssets(), fonts);

		newgame_button.setTypeface(typeFace);
		continue_button.setTypeface(typeFace);
		prefs.setTypeface(typeFace);
		about.setTypeface(typeFace);
		stats_bt.setTypeface(typeFace);
		login_bt.setTypeface(typeFace);
		tournament_bt.setTypeface(typeFace);
		copyright = (TextView) findViewById(R.id.copyright);
		copyright.setTypeface(typeFace);
	}

	//method to show a dialog box where the user can set the maximum points of the game
	public void msgBoxForMaxGamePoints()
	{
		final EditText gamePointsText = new EditText(this);
		gamePointsText.setText("301");
		gamePointsText.setInputType(InputType.TYPE_CLASS_NUMBER);

		AlertDialog gamePointsMsg = new AlertDialog.Builder(this).create();

		gamePointsMsg.setTitle(getResources().getString(R.string.MaxGamePUboxTitle));
		gamePointsMsg.setMessage(getResources().getString(R.string.MaxGamePUboxMSG));

		gamePointsMsg.setView(gamePointsText);

		gamePointsMsg.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which)
			{
				if (!gamePointsText.getText().toString().matches(""))
				{
					try
					{
						currentpilotaSetClass.setGame_max_points(Integer.parseInt(gamePointsText.getText().toString()));
						startNextIntent();
					}
					catch (NumberFormatException e)
					{
						InfoClass.toastMsgBoxLong(getResources().getString(R.string.MaxGameErrorGMT), getApplicationContext());
						msgBoxForMaxGamePoints();
					}
				}
				else
				{
					msgBoxForMaxGamePoints();
				}
			}
		});
		gamePointsMsg.show();

	}

	/**
	 * Enables continue only when the most recent set is still unfinished, meaning both scores are
	 * below its maximum. With a maximum of 301, scores 250 and 120 enable it and record the set
	 * id, while 250 and 310 disable it; no saved set also disables it.
	 */
	private void checkContinueGameButton()
	{
		openDatabase();
		PilotaSetClass pilotaSetClass = pilotaSetDataSource.getLastPilotaSetClass();
		closeDatabase();

		if (pilotaSetClass != null)
		{
			if (pilotaSetClass.getScore_team1() < pilotaSetClass.getGame_max_points()
					&& pilotaSetClass.getScore_team2() < pilotaSetClass.getGame_max_points())
			{
				continue_button.setEnabled(true);
				setID = pilotaSetClass.getId();
			}
			else
			{
				continue_button.setEnabled(false);
			}
		}

		else
		{
			continue_button.setEnabled(false);
		}

	}

	/**
	 * Closes the three data sources created by the latest openDatabase; calling it before any
	 * openDatabase would hit null fields.
	 */
	private void closeDatabase()
	{
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();
	}

	/**
	 * Each call replaces the three data-source fields with new open instances, so every opening
	 * must be matched by closeDatabase before the next one.
	 */
	private void openDatabase()
	{
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaSetDataSource.open();

		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaGameDataSource.open();

		pilotaUserDataSource = new PilotaUserDataSource(this);
		pilotaUserDataSource.open();
	}

	//method to start the next activity
	private void startNextIntent()
	{
		((ApplicationClass) getApplication()).clearInvitation();

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		openDatabase();

		PilotaSetClass pilotaSetClass = pilotaSetDataSource.createSet(currentpilotaSetClass.getGame_max_points());
		// Team names fall back to the default Team1 and Team2 strings when the preferences hold no
		// value.
		pilotaSetDataSource.updateTeam1Name(pilotaSetClass.getId(),
				sharedPreferences.getString(getString(R.string.prefs_team1_key), getString(R.string.Team1)));
		pilotaSetDataSource.updateTeam2Name(pilotaSetClass.getId(),
				sharedPreferences.getString(getString(R.string.prefs_team2_key), getString(R.string.Team2)));

		// Reads the row back after the name updates so the set object matches what was stored;
		// only its id is used afterwards.
		Cursor cursor = pilotaSetDataSource.getSetRowFromID(pilotaSetClass.getId());
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
		cursor.close();

		closeDatabase();

		// Any logged-in mode, tournament included, becomes friendly when a new set is started from
		// the menu.
		if (!((ApplicationClass) getApplication()).getMode().matches("not_logged"))
		{
			((ApplicationClass) getApplication()).setMode("friendly");
		}
		Intent intent_p = new Intent(this, PilotaMainActivity.class);
		intent_p.putExtra("id_set", pilotaSetClass.getId());
		startActivity(intent_p);
		finish();
	}

	/**
	 * handles the Back button if pressed.
	 */
	@Override
	public void onBackPressed()
	{
		// While the invitation list is shown, the menu layout has been replaced by the background
		// layout, so back removes the fragment and refresh restarts the menu to bring its layout
		// and buttons back; otherwise back asks whether to leave the app.
		FragmentManager fragManager = getSupportFragmentManager();

		if (fragManager.findFragmentByTag("InvitationListFragment") != null)
		{
			FragmentTransaction fragTransaction = fragManager.beginTransaction();

			android.support.v4.app.Fragment fragment = fragManager.findFragmentByTag("InvitationListFragment");

			fragTransaction.remove(fragment);
			fragTransaction.commit();
			refresh();
		}
		else
		{
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.exit_app_title))
					.setMessage(getResources().getString(R.string.exit_app_msg))
					.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							exitApp();
						}
					}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{ /* User clicked cancel */
						}
					}).show();
		}

	}

	//after click Ok take us to the main screen
	private void exitApp()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	//listener for the new game button
	public void newGame(View view)
	{
		// An enabled continue button means an unfinished set exists, so the user must confirm
		// before a new one is started.
		if (continue_button.isEnabled())
		{
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.new_game_title))
					.setMessage(getResources().getString(R.string.new_game_msg))
					.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							newGameFunction();
						}
					}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{ /* User clicked cancel */
						}
					}).show();
		}
		else
		{
			newGameFunction();
		}
	}

	/**
	 * Takes the maximum points from preferences, 301 when unset; a stored value that is not a
	 * valid int falls back to the manual dialog.
	 */
	private void newGameFunction()
	{
		localyticsSession.tagEvent("New game button");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		try
		{
			currentpilotaSetClass.setGame_max_points(Integer.parseInt(sharedPreferences.getString(getString(R.string.prefs_max_score_key),
					"301")));
			startNextIntent();
		}
		catch (NumberFormatException e)
		{
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.MaxGameErrorGMT), getApplicationContext());

			msgBoxForMaxGamePoints();
		}
	}

	//listener for the continue button
	public void continueGame(View view)
	{
		localyticsSession.tagEvent("Continue game button");
		Intent intent = new Intent(this, PilotaMainActivity.class);
		intent.putExtra("id_set", setID);
		intent.putExtra("continue", true);
		startActivity(intent);
		finish();
	}

	//listener for the settings button
	public void settingsPage(View view)
	{
		localyticsSession.tagEvent("Settings Button");
		Intent intent = new Intent(this, PrefsActivity.class);
		startActivity(intent);
	}

	/** Listener for the statistics button **/
	public void statsPage(View view)
	{
		localyticsSession.tagEvent("History button");
		Intent intent = new Intent(this, PilotaSetsListActivity.class);
		startActivity(intent);

		finish();
	}

	/** Listener for the help button - Step - by - step **/
	public void helpPage(View view)
	{
		localyticsSession.tagEvent("Help page button");
		Intent intent = new Intent(this, HelpViewPagerActivity.class);
		intent.putExtra("page_position", 0);
		startActivity(intent);
	}

	//listener for the about us button
	public void aboutUsPage(View view)
	{
		localyticsSession.tagEvent("About us button");
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);

		finish();
	}

	/** Method to see the invitation */
	public void see_invitation(View view)
	{
		localyticsSession.tagEvent("See invitations");
		getInvitationsFragment();
	}

	//listener for the tournamentPage button
	public void tournamentsPage(View view)
	{
		localyticsSession.tagEvent("Tournament button");

		Intent intent = new Intent(this, PilotaTournamentActivity.class);
		startActivity(intent);

		finish();
	}

	private void getInvitationsFragment()
	{
		if (!((ApplicationClass) getApplication()).getMode().matches("not_logged"))
		{
			FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			android.support.v4.app.Fragment listFragment = new InvitationListFragment();
			// Swaps the whole menu layout for the background container before placing the list
			// fragment in it, under the tag onBackPressed looks for.
			setContentView(R.layout.background);
			fragTransaction.replace(R.id.background, listFragment, "InvitationListFragment");
			fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragTransaction.commit();
		}
		else
		{
			InfoClass.toastMsgBoxLong(getString(R.string.no_invitations), this);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Tracking start and stop follow the visible lifetime, paired in onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
