/*
 * Shows the final score of a finished set and sends its result to the web in the way the
 * application's mode calls for. onCreate reads the game, set and user rows from the local
 * database, fills the views, and then calls postOnWebPage, which chooses a friendly, tournament or
 * offline-tournament upload. Every database use creates fresh datasources and closes them again.
 * In the offline-tournament mode the set's games go up one at a time on a background
 * HandlerThread. The OneMore button then starts a new set, fetches the tournament's matches, or
 * retries the offline upload.
 */
package com.albenor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.main.MainMenu;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.MatchesClass;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.dbToclass.TournamentClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.MenuActivityHelper;
import com.albenor.utilities.WebPost;

import java.util.List;

import org.json.JSONObject;

public class PilotaFinishActivity extends MenuActivityHelper {

	// set layout views
	private TextView score_1, score_2, team_won, max_game, team1_text, team2_text, page_title;
	private Button oneMore_bt;

	// get intent extras for retrieving the game status
	private long userID, gameID, setID;
	/**
	 * Copy of the application's mode. Because it is tested with String.matches, the value
	 * tournament does not fit tournament_no_internet, so the branches never overlap.
	 */
	private String repiloMode;

	// database datasources and objects for open sets and games
	private PilotaGameDataSource pilotaGameDataSource;
	private PilotaGameClass pilotaGameClass;
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaSetClass pilotaSetClass;
	private PilotaUserDataSource pilotaUserDataSource;
	private PilotaUserClass pilotaUserClass;
	/**
	 * Games of the current set. The offline upload walks this list using the gamesUploaded
	 * counter.
	 */
	private List<PilotaGameClass> pilotaGameClassList;

	// web related
	private WebPost webPost;

	// aux vars
	public List<MatchesClass> matchList;
	private static final String TAG = "PilotaFinishActivity";
	private static final int HELP_PAGE_ID = 0; //used for the page number 
	/**
	 * Dialog shared by the offline upload and newTournamentSet, and dismissed by their callbacks.
	 */
	private ProgressDialog progressDialog;

	// Localytics
	private LocalyticsSession localyticsSession;
	
	// upload queue
	private Handler uploadQueueHandler;
	
	// games uploaded
	private int gamesUploaded;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pilota_finish);
		setTitle(R.string.pilotta_finish_title);

		getIntentExtras();
		repiloMode = ((ApplicationClass) getApplication()).getMode();

		// open db
		openDatabase();

		// query for retrieving game parameters
		Cursor cursor = pilotaGameDataSource.getGameRowFromID(gameID);
		pilotaGameClass = pilotaGameDataSource.cursorToPilotaGame(cursor);
		// The row is copied into an object, so the cursor can be closed right away.
		cursor.close();

		// query for retrieving set parameters
		cursor = pilotaSetDataSource.getSetRowFromID(setID);
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
		cursor.close();

		// query for retrieving user parameters
		cursor = pilotaUserDataSource.getUserRowFromID(userID);
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		
		// close db
		closeDatabase();

		webPost = new WebPost(this);

		initialiseLayoutComponents();
		
		super.setHelpPageId(HELP_PAGE_ID);

		initiateLocalytics();
		
	
		
		// start a thread for the repilo game cue
		if(repiloMode.matches("tournament_no_internet")){
			startHandlerThread();
		}
		
		postOnWebPage();

	}

	private void startHandlerThread(){
		Log.i(TAG, "startHandlerThread");
		HandlerThread myHandlerThread = new HandlerThread(
				"myHandlerThread");
		myHandlerThread.start();
		Log.i(TAG, "HandlerThread runnig on thread with id "
				+ myHandlerThread.getThreadId());
		// The Handler is bound to the new thread's looper, so posted runnables run off the UI
		// thread in the order they were posted.
		uploadQueueHandler = new Handler(myHandlerThread.getLooper());
	}
	
	/**
	 * Builds one step of the offline upload chain. It takes game gamesUploaded - 1, updates the
	 * set and posts that game, then queues the next step, or a final step once the counter equals
	 * the list size. Example with three games and a stored count of 1: steps send indexes 0 and 1,
	 * the counter reaches 3, and the final step sends index 2 through postTournamentLastGame,
	 * which also finishes the match.
	 */
	private Runnable createUpdateSetAndGameRunnable() {
		Runnable updateSetRunnable = new Runnable() {

			@Override
			public void run() {
				pilotaGameClass = pilotaGameClassList.get(gamesUploaded - 1);
				webPost.updateSet(pilotaUserClass, pilotaSetClass, new WebPost.afterAsyncTasksListener() {

					// The same listener is passed on to postGame, so onFinishedPostGame below
					// fires once the game is posted.
					public void onFinishedUpdateSet(String result) {
						Log.d(TAG, "onFinishedUpdateSet ");
						webPost.postGame(pilotaUserClass, pilotaGameClass, this);

					}

					@Override
					public void onFinishedPostGame() {
						gamesUploaded++;
						Log.d(TAG, "onFinishedPostGame ");
						if(gamesUploaded!=pilotaGameClassList.size()){
							Log.i(TAG, "uploading game number "+gamesUploaded);
							// A new runnable is queued instead of looping here, so each game waits
							// until the previous post has finished.
							uploadQueueHandler.post(createUpdateSetAndGameRunnable());
						}
						else{
							uploadQueueHandler.post(new Runnable() {
								
								@Override
								public void run() {
									Log.i(TAG, "posting last game with number "+gamesUploaded);
									pilotaGameClass = pilotaGameClassList.get(gamesUploaded -1);
									// Passes the field dialog, so the final callbacks dismiss the
									// dialog shown by postNoInternetTournamentGame.
									postTournamentLastGame(progressDialog);
								}
							});
						}
						
					}

					@Override
					public void onUploadFailed(String result) {
						Log.d(TAG, "onUploadFailed ");
						((ApplicationClass) getApplication()).setMode("tournament_no_internet");
						repiloMode = ((ApplicationClass) getApplication()).getMode();
						((ApplicationClass) getApplication()).setLastGameNumber(gamesUploaded);
						if (progressDialog.isShowing()){
							progressDialog.dismiss();
						}

					}

				});

			}

		};
		return updateSetRunnable;
	}
	
	/**
	 * Post the result of the current match on the Web
	 */
	private void postOnWebPage() {
		// Nothing is sent when the user id equals NO_USER or when the mode fits none of the three
		// branches.
		if (userID != InfoClass.NO_USER && repiloMode.matches("friendly")) {
			postFriendlyGame();
		} else if (userID != InfoClass.NO_USER && repiloMode.matches("tournament")) {
			// This dialog is a local variable, not the field; postTournamentLastGame dismisses the
			// dialog it receives.
			ProgressDialog progressDialog = ProgressDialog
					.show(this,
							getResources()
									.getString(R.string.connecting_to_server),
							getResources().getString(
									R.string.checking_match_status), true,
							false);
			postTournamentLastGame(progressDialog);

		}
		else if (userID != InfoClass.NO_USER && repiloMode.matches("tournament_no_internet")) {
			Log.d(TAG, "tournament no internet");
					if (!webPost.hasConnection()) {
						Log.d(TAG, "tournament no internet....no internet");
						// Without a connection the Wi-Fi settings screen opens instead. The set
						// stays unsent, and onPause records it as not fully uploaded.
						startActivity(new Intent("android.settings.WIFI_SETTINGS"));
					} else {
						progressDialog = ProgressDialog.show(this,
						getResources().
						getString(R.string.connecting_to_server),
						getResources().getString(
						R.string.checking_match_status), true,
						false);
						postNoInternetTournamentGame();
					}

		}
	}
	
	/**
	 * Starts a runnable upload sequence
	 */
	private void postNoInternetTournamentGame(){
		// Reloads every game of the current set, so a retry sees the full list.
		openDatabase();
		// query for retrieving game parameters
		pilotaGameClassList = pilotaGameDataSource
				.getAllPilotaGameBySetID(pilotaSetClass.getId());


		closeDatabase();
		

		
		// A dialog opens unless one is already showing, such as the one postOnWebPage just opened,
		// so a retry does not stack a second dialog.
		if(progressDialog!=null){
			if(progressDialog.isShowing()==false){
				progressDialog = ProgressDialog.show(this,
						getResources().
						getString(R.string.connecting_to_server),
						getResources().getString(
						R.string.checking_match_status), true,
						false);
			}
		}else{
			progressDialog = ProgressDialog.show(this,
					getResources().
					getString(R.string.connecting_to_server),
					getResources().getString(
					R.string.checking_match_status), true,
					false);
		}


		
		// Resume point saved by an earlier failed upload.
		gamesUploaded = ((ApplicationClass)getApplication()).getLastGameNumber();
		Log.i(TAG, "getLastGameNumber"+gamesUploaded);
		uploadQueueHandler.post(createUpdateSetAndGameRunnable());
				
	}
	
	/**
	 * Posts the result of a friendly match
	 */
	private void postFriendlyGame() {
		// The datasources stay open through checkAndUploadSets, which queries them.
		openDatabase();
		// query for retrieving game parameters
		pilotaGameClassList = pilotaGameDataSource
				.getAllPilotaGameBySetID(setID);
		
		//update data
		if(webPost.hasConnection()){
			// Sets left unsent earlier are posted first, then the current set.
			checkAndUploadSets();
			webPost.postFriendlyMatch(pilotaUserClass, pilotaSetClass,
					InfoClass.FRIENDLY_ID, pilotaGameClassList, false);
		}
		else{
			// Offline, the set's extra column is set to false, which is the value
			// checkAndUploadSets later looks for.
			pilotaSetDataSource.updateSetDB_EXTRA(pilotaSetClass.getId(), "false");
		}

		closeDatabase();
	}
	
	/**
	 * Checks for non uploaded games and tries to upload them
	 */
	public void checkAndUploadSets() {
		// Needs datasources already opened by the caller. Each returned set is posted with its
		// games and true as the last argument, while postFriendlyGame passes false for the current
		// set.
		List<PilotaSetClass> pilotaSetClassesList = pilotaSetDataSource.getSetsToUpload("false"); 
		WebPost webPost = new WebPost(this);
		List<PilotaGameClass> pilotaGameClassList;
		if(pilotaSetClassesList==null||pilotaSetClassesList.isEmpty()){
			//do nothing
		}else{
			for (PilotaSetClass s : pilotaSetClassesList) {
				//get the games for the set
				pilotaGameClassList = pilotaGameDataSource
						.getAllPilotaGameBySetID(s.getId());
		
				//update data
				webPost.postFriendlyMatch(pilotaUserClass, s, InfoClass.FRIENDLY_ID, 
						pilotaGameClassList, true);

			}
		}

	}

	/**
	 * Post to the WebPage a tournament game
	 * 
	 * @param progressDialog
	 */
	private void postTournamentLastGame(final ProgressDialog progressDialog) {
		//update data
		webPost.updateSet(pilotaUserClass, pilotaSetClass,new WebPost.afterAsyncTasksListener() {

			

			// The listener is passed on to postGame, which chains the set update and the game
			// post.
			@Override
			public void onFinishedUpdateSet(String result) {
				Log.d(TAG, "onFinishedUpdateSet ");
				webPost.postGame(pilotaUserClass, pilotaGameClass, this);

			}

			// After the game is posted, the match is finished and the set is marked fully
			// uploaded. The mode switches to tournament, so onPause no longer writes the false
			// marker and OneMore asks for the next match.
			@Override
			public void onFinishedPostGame() {
				Log.d(TAG, "onFinishedPostGame ");
				webPost.finishMatch(pilotaUserClass,
						((ApplicationClass) getApplication()).getMatchId(),
						pilotaGameClass);
				saveTournamentMatchToDB("true");
				// the match is uploaded: from now on the screen is in tournament mode
				repiloMode = "tournament";
				oneMore_bt.setText(R.string.onemore);
				
				if (progressDialog.isShowing()) progressDialog.dismiss();
				
			}

			// On failure the tournament id, match id and current game number are written to the
			// set row so the match can be sent later.
			@Override
			public void onUploadFailed(String result) {
				Log.d(TAG, "onUploadFailed ");
				openDatabase();
				pilotaSetDataSource.updateSetDB_TournamentMatchDetails(
						pilotaSetClass.getId(),
						((ApplicationClass) getApplication()).getTournId(),
						((ApplicationClass) getApplication()).getMatchId(),
						pilotaSetClass.getCurrent_game_no());
				closeDatabase();
				if (progressDialog.isShowing()) progressDialog.dismiss();

			}

		});
	}

	/**
	 * Initiate the localytics session
	 */
	private void initiateLocalytics() {
		// Create a new Localytics Session.
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				"YOUR_LOCALYTICS_APP_KEY");

		// Open the Localytics Session.
		localyticsSession.open();
		// Sends any queued analytics data right after the session opens.
		localyticsSession.upload();
	}

	@Override
	public void onResume() {
		super.onResume();
		localyticsSession.open(); // open the session

	}

	@Override
	public void onPause() {
		localyticsSession.close(); // close the session
		localyticsSession.upload(); // upload data

		// While the mode is still offline, the set is saved as a tournament set that is not fully
		// uploaded. After a successful upload this step is skipped.
		if (repiloMode.matches("tournament_no_internet")) {
			saveTournamentMatchToDB("false");
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		// stop the thread of the upload queue
		if (uploadQueueHandler != null) {
			// quitSafely lets upload steps that are already queued run before the looper stops.
			uploadQueueHandler.getLooper().quitSafely();
		}
		super.onDestroy();
	}

	/**
	 * Populates layout components
	 */
	private void evaluateLayoutComponents() {
		score_1.setText(String.valueOf(pilotaSetClass.getScore_team1()));
		score_2.setText((String.valueOf(pilotaSetClass.getScore_team2())));
		max_game.setText(String.valueOf(pilotaSetClass.getGame_max_points()));
		// The winner's score turns green and the loser's red. On a draw only the draw text is set,
		// and the score colours stay as they are.
		if (pilotaSetClass.getScore_team1() > pilotaSetClass.getScore_team2()) {
			team_won.setText(pilotaSetClass.getTeam1_name());
			score_1.setTextColor(getResources().getColor(R.color.green));
			score_2.setTextColor(getResources().getColor(R.color.red));
		} else if (pilotaSetClass.getScore_team1() < pilotaSetClass
				.getScore_team2()) {
			team_won.setText(pilotaSetClass.getTeam2_name());
			score_2.setTextColor(getResources().getColor(R.color.green));
			score_1.setTextColor(getResources().getColor(R.color.red));
		}

		else {
			team_won.setText(getResources().getString(R.string.team_draw));
		}
		team1_text.setText(pilotaSetClass.getTeam1_name());
		team2_text.setText(pilotaSetClass.getTeam2_name());
	}

	/**
	 * Initialise the layout components
	 */
	private void initialiseLayoutComponents() {
		score_1 = (TextView) findViewById(R.id.team1_score);
		score_2 = (TextView) findViewById(R.id.team2_score);
		team_won = (TextView) findViewById(R.id.team_won);
		max_game = (TextView) findViewById(R.id.maxscore_textView);
		team1_text = (TextView) findViewById(R.id.team1_textView);
		team2_text = (TextView) findViewById(R.id.team2_textView);
		page_title = (TextView) findViewById(R.id.title4_textView);
		oneMore_bt = (Button) findViewById(R.id.newgame_button);
		// In the offline mode the button retries the upload, so its label changes to match.
		if (repiloMode.matches("tournament_no_internet")) {
			oneMore_bt.setText(R.string.upload_match);
		}
		setLayoutComponentsTypeface();
		evaluateLayoutComponents();
	}

	/**
	 * Set the text type of the layout components
	 */
	private void setLayoutComponentsTypeface() {
		Typeface tText = Typeface.createFromAsset(getAssets(),
				"fonts/Caudex_Bold.ttf");
		Typeface tNum = Typeface.createFromAsset(getAssets(),
				"fonts/handsean.ttf");
		score_1.setTypeface(tNum);
		score_2.setTypeface(tNum);
		team_won.setTypeface(tText);
		max_game.setTypeface(tNum);
		team1_text.setTypeface(tText);
		team2_text.setTypeface(tText);
		page_title.setTypeface(tText);
		oneMore_bt.setTypeface(tText);
	}

	private void closeDatabase() {

		// Closes all three datasources. openDatabase makes new instances each time, so every use
		// is a matched open and close.
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();
	}

	private void openDatabase() {
		// database datasources
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaUserDataSource = new PilotaUserDataSource(this);

		pilotaSetDataSource.open();
		pilotaGameDataSource.open();
		pilotaUserDataSource.open();
	}

	private void getIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// The user id comes from the application object, not the intent. A missing id key reads as
		// 0.
		userID = ((ApplicationClass) getApplication()).getLoggedUserId();
		gameID = extras.getLong("id_game");
		setID = extras.getLong("id_set");

	}

	/**
	 * Go to main menu
	 */
	private void goToMainMenu() {
		Intent intent = new Intent(this, MainMenu.class);
		intent.putExtra("id_game", gameID);
		intent.putExtra("id_set", setID);
		// CLEAR_TOP brings back an existing MainMenu and closes the activities stacked above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	@Override
	public void onBackPressed() {
		goToMainMenu();
	}

	
	/**
	 * OneMore button on click callback
	 * @param view
	 */
	public void oneMoreGame(View view) {
		localyticsSession.tagEvent("RE-New game button");
		Log.d(TAG, "oneMoreGame ");
		// In tournament mode the tournament's matches are fetched, and the reply arrives in
		// afterAsyncGetMatches. The offline mode retries the upload, and any other mode starts a
		// plain new set.
		if (repiloMode.matches("tournament")) {
			Log.d(TAG, "oneMoreGame Tournament Mode");
			TournamentClass tournament = new TournamentClass();
			tournament.setId(((ApplicationClass) getApplication())
					.getTournId());
			webPost.getMatches(pilotaUserClass, tournament, false);
		}

		else if (repiloMode.matches("tournament_no_internet")) {
			
			postNoInternetTournamentGame();
			
		} else {
			startNextIntent();
		}
	}

	/**
	 * Callback for the webPost class
	 * @param result
	 */
	public void afterAsyncGetMatches(JSONObject result) {
		// convert to list of matches
		matchList = webPost.jsonToMatches(result);
		
		if (matchList == null || matchList.isEmpty()) {
			Log.d(TAG, "matchList is empty");
			goToTournamentList();
		} else {
			Log.d(TAG, "oneMoreGame matchList is not null");
			// A new set opens only while the server's first match is still the match just played;
			// otherwise the user picks from the tournament list.
			if (matchList.get(0).getId() == ((ApplicationClass) getApplication())
					.getMatchId()) {
				newTournamentSet();
			} else {
				Log.d(TAG, "match 0 does not match with match_id");
				goToTournamentList();
			}

		}
	}
	
	/**
	 * Start a new pilota activity
	 */
	private void startNextIntent() {
		
		//open db
		openDatabase();
		
		//create new set with the same parameters as the last one
		PilotaSetClass pilotaSetClassNew = pilotaSetDataSource.createSet(pilotaSetClass.getGame_max_points());
		
		//retrieve team names from current set
		pilotaSetDataSource.updateTeam1Name(pilotaSetClassNew.getId(), pilotaSetClass.getTeam1_name());
		// Copies both team names so the new set has the same teams and the same max points as the
		// last one.
		pilotaSetDataSource.updateTeam2Name(pilotaSetClassNew.getId(), pilotaSetClass.getTeam2_name());
		
		// close db
		closeDatabase();
		
		//activate we game activity
		Intent intent_p = new Intent(this, com.albenor.activities.PilotaMainActivity.class);
		intent_p.putExtra("id_set", pilotaSetClassNew.getId());
		startActivity(intent_p);
		finish();
	}

	/**
	 * Creates a new tournament set for the first match in the list
	 */
	private void newTournamentSet() {
		Log.d(TAG, "starting new tournament set");
		MatchesClass match = matchList.get(0);

		// set properties for the new game to be created
		int points_to_win = match.getMaxPoints();

		openDatabase();
		// create new game
		PilotaSetClass pilotaSetClass = pilotaSetDataSource
				.createSet(points_to_win);

		// retrieve team names
		pilotaSetDataSource.updateTeam1Name(pilotaSetClass.getId(),
				match.getTeam1());
		pilotaSetDataSource.updateTeam2Name(pilotaSetClass.getId(),
				match.getTeam2());
		// update set
		Cursor cursor = pilotaSetDataSource.getSetRowFromID(pilotaSetClass.getId());
		// Re-reads the row so the object holds the team names written above before it is posted.
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
		cursor.close();
		closeDatabase();

		long set_id = pilotaSetClass.getId();
		progressDialog = ProgressDialog.show(this,
				getResources().getString(R.string.connecting_to_server),
				getResources().getString(R.string.connecting), true, false);

		
		// One handler is kept and only its set id is changed, so the next reply refers to the
		// newest set.
		if(uiHandler==null){
			uiHandler = new MyUiHandler(set_id);
		}
		else{
			uiHandler.setSet_id(set_id);
		}
		
		webPost.postSet(pilotaUserClass, pilotaSetClass, match.getTournId(),
				match.getId(), uiHandler);
	}

		/**
	 * Ui handler for receiving the return code of the post set request
	 */
	private MyUiHandler uiHandler;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates it. The
	 * handler gets postSet's result code and, on SET_CREATED, starts the set activity for the
	 * stored id.
	 */
	class MyUiHandler extends Handler {
		long set_id;

		public MyUiHandler(long set_id){
			this.set_id = set_id;
		}
		
		/**
		 * @param set_id the set_id to set
		 */
		public void setSet_id(long set_id) {
			this.set_id = set_id;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i(TAG, "MyUiHandler handling message");
					switch (msg.what) {
					case InfoClass.SET_CREATED:
						Log.i(TAG, "case succeded");
						Log.i(TAG, "set_id is " + set_id);
						// stop the progress dialog
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						startSetActivity(set_id);
						break;
					// The set was refused: a toast says it is already open, and the screen stays
					// as it is.
					case InfoClass.SET_NOT_CREATED:
						Log.i(TAG, "case failed");
						// stop the progress dialog
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						InfoClass.toastMsgBoxShort(getResources().getString(R.string.set_already_opened),
								getApplicationContext());
						break;
					default:
						// stop the progress dialog
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						break;
					}

		}

	}
	
	/**
	 * update the set table with tournament information
	 */
	private void saveTournamentMatchToDB(String fullyUploaded) {
		openDatabase();
		// The extra column holds tournament, the upload flag and the user name, separated by
		// spaces, for example tournament true followed by the name.
		pilotaSetDataSource.updateSetDB_EXTRA(pilotaSetClass.getId(), "tournament "
				+ fullyUploaded + " " + pilotaUserClass.getUser());
		closeDatabase();
	}

	/**
	 * Launch a set activity
	 */
	private void startSetActivity(long set_id) {
		openDatabase();
		// The new set starts marked as not fully uploaded and stores the tournament and match ids
		// from the application object.
		pilotaSetDataSource.updateSetDB_EXTRA(set_id, "tournament " + "false"
				+ " " + pilotaUserClass.getUser());
		pilotaSetDataSource.updateSetDB_TournamentMatchDetails(
				set_id,
				((ApplicationClass) getApplication()).getTournId(),
				((ApplicationClass) getApplication()).getMatchId());
		closeDatabase();

		// go to intent
		Intent intent_p = new Intent(this, com.albenor.activities.PilotaMainActivity.class);
		intent_p.putExtra("id_set", set_id);
		startActivity(intent_p);
		finish();
	}

	
	
	/**
	 * Go to the tournament list
	 */
	public void goToTournamentList() {
		Intent intent = new Intent(this, PilotaTournamentActivity.class);
        // CLEAR_TOP returns to an existing tournament list instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}
	
	/**
	 * Facebook share button on click callback
	 * @param view
	 */
	public void fbShare(View view) {
		localyticsSession.tagEvent("Fb share at finish");

		// Opens the score screen for this set outside a running game, with fb_shot set to true.
		Intent intent = new Intent(this, PilotaGamesScoreActivity.class);
		intent.putExtra("id_set", pilotaSetClass.getId());
		intent.putExtra("in_game", false);
		intent.putExtra("fb_shot", true);
		startActivity(intent);

	}

	@Override
	public void onStart() {
		super.onStart();
		// EasyTracker is told when the activity starts and stops, matching the onStart and onStop
		// lifecycle.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
