/*
 * Loads the set row named by the id_set extra, shows its maximum points and both scores, and
 * collects the choices for the next game: the team that sets it, the suit, the doubling toggles
 * and the game points. The start button checks the suit first and then the team. It writes a new
 * game row and opens the game screen with both ids, closing this screen. The data sources are
 * opened just before and closed just after each read or write, so no connection stays open between
 * clicks. In friendly mode the menu offers invitations as a fragment, and back closes the
 * fragments before it asks to leave to the main menu.
 */
package com.albenor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.main.ApplicationClass;
import com.main.MainMenu;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.fragments.PilotaInvitationFragment;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.MenuActivityHelper;

import java.util.ArrayList;
import java.util.List;

/** The set screen: the score of the set, and the choices that start its next game. */
public class PilotaMainActivity extends MenuActivityHelper {

	private static final int HELP_PAGE_ID = 2;
	/**
	 * The spinner range is inclusive: 8 to 16 gives nine items, with "8" at position 0.
	 */
	private static final int MIN_GAME_POINTS = 8;
	private static final int MAX_GAME_POINTS = 16;

	private long setID;
	private PilotaSetClass pilotaSetClass;
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaGameDataSource pilotaGameDataSource;

	private ToggleButton team1_button, team2_button, circle_toggle, circle2_toggle;
	private Spinner game_spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pilota_main);
		setTitle(R.string.pilotta_main_title);

		// The intent that opens this screen must carry id_set as a long extra.
		setID = getIntent().getExtras().getLong("id_set");
		openDatabase();
		Cursor cursor = pilotaSetDataSource.getSetRowFromID(setID);
		pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
		// The set object has already been read out of the cursor, so the cursor can be closed
		// before the sources are.
		cursor.close();
		closeDatabase();

		// This must run after pilotaSetClass is loaded, because every text set here reads from it.
		initialiseLayoutComponents();
		super.setHelpPageId(HELP_PAGE_ID);
	}

	private void initialiseLayoutComponents() {
		((TextView) findViewById(R.id.title_textView)).setText(String.valueOf(pilotaSetClass.getGame_max_points()));
		((TextView) findViewById(R.id.score1_textView)).setText(String.valueOf(pilotaSetClass.getScore_team1()));
		((TextView) findViewById(R.id.score2_textView)).setText(String.valueOf(pilotaSetClass.getScore_team2()));

		// The click listener compares against both fields, so both must be assigned before the
		// first click, as they are here.
		team1_button = teamButton(R.id.team1_button, pilotaSetClass.getTeam1_name());
		team2_button = teamButton(R.id.team2_button, pilotaSetClass.getTeam2_name());
		circle_toggle = (ToggleButton) findViewById(R.id.circle_toggle);
		circle2_toggle = (ToggleButton) findViewById(R.id.circle2_toggle);

		// the points that the team sets for the game
		List<String> items = new ArrayList<String>();
		for (int points = MIN_GAME_POINTS; points <= MAX_GAME_POINTS; points++) {
			items.add(String.valueOf(points));
		}
		game_spinner = (Spinner) findViewById(R.id.game_spinner);
		game_spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout_2, items));
	}

	// one team sets the game: choosing a team leaves the other out
	private ToggleButton teamButton(int id, String name) {
		final ToggleButton button = (ToggleButton) findViewById(id);
		button.setText(name);
		button.setTextOn(name);
		button.setTextOff(name);
		// Clicking team 1 unchecks team 2 and the reverse. A click on the already checked button
		// toggles it off, which leaves no team chosen.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				(button == team1_button ? team2_button : team1_button).setChecked(false);
			}
		});
		return button;
	}

	private String chosenSuit() {
		// The two arrays are matched by index. The first checked button, in the order clubs,
		// diamonds, hearts, spades, wins; null means none is checked.
		int[] buttons = {R.id.clubs_button, R.id.diamonds_button, R.id.hearts_button, R.id.spades_button};
		String[] suits = {InfoClass.CLUBS, InfoClass.DIAMONDS, InfoClass.HEARTS, InfoClass.SPADES};
		for (int i = 0; i < buttons.length; i++) {
			if (((CompoundButton) findViewById(buttons[i])).isChecked()) {
				return suits[i];
			}
		}
		return null;
	}

	/** Start button: creates the game and opens it */
	public void startGame(View view) {
		String suit = chosenSuit();
		// The listeners allow at most one team button to be checked, so the order of these tests
		// only matters in principle.
		String team = team1_button.isChecked() ? InfoClass.TEAM1 : team2_button.isChecked() ? InfoClass.TEAM2 : null;
		// The suit is checked before the team, so with neither chosen the user sees the suit
		// message first.
		if (suit == null) {
			InfoClass.toastMsgBoxShort(getResources().getString(R.string.verify_choose_fili), this);
		} else if (team == null) {
			InfoClass.toastMsgBoxShort(getResources().getString(R.string.verify_choose_omada), this);
		} else {
			// plain, doubled (circle) or redoubled (closed/open) game
			int game_extra = circle2_toggle.isChecked() ? 4 : circle_toggle.isChecked() ? 2 : 1;
			openDatabase();
			// The spinner holds only the numeric strings 8 to 16, so the parse cannot fail.
			// Redoubling wins over doubling: with both toggles on, game_extra is 4; with circle
			// only, it is 2.
			PilotaGameClass pilotaGameClass = pilotaGameDataSource.createGame(
					Integer.parseInt((String) game_spinner.getSelectedItem()), game_extra, suit, team, setID);
			closeDatabase();

			// finish() takes this screen off the stack, so it is not left under the game screen.
			Intent intent = new Intent(this, PilotaGameActivityCustomKeyboard.class);
			intent.putExtra("id_game", pilotaGameClass.getId());
			intent.putExtra("id_set", setID);
			startActivity(intent);
			finish();
		}
	}

	/** Score button: the games of this set, the last one open for editing */
	public void scoreSheet(View view) {
		Intent intent = new Intent(this, PilotaGamesScoreActivity.class);
		intent.putExtra("id_set", setID);
		// in_game true marks a sheet opened from a running set; the history list opens it with
		// false.
		intent.putExtra("in_game", true);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// matches with a plain word needs the whole mode to equal "friendly".
		if (((ApplicationClass) getApplication()).getMode().matches("friendly")) {
			menu.add(Menu.NONE, R.id.menu_invite_users, Menu.NONE, R.string.invite_users);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_invite_users) {
			showInvitationFragment();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The fragment replaces the content of pilota_main_layout under a tag, without a back stack
	 * entry; onBackPressed finds it by that tag and undoes it by hand.
	 */
	private void showInvitationFragment() {
		Fragment fragment = new PilotaInvitationFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("id_set", setID);
		fragment.setArguments(bundle);
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		fragTransaction.replace(R.id.pilota_main_layout, fragment, InfoClass.pilotaInvitationsFragment);
		fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragManager = getSupportFragmentManager();
		Fragment invitationFragment = fragManager.findFragmentByTag(InfoClass.pilotaInvitationsFragment);
		// The users search is checked first, so back from it returns to the invitation rather than
		// closing everything.
		if (fragManager.findFragmentByTag(InfoClass.pilotaUsersFragment) != null) {
			// back from the users search, to the invitation with the chosen player
			showInvitationFragment();
		} else if (invitationFragment != null) {
			fragManager.beginTransaction().remove(invitationFragment).commit();
		} else {
			// OK clears the activities above the main menu and returns there; Cancel only closes
			// the dialog.
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.exit_game_title))
					.setMessage(getResources().getString(R.string.exit_game_msg))
					.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(PilotaMainActivity.this, MainMenu.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton(getResources().getString(R.string.CANCEL), null).show();
		}
	}

	/**
	 * This must follow openDatabase, because the sources it closes are the ones openDatabase
	 * created.
	 */
	private void closeDatabase() {
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
	}

	/**
	 * Fresh source objects are made on every call and replace the previous ones.
	 */
	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaSetDataSource.open();
		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaGameDataSource.open();
	}
}
