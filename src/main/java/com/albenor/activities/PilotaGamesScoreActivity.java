/*
 * Shows the score sheet for one pilota set: team names, the target score, and one table row per
 * game with running totals, trump suit, game points and which team declared. The set id and flags
 * come from the launching intent, and the set row and its games are loaded from the database in
 * onCreate before any view is filled. When the activity is opened during play, the newest game can
 * be edited: this rolls the set's stored score back to the previous game and then opens the game
 * editor. The screen can also be captured and saved to the gallery or posted to Facebook. A
 * dimming wake lock and analytics sessions are tied to the activity lifecycle.
 */
package com.albenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.main.HelpViewPagerActivity;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.fragments.PilotaScoreFragment;
import com.albenor.utilities.FacebookHelper;
import com.albenor.utilities.FacebookSharePhoto;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.PrintScreener;
import com.albenor.utilities.WebPost;

import java.util.List;

public class PilotaGamesScoreActivity extends FragmentActivity  {
	
	//Constants
	public static final String ARROW_LEFT = "\u25B6";
	/**
	 * Glyphs placed in the arrow cells of a row to mark the team that declared that game.
	 */
	public static final String ARROW_RIGHT = "\u25C0";
	
	private static final String TAG = "PilotaGamesScoreActivity";
	
	//Data
	private long setID;
	/**
	 * Filled only when the last game is chosen for editing, then passed to the editor and used in
	 * the tournament lookup.
	 */
	private long gameID;
	/**
	 * Games of the set in the order the data source returns them; rows are built in this order,
	 * and the last element is the one treated as the editable game.
	 */
	private List<PilotaGameClass> pilotaGameClassList;
	private PilotaGameDataSource pilotaGameDataSource;
	private PilotaSetClass pilotaSetClass;	
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaUserDataSource pilotaUserDataSource;
	private Typeface typeFace;
	/**
	 * True when opened from an active game; this enables the edit icon and the long-press on the
	 * last row.
	 */
	private boolean inGame;
	private String fonts = "fonts/handsean.ttf";
	private boolean tournament;
	private SharedPreferences sharedPrefs;
	/**
	 * Created only when the stay-awake preference is on, so every later use checks it for null
	 * first.
	 */
	private PowerManager.WakeLock wakeLock;
	
	//Views
	private TextView team1_textView;
	private TextView team2_textView;
	/**
	 * Edit icon beside the score table; it is hidden when editing is not allowed or there are no
	 * games.
	 */
	ImageView molivoui_edit;
	private TextView maxscore_textView;
	private TableLayout tableLayout;
	private WebPost webPost;
	 
	//Facebook
	public static ProgressDialog dialog;
	FacebookSharePhoto facebookSharePhoto;
	Bitmap photo;
	boolean fbShot;
	
	//Localytics
	public LocalyticsSession localyticsSession;
	
	
	/**
	 * The order matters: the extras supply setID, the database read fills pilotaSetClass, and the
	 * preferences and typeface are needed before the views are filled. The Facebook capture is
	 * scheduled last, after the rows and the scroll are queued.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pilota_score);
		setTitle(R.string.pilota_score_title);
		
		getIntentExtras();
		getFromDB();
		webPost = new WebPost(this);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		typeFace=Typeface.createFromAsset(getAssets(),fonts);
		initialiseLayoutComponents();
    	avoidLockAndDimScreen();
    	initiateLocalytics();

		/** Facebook Picture sharing procedure */
		fbPhotoShootProcedure();
	}



	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();		
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	// Views have real positions only after layout, so the icon placement and the info button
    	// are handled here rather than in onCreate; this runs on every focus gain and loss.
    	drawMolivoui();
    	moreInfo();
    	super.onWindowFocusChanged(hasFocus);
    }
    
    private void drawMolivoui()
    {
    	
    	// When the table is shorter than the scroll view, the icon sits just below the last row,
    	// offset by a quarter of its own height. For example, a bottom of 300 and a height of 80
    	// give a top margin of 320. Otherwise the icon is pinned to the scroll view's bottom edge.
    	if (inGame)
        {
            int y = tableLayout.getBottom();
        	ScrollView scrollview=(ScrollView) findViewById(R.id.scroller);

        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, molivoui_edit.getLayoutParams().height);
        	params.addRule(RelativeLayout.RIGHT_OF, R.id.scroller);
        	if( y< scrollview.getHeight())
        	{
        		   params.setMargins(0, y+ molivoui_edit.getLayoutParams().height/4, 0, 0); 
        	}
        	else
        	{
        	         params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.scroller);
        	}
        	molivoui_edit.setLayoutParams(params);
        }
    }

    /**
     * Adds a 40 dp info button to the right of the scroll view that opens the set summary
     * fragment; the id lookup above keeps repeated focus changes from adding a second one.
     */
    private void moreInfo()
    {
    	// the info button is added once, at the first focus change
    	if (findViewById(R.id.button_aboutus) != null) {
    		return;
    	}
    	RelativeLayout myLayout = (RelativeLayout)findViewById(R.id.pilota_score_layout);
		ImageView moreInfoImage = new ImageView(PilotaGamesScoreActivity.this);		
		moreInfoImage.setId(R.id.button_aboutus);
		moreInfoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		moreInfoImage.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_input_get));
		// Converts 40 dp to pixels for the current screen density, for both width and height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 40, getResources().getDisplayMetrics()),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())); 
		params.addRule(RelativeLayout.RIGHT_OF, R.id.scroller);
	
		
		myLayout.addView(moreInfoImage,params);	
		moreInfoImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {			
    			addMoreInfo();				
    		}});
    }
    
    /**
     * When launched with fb_shot, starts the share flow on its own after 200 ms. This lets
     * onCreate return and the immediate scroll posted in initialiseLayoutComponents run before the
     * screen is captured.
     */
    private void fbPhotoShootProcedure()
    {
		
		if (fbShot)
        {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                   int i=0;
                   public void run() {
                	   shareFbAcitivty();
                   }
            };
            handler.postDelayed(runnable, 200);

        }
    }
    
    /**
     * Opens and uploads a Localytics session; onResume and onPause reopen and close it, and the
     * edit handlers tag events on it.
     */
    private void initiateLocalytics()
    {
		//Init Localytics
	  	localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");    // Context used to access device resources
	  	localyticsSession.open();    // open the session
    	localyticsSession.upload();    // upload any data    	

    }
    
  
    /**
     * Loads the set header and all of its games in one open/close cycle; setID must already be
     * read from the intent.
     */
    private void getFromDB()
    {
    	
		openDatabase();		
		Cursor set_cursor = pilotaSetDataSource.getSetRowFromID(setID);
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(set_cursor);			
		set_cursor.close();
		pilotaGameClassList = pilotaGameDataSource.getAllPilotaGameBySetID(setID);
		closeDatabase();
    }
    
    /**
     * The stay-awake preference defaults to true when it has never been set.
     */
    private void avoidLockAndDimScreen()
    {
    	/** Keep the screen on (dimmed) for up to seven minutes */
    	if (sharedPrefs.getBoolean(getString(R.string.prefs_stay_awake_key), true))
    	{			
    		wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Screen Dim");				
    		// Without reference counting, a single release undoes any number of acquires, so the
    		// acquire in onResume can't stack up.
    		wakeLock.setReferenceCounted(false);
    		// The timeout releases the lock on its own even if onPause never runs.
    		wakeLock.acquire(InfoClass.WAKELOCK_TIMEOUT);
    	}
    }
    
	@Override
	public void onResume()
	{
		super.onResume();
		localyticsSession.open();    // open the session
		// Reacquires the lock only if the preference is still on, the lock was created in
		// onCreate, and it is not already held.
		if ((sharedPrefs.getBoolean(getString(R.string.prefs_stay_awake_key), true))&&(wakeLock != null)&&(!wakeLock.isHeld()))
			wakeLock.acquire(InfoClass.WAKELOCK_TIMEOUT);
	}

    @Override
    public void onPause()
    {   	
    	localyticsSession.close();    // close the session
        localyticsSession.upload();    // upload any collected data	
    	// Releases the screen lock while the activity is not in the foreground.
    	if((wakeLock != null)&&(wakeLock.isHeld()))
			wakeLock.release();  
    	super.onPause();
    }
    
    
	/**
	 * Inflates one row per game. Between the first and last rows, a team total that equals the
	 * previous row's total is shown as "-". Only the last row, and only when inGame is set, is
	 * given the edit actions.
	 */
	private void initialiseTableLayoutAndRows()
	{

		tableLayout = (TableLayout) findViewById(R.id.ScoreTableLayout);
		
		// One-based row counter, so pilotaGameClassList.get(n-2) is the row before the current
		// one.
		int n = 0;
		for (final PilotaGameClass p: pilotaGameClassList)
		{
			n++;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
			final TableRow tableRow  = (TableRow) inflater.inflate(R.layout.score_table_row, null);

			
			final TextView team1_score = (TextView) tableRow.findViewById(R.id.team1_score);
			final TextView team2_score = (TextView) tableRow.findViewById(R.id.team2_score);
			final TextView game_score_page = (TextView) tableRow.findViewById(R.id.game_score_page);	
			ImageView suit_image =(ImageView) tableRow.findViewById(R.id.suit_image_score);
			TextView team1_arrow =(TextView) tableRow.findViewById(R.id.arrow_left);
			TextView team2_arrow =(TextView) tableRow.findViewById(R.id.arrow_right);

			team1_score.setTypeface(typeFace);
			team2_score.setTypeface(typeFace);
			game_score_page.setTypeface(typeFace);
			
			// Marks the declaring team with its arrow and clears the other team's cell.
			setArrows(p, team1_arrow,team2_arrow);
			
			team1_score.setText(String.valueOf(p.getTeam1_score()));
			team2_score.setText(String.valueOf(p.getTeam2_score()));
			
			// The first and last rows always show full totals. For example, totals 10/0, 10/16,
			// 26/16 display as 10/0, -/16, 26/16.
			if((n>1) &&  (n != pilotaGameClassList.size()))
			{
				if (p.getTeam1_score() == pilotaGameClassList.get(n-2).getTeam1_score())
					team1_score.setText("-");;
				if(p.getTeam2_score() == pilotaGameClassList.get(n-2).getTeam2_score())
					team2_score.setText("-");
			}
			game_score_page.setText(String.valueOf(p.getGame_points_set()));
			// A game_extra of 2 gives the points cell the circle background and 4 gives the
			// closed_open background; any other value leaves the cell unchanged.
			if(p.getGame_extra()==2)
				game_score_page.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_large_black));
			else if(p.getGame_extra()== 4)
				game_score_page.setBackgroundDrawable(getResources().getDrawable(R.drawable.closed_open_black));
			
	        String card_suit = p.getGame_card_type_set();

	        // matches() tests the whole string against a regex with no special characters, so this
	        // is an exact comparison; an unknown suit leaves the image empty.
	        if (card_suit.matches("diamonds"))
	           	suit_image.setImageDrawable(getResources().getDrawable(R.drawable.diamonds_carved_pr));
	        else  if(card_suit.matches("spades"))
	          	suit_image.setImageDrawable(getResources().getDrawable(R.drawable.spades_carved_pr));
	        else  if(card_suit.matches("clubs"))				
	          	suit_image.setImageDrawable(getResources().getDrawable(R.drawable.clubs_carved_pr));
	        else  if(card_suit.matches("hearts"))				
	          	suit_image.setImageDrawable(getResources().getDrawable(R.drawable.hearts_carved_pr));

	        // Captures the final counter for the listeners. tempInd-2 is the index of the game
	        // before the edited one, and -1 when the edited game is the only one.
	        final int tempInd = n;
			if (inGame)
			{
				// The long-press and the edit icon do the same thing: record the ids, tag the
				// event, roll the set back, and open the editor.
				if (n==pilotaGameClassList.size())
				{		
					tableRow.setOnLongClickListener(new View.OnLongClickListener() {
						public boolean onLongClick(View v) {
							gameID =p.getId();
			    			setID = p.getSet_id();
			    			localyticsSession.tagEvent("Edit Game");    // tag an event  
			    			//Undo Database
			    			undoDatabase(tempInd-2);			
			    			goToEditGameActivity();
							return true;
						}
					});					
		    		molivoui_edit.setOnClickListener(new View.OnClickListener() {
	        			public void onClick(View v) {
	    	    			 							    			
		    	    			gameID =p.getId();
				    			setID = p.getSet_id();								    				
				    			localyticsSession.tagEvent("Edit Game");    // tag an event  	
								//Undo Database
								undoDatabase(tempInd-2);
		    	    			goToEditGameActivity();
	    					}
					});
					// The hint text appears only when there is an editable row.
					findViewById(R.id.editLastGameText).setVisibility(View.VISIBLE);
				}			
			}
			else
			{
	    		molivoui_edit.setVisibility(View.GONE);
			}
			tableLayout.addView(tableRow);		
		}
		// With an empty game list there is nothing to edit, so the icon is hidden even when inGame
		// is set.
		if (n==0)
			molivoui_edit.setVisibility(View.GONE);

	}
	
	/**
	 * String.valueOf turns the stored team into text; anything other than exactly "team1" is
	 * treated as team 2.
	 */
	private void setArrows(PilotaGameClass pilotaGameClass, TextView team1_arrow, TextView team2_arrow)
	{
		
		if (String.valueOf(pilotaGameClass.getGame_team()).matches("team1"))
		{
			team1_arrow.setText(ARROW_LEFT);
			team2_arrow.setText("");
		}
		else
		{
			team2_arrow.setText(ARROW_RIGHT);
			team1_arrow.setText("");

		}
			
		
	}
	/**
	 * Rewrites the set's stored totals as they stood before the last game. Index ind is the
	 * previous game, whose totals become the set score, and the game counter drops by one. An
	 * index of -1 resets the totals and the counter to zero. The edited game's own row is not
	 * touched here.
	 */
	private void undoDatabase(int ind)
	{
		openDatabase();
	
		if (ind >=0)
		{
			// Uses pilotaSetClass as loaded in onCreate; the counter is decreased from that value,
			// not from a fresh read.
			pilotaSetDataSource.updateScore(setID,pilotaGameClassList.get(ind).getTeam1_score(), pilotaGameClassList.get(ind).getTeam2_score(),pilotaSetClass.getCurrent_game_no()-1);
			Log.d(TAG,"getCurrent_game_no is "+pilotaSetClass.getCurrent_game_no());			
		}
		else if (ind == -1)
			pilotaSetDataSource.updateScore(setID,0,0,0);
		
		closeDatabase();
		updateWebTournament(ind);
		
	
	}
  
    /**
     * Runs only when a user is logged in and the application mode is exactly "tournament". It then
     * reads the user, the edited game and the set, and logs the game id.
     */
    private void updateWebTournament(int ind)
	{		
    	
    	long userID = ((ApplicationClass) getApplication()).getLoggedUserId();
    	
    	if ((userID!=InfoClass.NO_USER)&&(((ApplicationClass) getApplication()).getMode().matches("tournament")))
    	{		
    		openDatabase();
			
			Cursor user_cursor = pilotaUserDataSource.getUserRowFromID(userID);
			pilotaUserDataSource.cursorToPilotaUser(user_cursor);
			user_cursor.close();

			Cursor game_cursor = pilotaGameDataSource.getGameRowFromID(gameID);			
			PilotaGameClass pilotaGameClass = pilotaGameDataSource.cursorToPilotaGame(game_cursor);		
			game_cursor.close();
			
			Cursor set_cursor = pilotaSetDataSource.getSetRowFromID(setID);
			pilotaSetDataSource.cursorToPilotaSet(set_cursor);
			set_cursor.close();
			closeDatabase();
			// pilotaGameClass comes from the gameID set by the edit handler just before
			// undoDatabase.
			Log.d(TAG,"game that should be deleted with id  "+pilotaGameClass.getId());	
		
    	}
    	
	}
    
	/**
	 * Opens the game editor on the chosen game, with fromEdit set so it runs in edit mode.
	 */
	private void goToEditGameActivity() {
		Intent intent = new Intent(this, PilotaGameActivityCustomKeyboard.class);
		intent.putExtra("id_game", gameID);
		intent.putExtra("id_set", setID); 
		intent.putExtra("fromEdit", true);
		// If the editor is already in the task, the activities above it, this one included, are
		// finished instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Closes all three data sources opened by openDatabase; every caller opens and closes within
	 * the same method.
	 */
	private void closeDatabase() {
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();

		
	}
	/**
	 * Builds new data source objects on each call and opens all three, replacing the fields from
	 * any earlier cycle.
	 */
	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaUserDataSource = new PilotaUserDataSource(this);

		pilotaSetDataSource.open();
		pilotaGameDataSource.open();
		pilotaUserDataSource.open();

		
	}
	
	/**
	 * Expects the launching intent to carry extras. A missing id_set reads as 0, and the boolean
	 * flags default to false.
	 */
	private void getIntentExtras()
	{
		Bundle extras =getIntent().getExtras();
		setID = extras.getLong("id_set");
		inGame = extras.getBoolean("in_game",false);
		fbShot = extras.getBoolean("fb_shot",false);
		tournament = extras.getBoolean("tournament",false);

	}
	
	
	/**
	 * Fills the header from the loaded set and builds the rows. After that, it scrolls the table
	 * to its bottom so the latest games are visible.
	 */
	private void initialiseLayoutComponents()
	{
		team1_textView = (TextView) findViewById(R.id.team1_textView);
		maxscore_textView = (TextView) findViewById(R.id.maxscore_textView); 		
		team2_textView = (TextView) findViewById(R.id.team2_textView);
		
		team1_textView.setText(pilotaSetClass.getTeam1_name());
		team2_textView.setText(pilotaSetClass.getTeam2_name());
		maxscore_textView.setText(String.valueOf(pilotaSetClass.getGame_max_points()));
		molivoui_edit = (ImageView) findViewById(R.id.editLastGame);
		
		// The team names use a different bundled font from the handsean typeface applied to the
		// scores.
		Typeface t = Typeface.createFromAsset(getAssets(), "fonts/Caudex_Bold.ttf");
		team1_textView.setTypeface(t);
		team2_textView.setTypeface(t);
		maxscore_textView.setTypeface(typeFace);
		
		initialiseTableLayoutAndRows();
		
		final ScrollView scroller=(ScrollView) findViewById(R.id.scroller);
		// In normal use the scroll waits 400 ms for the rows to lay out. For an automatic Facebook
		// capture it is posted at once so it runs before the 200 ms capture.
		if(!fbShot)
			{scroller.postDelayed(new Runnable() {  
		      public void run() {  
		    	  scroller.fullScroll(View.FOCUS_DOWN);             
		      } 
			}, 400L);
			}
		else
		{
			scroller.post(new Runnable() {  
			 public void run() {  
				 scroller.fullScroll(View.FOCUS_DOWN);             
			} 
			});
		}

		
	}
	
	public Activity getActivity()
	{
		return this;		
	}
	


	public void continueToGame(View view)
	{
		
	}
	/**
	 * Inflates the menu with the help, share and save actions handled below.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.snapshot_menu, menu);
        return true;
    }
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
		
	    switch (item.getItemId()){
		    case R.id.menu_help_btn: {
		    	
		    	Intent intentHelp=new Intent(this,HelpViewPagerActivity.class);
		    	// Opens the help pager at page position 10.
		    	intentHelp.putExtra("page_position",10);

				startActivity(intentHelp);
		    	return true;
		    }
		    case R.id.menu_share_btn:{
		    	shareFbAcitivty();
		    	return true;
		    }
		    case R.id.menu_save_btn:{
		    	
		    	saveAndInsertGallery();
		    	return true;
		    }
	    default:{
	        return super.onOptionsItemSelected(item);
	    	}
	    }
    }
	
	/** Save Photo screenshot and insert in Gallery*/
	public void saveAndInsertGallery()
	{
		PrintScreener printScreener = new PrintScreener(this);  		
  		String pathName = printScreener.snapAndSave();
  		// An empty path from snapAndSave skips the gallery insert and the confirmation toast.
  		if(!pathName.matches(""))
  		{
  			printScreener.InsertInMediaGallery(pathName);
  			InfoClass.toastMsgBoxShort(getResources().getString(R.string.image_saved), this);		

  		}   
	}
	
		/** Actions to share Screenshot with facebook**/
		public void shareFbAcitivty()
		{
	  		// Captures the screen to a file. If that works, it attaches the file to a new Facebook
	  		// post and asks the user for a message.
	  		PrintScreener printScreener = new PrintScreener(this);  
	  		
	  		String pathName = printScreener.snapAndSave();
	  		if(!pathName.matches(""))
	  		{
	  			 facebookSharePhoto = new FacebookSharePhoto(this);
	  			facebookSharePhoto.setParamPhoto(pathName);
	  			setParamMessage();
	  		}
	   }

		/**
		 * Shows a dialog with a text field. Share stores the typed text on the pending post and
		 * starts authorization; Cancel does nothing, and the captured file stays on disk.
		 */
		public void setParamMessage()
		{
			/*Make a message and also authorization from user*/

			final EditText msgToPost = new EditText(this);  	
				
		    AlertDialog.Builder alertDialogBilderPost;
		    alertDialogBilderPost=new AlertDialog.Builder(this);
		    alertDialogBilderPost.setTitle(getResources().getString(R.string.msgbox_post_message_title));
		    alertDialogBilderPost.setView(msgToPost);

		    alertDialogBilderPost.setPositiveButton(getResources().getString(R.string.share_dialog), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,  int which) {
		        						        	
		        	facebookSharePhoto.createMessage(msgToPost.getText().toString());
		        	authorizeFB();
		        	
		        }});
			    alertDialogBilderPost.setNegativeButton(getResources().getString(R.string.CANCEL),
			    		new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog,  int which) {						        						        	

					        }});
		        	alertDialogBilderPost.show();
		}
		
		public void authorizeFB()
		{
			// Asks for photo_upload permission; the post is sent only from onComplete, and errors
			// or a cancel only show a toast.
			FacebookHelper.mFacebook.authorize(this, new String[] {"photo_upload"}, new Facebook.DialogListener() {
	            public void onComplete(Bundle values) {
	                // The progress dialog can be cancelled and is kept in the static field while
	                // postMessage runs.
	                dialog = ProgressDialog.show(PilotaGamesScoreActivity.this, getResources().getString(R.string.facebook_prgrs_dlg_title),
	                		getResources().getString(R.string.facebook_prgrs_dlg_msg), true, true);

	            	facebookSharePhoto.postMessage();
	            }
	
	            public void onFacebookError(FacebookError error) {
	                   InfoClass.toastMsgBoxLong(getResources().getString(R.string.facebook_error),PilotaGamesScoreActivity.this);

	            }
	
	            public void onError(DialogError e) {
	                 InfoClass.toastMsgBoxLong(getResources().getString(R.string.facebook_error),PilotaGamesScoreActivity.this);

	            }
	
	            public void onCancel() {
	            	InfoClass.toastMsgBoxShort(getResources().getString(R.string.facebook_cancelled),PilotaGamesScoreActivity.this);

	            }
	        });
		}
		

		/**
		 * The Facebook login can return its result through onActivityResult, so it is handed to
		 * authorizeCallback to finish the authorize call made above.
		 */
		@Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	       super.onActivityResult(requestCode, resultCode, data);
	       FacebookHelper.mFacebook.authorizeCallback(requestCode, resultCode, data);
	    }
		
		/**
		 * Swaps the score layout's content for the set summary fragment, passing the set id as an
		 * argument.
		 */
		private void addMoreInfo()
		{
			 
			 FragmentManager fragManager = getSupportFragmentManager();
			 FragmentTransaction fragTransaction = fragManager.beginTransaction();
			 Fragment scoreFragment = new PilotaScoreFragment();		 
			 Bundle bundle = new Bundle(); 
			 bundle.putLong("id_set", pilotaSetClass.getId());
			 scoreFragment.setArguments(bundle); 
		
			 fragTransaction.replace(R.id.pilota_score_layout, scoreFragment, "frag1");
			 fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		     // Adding the change to the back stack lets Back remove the fragment and return to the
		     // table.
		     fragTransaction.addToBackStack(null);
			 fragTransaction.commit();  
		}
		
	    /**
	     * Starts and stops Google Analytics activity tracking along with the visible lifetime.
	     */
	    @Override
	    public void onStart() {
	        super.onStart();
	        EasyTracker.getInstance().activityStart(this);
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance().activityStop(this);
	    }
		
}
