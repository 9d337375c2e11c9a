/*
 * Shows the logged-in user's friendly invitations, fetched from the server, as a list. onAttach
 * keeps the host activity and creates the WebPost helper. onCreate then loads the current user's
 * row from the local database; that user object goes with every server request. onActivityCreated
 * and the Refresh menu item both call getFriendlyInvitations, whose handler passes a successful
 * JSON reply to afterAsyncGetInvitations to rebuild the adapter. acceptAction and declineAction
 * send the user's answer to one invitation without waiting for a reply.
 */
package com.albenor.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.Invitation;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.ListViewArrayAdapterInvitations;
import com.albenor.utilities.WebPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//this class displays the list of friendly invitations of the current user

public class InvitationListFragment extends ListFragment {

	/**
	 * Current user, copied from the local database in onCreate and sent along with every
	 * invitation request.
	 */
	private PilotaUserClass pilotaUserClass;
	private List<Invitation> invitationList = new ArrayList<Invitation>();
	private ArrayAdapter<PilotaUserClass> arrayAdapter;
	private List<PilotaUserClass> pilotaUserList;
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaGameDataSource pilotaGameDataSource;
	private PilotaUserDataSource pilotaUserDataSource;
	private static final String TAG = "InvitationListFragment";
	/**
	 * Set in onAttach and cleared in onDestroy; the server reply handler checks it for null before
	 * using it.
	 */
	private Activity activity;
	private long userID;
	private WebPost webPost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		setHasOptionsMenu(true);
		// Works only because the framework calls onAttach, which sets activity, before onCreate.
		userID = ((ApplicationClass) activity.getApplication()).getLoggedUserId();

		// The data sources must be opened before the query; the user row is copied into
		// pilotaUserClass, and the cursor closed, before closeDatabase closes all three.
		openDatabase();

		// ///////////// get the current user row
		Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		closeDatabase();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		webPost = new WebPost(activity);
		this.activity = activity;
		Log.d(TAG, "onAttach");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setListShown(true);
		// Fetches on every activity creation, so a recreated screen always reloads from the server
		// instead of keeping an old list.
		getFriendlyInvitations();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);

		// The item reuses the id R.id.arrow_left with order 10; onOptionsItemSelected dispatches
		// on that same id, so both must change together.
		MenuItem item2 = menu.add(Menu.NONE, R.id.arrow_left, 10, "Refresh");
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item2.setIcon(R.drawable.ic_menu_refresh);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case R.id.arrow_left:
			getFriendlyInvitations();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);

		}
		return result;
	}

	private void closeDatabase() {

		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
		pilotaUserDataSource.close();
	}

	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(activity);
		pilotaGameDataSource = new PilotaGameDataSource(activity);
		pilotaUserDataSource = new PilotaUserDataSource(activity);

		pilotaSetDataSource.open();
		pilotaGameDataSource.open();
		pilotaUserDataSource.open();
	}

	// ask the server for the friendly invitations of the current user
	private void getFriendlyInvitations() {

		webPost.getFriendlyInvitations(pilotaUserClass, new Handler() {
			// handle the json response from the server here
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// the user left the screen before the answer came
				if (activity == null) {
					return;
				}
				// Only what == 0 is acted on; every other code leaves the current list and adapter
				// untouched.
				switch (msg.what) {

				// success without any error codes
				case 0:
					Log.i(TAG, "case 0");

					// For code 0 the message object is cast straight to JSONObject; any other
					// payload type would throw here.
					JSONObject json = (JSONObject) msg.obj;

					afterAsyncGetInvitations(json);
					break;

				default:

					break;
				}
			}
		});
	}

	// after the invitations where aquired from the server: store them in a list
	// and display them in the ListView
	public void afterAsyncGetInvitations(JSONObject jsonObject) {
		Log.d(TAG, "afterAsyncGetInvitations  ");

		// Replaces the whole list rather than merging, so a refresh drops invitations the server
		// no longer returns.
		invitationList = webPost.jsonToInvitation(jsonObject);

		// The fragment itself is handed to the adapter along with the list.
		ArrayAdapter<Invitation> invitationAdapter = new ListViewArrayAdapterInvitations(
				getActivity(), invitationList, this);

		setListAdapter(invitationAdapter);

		// The adapter is still set when the list is empty, which clears any old rows before the
		// toast is shown.
		if (invitationList.isEmpty()) {
			InfoClass.toastMsgBoxLong(activity
					.getString(R.string.no_invitations_toastBox),
					getActivity());
		}

	}

	public void acceptAction(long invitationId) {

		// Both answers go through acceptFriendlyInvitation: "1" accepts and "0" declines. The id
		// is sent as a string, and no handler is passed, so nothing here reacts to the reply.
		webPost.acceptFriendlyInvitation("1", pilotaUserClass,
				String.valueOf(invitationId));
	}

	public void declineAction(long invitationId) {

		webPost.acceptFriendlyInvitation("0", pilotaUserClass,
				String.valueOf(invitationId));
	}

	@Override
	public void onDestroy() {
		// Cleared so a server reply that arrives after the fragment is destroyed is ignored by the
		// list handler.
		activity = null;
		super.onDestroy();
	}

}
