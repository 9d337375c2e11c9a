/*
 * Lists the current tournament's matches, fetched from the server for the logged-in user, and
 * starts scoring the match the user picks. Picking a match records tournament mode and the match
 * id on the application object, creates a local set named after the two teams, and posts it to the
 * server. A Handler receives the outcome and, on success, tags the set with the tournament details
 * and opens PilotaMainActivity with the set's id. An empty match list returns to the previous
 * screen with a toast. openDatabase recreates the data sources and closeDatabase closes them.
 */
package com.albenor.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.MatchesClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.dbToclass.TournamentClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.ListViewArrayAdapterMatch;
import com.albenor.utilities.WebPost;

import java.util.List;

import org.json.JSONObject;

public class PilotaMatchesActivity extends ListActivity {

	private static final String TAG = "PilotaMatchesActivity";

	private PilotaGameDataSource pilotaGameDataSource;
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaUserDataSource pilotaUserDataSource;

	private List<MatchesClass> matchList;
	private WebPost webPost;
	private MatchesClass match;
	
	/**
	 * Read once in onCreate from the application object; used to load the user row both for the
	 * match request and for posting a set.
	 */
	private long userID;
	private PilotaUserClass pilotaUserClass;

	private LocalyticsSession localyticsSession;
	private PowerManager.WakeLock wakeLock;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pilotta_matches_title);
		userID=((ApplicationClass) this.getApplication()).getLoggedUserId();

		webPost=new WebPost(this);
		match=new MatchesClass();
		initiateLocalytics();
		getMatches();
	}	

	private void getMatches()
	{
		pilotaUserDataSource = new PilotaUserDataSource(this);
		pilotaUserDataSource.open();
		// The user source is opened and closed here directly, without openDatabase, because the
		// set and game sources are not needed yet.
		Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		pilotaUserDataSource.close();

		TournamentClass tournament= new TournamentClass();
		// Only the tournament's id is filled in, taken from the application object.
		tournament.setId(((ApplicationClass) this.getApplication()).getTournId());
		webPost.getMatches(pilotaUserClass,tournament,true);		
	}

	public void afterAsyncGetMatches(JSONObject jsonObject)
	{
		// The adapter is set before the empty check, so an empty list still gets an adapter while
		// the toast is shown and the activity goes back.
		matchList=webPost.jsonToMatches(jsonObject);
		setListAdapter(new ListViewArrayAdapterMatch(this, matchList));
		if(matchList.isEmpty())
			noMatches();
	}
	private void noMatches()
	{
		InfoClass.toastMsgBoxLong(getResources().getString(R.string.No_Matches),
				getApplicationContext());
		previousActivity();
	}



	/**
	 * The session is opened here and again in onResume; onPause closes and uploads it.
	 */
	private void initiateLocalytics()
	{
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.upload();
	}
	@Override
	public void onResume() {
		super.onResume();
		localyticsSession.open();
	}

	@Override
	public void onPause() {
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}
	

	protected void onListItemClick(ListView l, View v, int position, long id){
		// Kept in the match field, which the Handler in startSetIntent later reads for the
		// tournament and match ids.
		match = (MatchesClass) getListAdapter().getItem(position);

		((ApplicationClass) this.getApplication()).setMode("tournament");
		((ApplicationClass) this.getApplication()).setMatchId(match.getId());
		startSetIntent();
	}
	private void startSetIntent()
	{
		openDatabase();
		
		// The new set takes its point limit from the match and is then renamed with both teams.
		// The row is read back so that pilotaSetClass carries the team names when it is posted.
		PilotaSetClass pilotaSetClass = pilotaSetDataSource.createSet(match.getMaxPoints());
		pilotaSetDataSource.updateTeam1Name(pilotaSetClass.getId(),match.getTeam1());
		pilotaSetDataSource.updateTeam2Name(pilotaSetClass.getId(),match.getTeam2());
		
		Cursor cursor;
		cursor = pilotaSetDataSource.getSetRowFromID(pilotaSetClass.getId());
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
		cursor.close();		
		
		cursor = pilotaUserDataSource.getUserRowFromID(userID);
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		closeDatabase();

		// Copied to a final local so the anonymous Handler below can use it after the database has
		// been closed.
		final long set_id=pilotaSetClass.getId();

		Log.i(TAG, "set_id is "+set_id);

		// The dialog is indeterminate and cannot be cancelled, so the user waits for a message;
		// every branch of the handler dismisses it.
		final ProgressDialog progressDialog = ProgressDialog.show(this, getResources().getString(R.string.connecting_to_server), 
				getResources().getString(R.string.connecting), true, false);
		

		webPost.postSet(pilotaUserClass,pilotaSetClass,match.getTournId(),match.getId(), new Handler() {
			public void handleMessage(Message message) {
				super.handleMessage(message);
				Log.i(TAG, "handling message");
				switch (message.what)
				{
				case InfoClass.SET_CREATED:
					Log.i(TAG, "case succeded");
					Log.i(TAG, "set_id is "+set_id);
					progressDialog.dismiss();
					openDatabase();
					// Writes a text naming tournament mode and the server user into the set's
					// extra field, then stores the tournament and match ids on the set before
					// opening it.
					pilotaSetDataSource.updateSetDB_EXTRA(set_id, "tournament false "+pilotaUserClass.getUser());
					pilotaSetDataSource.updateSetDB_TournamentMatchDetails(set_id, match.getTournId(), match.getId());
					closeDatabase();
					startSetActivity(set_id);
					break;
				case InfoClass.SET_NOT_CREATED:
					Log.i(TAG, "case failed");
					progressDialog.dismiss();
					// On failure the local set row created above is kept and this list stays open.
					InfoClass.toastMsgBoxShort(getResources().getString(R.string.set_already_opened), getApplicationContext());
					break;
				default:
					progressDialog.dismiss();
					break;
				}
			}
		});


	}

	private void startSetActivity(long set_id)
	{			
		Intent intent_p = new Intent(this, PilotaMainActivity.class);
		// The set id is passed under the id_set key; finishing removes the list from the back
		// stack.
		intent_p.putExtra("id_set",set_id);
		startActivity(intent_p);
		finish();
	}



	/**
	 * Must follow openDatabase: the set and game sources are only created there, so calling this
	 * first would hit null fields.
	 */
	private void closeDatabase() {
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();
	}

	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaSetDataSource.open();
		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaGameDataSource.open();
		pilotaUserDataSource = new PilotaUserDataSource(this);
		pilotaUserDataSource.open();
	}

	@SuppressWarnings("unused")
	private void resetPage() {
		Intent intent;
		intent = new Intent(this, PilotaMatchesActivity.class);
		startActivity(intent);
		finish();
	}

	private void popupForTournament() {
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.Delete_Set_title))
		.setMessage(getResources().getString(R.string.Delete_Set_msg))
		.setPositiveButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int whichButton) {
			}
		})
		.setNegativeButton(getResources().getString(R.string.CANCEL),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int whichButton) {
			}
		}).setCancelable(true).show();
	}


	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Goes back through the normal back handling, which finishes this activity.
	 */
	public void previousActivity() {
		onBackPressed();
	}
	
	
	/**
	 * Analytics tracking starts and stops with the activity's visible lifetime.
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
