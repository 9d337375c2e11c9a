/*
 * Builds and sends a friendly-game invitation for one set. It shows the current user and three
 * slots, partner, rival 1 and rival 2, read from the Invitation kept on ApplicationClass. That
 * object is shared, not owned by this fragment, so it outlives the fragment's removal in getUser.
 * Tapping a slot opens a dialog. The user can then pick an online user, which replaces this
 * fragment with PilotaUsersFragment, or type a local name stored straight into the Invitation. The
 * OK button opens a confirmation; sendInvitation then posts the invitation. Depending on the
 * reply, updateTeamNames writes the team names to the set row and to the host's toggle buttons
 * before the screen goes back.
 */
package com.albenor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.Invitation;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.WebPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//this class lets the current user choose the players of a friendly game and send the invitation

public class PilotaInvitationFragment extends Fragment {

	private PilotaUserClass pilotaUserClass;
	private List<PilotaUserClass> toInviteList = new ArrayList<PilotaUserClass>();
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaGameDataSource pilotaGameDataSource;
	private PilotaUserDataSource pilotaUserDataSource;
	private static final String TAG = "PilotaInvitationFragment";
	private Activity activity;
	private long userID;
	private WebPost webPost;
	/**
	 * Set this invitation belongs to. It is read from the arguments and used both for the
	 * team-name database update and as the "id_set" argument passed on to PilotaUsersFragment.
	 */
	private long setID;
	private TextView partner;
	private TextView rival1;
	private TextView rival2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		// The arguments must exist; if "id_set" is missing, Bundle.getLong returns 0 and the later
		// updates target set 0.
		setID = getArguments().getLong("id_set");

		// activity is already set here because onAttach runs before onCreate.
		userID = ((ApplicationClass) activity.getApplication()).getLoggedUserId();

		openDatabase();

		// ///////////// get the current user row
		Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		closeDatabase();
	}

	private void instatianteButtons(View view) {
		Typeface t = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Caudex_Bold.ttf");

		// The send button does not post directly; it goes through the confirmation dialog first.
		Button send_button = (Button) view.findViewById(R.id.ok_button);
		send_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				acceptNamesInvitation();
			}
		});
		// ///////////////////////
		// change our names for the friendly invitation
		TextView me = (TextView) view.findViewById(R.id.player1);
		// The current user's slot is fixed and has no click listener; only the other three names
		// can change.
		me.setText(pilotaUserClass.getUsername());

		// Layout ids map to slots as player4 for partner, player2 for rival 1 and player3 for
		// rival 2. Their labels are reread from the shared Invitation each time the view is built.
		partner = (TextView) view.findViewById(R.id.player4);
		partner.setText(((ApplicationClass) getActivity().getApplication())
				.getInvitation().getPartner());
		partner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				partnerChange();
			}
		});
		// /////////////
		rival1 = (TextView) view.findViewById(R.id.player2);
		rival1.setText(((ApplicationClass) getActivity().getApplication())
				.getInvitation().getRival1());
		rival1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				rival1Change();
			}
		});
		// ////////////////////
		rival2 = (TextView) view.findViewById(R.id.player3);
		rival2.setText(((ApplicationClass) getActivity().getApplication())
				.getInvitation().getRival2());
		rival2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				rival2Change();
			}
		});
		// ///////////////////////////////
		send_button.setTypeface(t);
		partner.setTypeface(t);
		rival1.setTypeface(t);
		rival2.setTypeface(t);
		me.setTypeface(t);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");

		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View inflated = inflater
				.inflate(R.layout.change_names, container, false);

		// ////////////////////////
		instatianteButtons(inflated);

		return inflated;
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
		Log.d(TAG, "onActivityCreated");

	}

	private void sendInvitation() {

		Log.d(TAG, "onOptionsItemSelected create size is  "
				+ toInviteList.size());

		// the invitation of this friendly game
		final Invitation invitation = ((ApplicationClass) getActivity()
				.getApplication()).getInvitation();

		// Only an invitation flagged valid is posted; otherwise just an error toast is shown and
		// nothing goes to the server.
		if (invitation.getValid() == true) {
			webPost.createFriendlyInvitation(pilotaUserClass, setID,
					invitation, new Handler() {
						// handle the json response from the server here
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {

							// success without any error codes
							case 0:
								Log.i(TAG, "case 0");

								try {
									// A successful post yields a String. matches() needs the whole
									// reply to equal "Invitation Created", because the pattern has
									// no special characters.
									String response = (String) msg.obj;

									// la creation de l'invitation est succee on
									// va fermer cet fragment et rentre ne
									// particpationFragment
									if (response
											.matches("Invitation Created")) {

										// mettre la valeur de l'invitation
										((ApplicationClass) activity
												.getApplication())
												.getInvitation().setSent(true);
										// Runs before onBackPressed, while getActivity() still
										// returns the host whose team toggle buttons
										// updateTeamNames looks up.
										updateTeamNames(
												invitation.getPartner(),
												invitation.getRival1(),
												invitation.getRival2());
										getActivity().onBackPressed();

									} else {
										// Any other reply is parsed as JSON. With "errors", a
										// toast is shown and the screen stays open with the sent
										// flag unchanged. With "message", the team names are still
										// applied, the sent flag becomes false and the screen
										// closes. With neither key, nothing happens.
										JSONObject json = new JSONObject(
												(String) msg.obj);

										if (json.has("errors")) {

											Log.d(TAG, json.get("errors")
													.toString());
											InfoClass.toastMsgBoxLong(json.get(
													"errors").toString(),
													getActivity());

										} else if (json.has("message")) {
											Log.d(TAG, json.get("message")
													.toString());
											InfoClass.toastMsgBoxLong(json.get(
													"message").toString(),
													getActivity());
											updateTeamNames(
													invitation.getPartner(),
													invitation.getRival1(),
													invitation.getRival2());
											((ApplicationClass) activity
													.getApplication())
													.getInvitation().setSent(
															false);
											getActivity().onBackPressed();
										}
									}
								} catch (Exception e) {
									// A reply that is neither the success text nor valid JSON ends
									// here and is only logged.
									Log.d(TAG, e.getMessage());
									e.printStackTrace();

								}

								break;

							default:

								break;
							}
						}

					});
		}

		else {
			InfoClass.toastMsgBoxLong(activity
					.getString(R.string.no_valid_invitation_error),
					getActivity());

		}
	}

	// change the names of the team this is the case when the current user send
	// an invitation to play with other
	private void updateTeamNames(String partner, String rival1, String rival2) {
		// Example: user "ana", partner "bo", rival1 "cy" and rival2 "di" give team1 "ana - bo" and
		// team2 "cy - di". Both names go to the set row for setID and to the host's two toggle
		// buttons.
		PilotaSetClass pilotaSetClass;

		openDatabase();

		Cursor cursor = pilotaSetDataSource.getSetRowFromID(setID);

		// ///////////// get the current set row
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);

		cursor.close();

		// affecter les noms des teams run format
		// mon nom - partner; rival_1 - rival2

		String team1Name = pilotaUserClass.getUsername() + " - " + partner;

		String team2Name = rival1 + " - " + rival2;

		Log.d(TAG, "updateTeamNames team1Name " + team1Name + " team2Name "
				+ team2Name);

		pilotaSetClass.setTeam1_name(team1Name);
		pilotaSetClass.setTeam2_name(team2Name);

		// The names reach the database through these two calls; pilotaSetClass is only the
		// in-memory copy from the cursor.
		pilotaSetDataSource.updateTeam1Name(setID, team1Name);
		pilotaSetDataSource.updateTeam2Name(setID, team2Name);

		// Closed before touching the views; the values are already held in team1Name and
		// team2Name.
		closeDatabase();

		// update the name of the teams to the new selected teams

		ToggleButton team1Button = (ToggleButton) getActivity().findViewById(
				R.id.team1_button);
		ToggleButton team2Button = (ToggleButton) getActivity().findViewById(
				R.id.team2_button);

		// affecter les noms des teams
		team1Button.setText(team1Name);
		// Text, textOn and textOff all get the same name, so toggling a button does not switch its
		// label back to an old value.
		team1Button.setTextOff(team1Name);
		team1Button.setTextOn(team1Name);

		team2Button.setText(team2Name);
		team2Button.setTextOff(team2Name);
		team2Button.setTextOn(team2Name);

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

	@Override
	public void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	// dialog to confirm submission
	private void confirmSubmissionDialog() {
		// OK posts the invitation, Cancel does nothing, and the dialog can also be dismissed with
		// back.
		AlertDialog.Builder builderLocal = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.send_invitation_title_box))
				.setMessage(activity.getString(R.string.send_invitation_MSG_box))

				.setPositiveButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								sendInvitation();

							}
						})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setCancelable(true);

		AlertDialog alertDialog = builderLocal.show();
	}

	// launches the fragment that shows the list of online users to freind
	private void getUser(String who) {

		// ///////////////
		FragmentManager fragManager;
		FragmentTransaction fragTransaction;
		Fragment pilotaUsersFragment;

		fragManager = getActivity().getSupportFragmentManager();
		fragTransaction = fragManager.beginTransaction();

		pilotaUsersFragment = new PilotaUsersFragment();

		// pass the set id and the player slot to fill to the users fragment
		Bundle bundle = new Bundle();
		// who is one of "partner", "rival_1" or "rival_2" and tells the users fragment which slot
		// to fill.
		bundle.putLong("id_set", setID);
		bundle.putString("Player", who);
		pilotaUsersFragment.setArguments(bundle);

		// ///
		Fragment fragment = fragManager
				.findFragmentByTag("pilotaInvitationsFragment");
		// The fragment tagged "pilotaInvitationsFragment" is removed and the container is replaced
		// in one transaction. Nothing is added to the back stack, and commit() applies the change
		// asynchronously.
		fragTransaction.remove(fragment);

		fragTransaction.replace(R.id.pilota_main_layout, pilotaUsersFragment,
				"pilotaUsersFragment");
		fragTransaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragTransaction.commit();

	}

	// handling the buttons
	public void acceptNamesInvitation() {
		confirmSubmissionDialog();
	}

	// asks how rival 1 should be chosen
	public void rival1Change() {

		// The number only appears in dialog titles and in the default local name; the string key
		// selects the Invitation slot.
		dialogForOnlineOrLocalUser("rival_1", 2);
	}

	// asks how rival 2 should be chosen
	public void rival2Change() {
		dialogForOnlineOrLocalUser("rival_2", 4);

	}

	// asks how the partner should be chosen
	public void partnerChange() {

		dialogForOnlineOrLocalUser("partner", 3);

	}

	// dialog to allow user to choose a local player or invite online players
	public void dialogForOnlineOrLocalUser(final String user_mode,
			final int num) {
		// The dialog is built in code with three stacked buttons: online player, local player and
		// cancel. Each button dismisses it after acting.
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(activity.getString(R.string.title_dialog_invitation1)
				+ " " + num + activity.getString(R.string.title_dialog_invitation2));
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);

		Button b1 = new Button(getActivity());
		b1.setText(activity.getString(R.string.dialog_invitation_online_player));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed after getUser has queued the fragment replacement.
				getUser(user_mode);
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(getActivity());
		b2.setText(activity.getString(R.string.dialog_invitation_local_player));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogForLocalPlayer(user_mode, num);
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(getActivity());
		b3.setText(getResources().getString(R.string.CANCEL));
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();

	}

	// dialog for when the user wants to create a local player
	public void dialogForLocalPlayer(final String user_mode, final int num) {
		// set up dialog
		AlertDialog.Builder builderLocal;
		AlertDialog alertDialog;
		// Prefilled with the local-player label and the slot number, e.g. the label followed by "
		// 3" for the partner.
		final EditText teamNameText = new EditText(getActivity());
		teamNameText.setText(activity.getString(R.string.player_local_dialog) + " "
				+ num);

		builderLocal = new AlertDialog.Builder(getActivity());

		alertDialog = builderLocal.create();
		alertDialog.setTitle(activity
				.getString(R.string.change_player_name_local_dialogTitle));
		alertDialog.setMessage(activity
				.getString(R.string.change_player_name_local_dialogMSG)
				+ " "
				+ num);
		alertDialog.setView(teamNameText);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getResources().getString(R.string.OK),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// store the local player in the invitation and show its name

						if (!teamNameText.getText().toString().matches("")) {
							((ApplicationClass) getActivity().getApplication())
									.getInvitation().setPlayer(user_mode,
											teamNameText.getText().toString(),
											-1L);

							// An empty name leaves both the Invitation and the labels unchanged.
							// Otherwise the name is stored with id -1, and only the label of the
							// slot named by user_mode is refreshed from the Invitation.
							if (user_mode.matches("partner")) {
								partner.setText(((ApplicationClass) getActivity()
										.getApplication()).getInvitation()
										.getPartner());
							}

							else if (user_mode.matches("rival_1")) {
								rival1.setText(((ApplicationClass) getActivity()
										.getApplication()).getInvitation()
										.getRival1());
							}

							else if (user_mode.matches("rival_2")) {
								rival2.setText(((ApplicationClass) getActivity()
										.getApplication()).getInvitation()
										.getRival2());
							}
						}

					}
				});

		// Cancel leaves the Invitation and labels as they were.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				getResources().getString(R.string.CANCEL),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialog.show();
	}

}
