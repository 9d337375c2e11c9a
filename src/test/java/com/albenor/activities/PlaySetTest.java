/*
 * Plays sets through the set and game screens and checks what they store and show. A fresh
 * database is used for each test, and @Before opens both data sources so the tests can read the
 * rows the screens wrote. openSet opens the set screen straight on a stored set. The tests cover a
 * whole set up to the finish screen, the refusal to start without a suit or team, the checks on
 * the game fields, the quick ways to end a game, cancelling a game, and the declarations keyboard.
 */
package com.albenor.activities;

import static com.albenor.Screens.click;
import static com.albenor.Screens.dialogText;
import static com.albenor.Screens.next;
import static com.albenor.Screens.toast;
import static com.albenor.Screens.toasted;
import static com.albenor.Screens.press;
import static com.albenor.Screens.startGame;
import static com.albenor.Screens.text;
import static com.albenor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.main.MainMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A set played on the set and game screens, with the checks of what the user enters. */
@RunWith(RobolectricTestRunner.class)
public class PlaySetTest {

	private PilotaSetDataSource sets;
	private PilotaGameDataSource games;

	@Before
	public void openDatabase() {
		sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		games = new PilotaGameDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		games.open();
	}

	/**
	 * The intent carries id_set, as the set screen requires.
	 */
	private PilotaMainActivity openSet(long setId) {
		return Robolectric.buildActivity(PilotaMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PilotaMainActivity.class).putExtra("id_set", setId))
				.setup().get();
	}

	@Test
	public void playsASetToTheFinishScreenAndOneMore() {
		// The preferences must be written before the main menu creates the set, which takes its
		// maximum and team 1 name from them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefs_max_score", "30").putString("prefs_team1", "Eagles").commit();
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_pilotta);
		PilotaMainActivity set = next(menu, PilotaMainActivity.class);
		assertEquals("Eagles", text(set, R.id.team1_button));

		PilotaGameActivityCustomKeyboard game = startGame(set, R.id.clubs_button, 0);
		type(game, R.id.pontoi, "100");
		click(game, R.id.calculate_button);
		assertTrue(dialogText(), dialogText().startsWith("Eagles won the game"));
		press(DialogInterface.BUTTON_POSITIVE);

		set = next(game, PilotaMainActivity.class);
		assertEquals("18", text(set, R.id.score1_textView));
		assertEquals("6", text(set, R.id.score2_textView));

		// The second game is doubled (game_extra 2) in hearts and takes Eagles from 18 past the
		// maximum of 30, to 50, so the finish screen opens instead of the set screen.
		game = startGame(set, R.id.hearts_button, R.id.circle_toggle);
		type(game, R.id.pontoi, "100");
		click(game, R.id.calculate_button);
		press(DialogInterface.BUTTON_POSITIVE);

		PilotaFinishActivity finish = next(game, PilotaFinishActivity.class);
		assertEquals("Eagles", text(finish, R.id.team_won));
		assertEquals("6", text(finish, R.id.team2_score));
		assertEquals("50", text(finish, R.id.team1_score));
		// Index 1 is the second game, which assumes the games come back in the order they were
		// created.
		PilotaGameClass doubled = games.getAllPilotaGame().get(1);
		assertEquals(2, doubled.getGame_extra());
		assertEquals("hearts", doubled.getGame_card_type_set());

		click(finish, R.id.newgame_button);
		PilotaMainActivity another = next(finish, PilotaMainActivity.class);
		assertEquals("Eagles", text(another, R.id.team1_button));
		// The new set keeps the maximum of 30 from the preferences, and the finished set stays
		// stored beside it.
		assertEquals("30", text(another, R.id.title_textView));
		assertEquals(2, sets.getAllPilotaSets().size());
	}

	@Test
	public void setScreenRefusesAGameWithoutSuitOrTeam() {
		PilotaMainActivity set = openSet(sets.createSet(301).getId());
		click(set, R.id.start_button);
		assertEquals("Choose the suit of the game", toast());
		click(set, R.id.spades_button);
		click(set, R.id.start_button);
		assertEquals("Choose the team that set the game", toast());
		// A refused start writes no game row.
		assertTrue(games.getAllPilotaGame().isEmpty());
	}

	@Test
	public void gameScreenChecksThePointsAndDeclarations() {
		PilotaGameActivityCustomKeyboard game = startGame(openSet(sets.createSet(301).getId()), R.id.clubs_button, 0);
		click(game, R.id.calculate_button);
		assertTrue(toasted("Insert the points"));

		// each field checks what it holds when the user leaves it
		Object[][] entries = {
				{R.id.pontoi, "-10", "The points cannot be negative"},
				{R.id.dilosis, "25", "Declarations must be a multiple of 10"},
				{R.id.dilosis2, "600", "Declarations cannot be above 550"},
				{R.id.dilosis, "10", "Declarations cannot be below 20"}};
		// Each entry gives a field, the text typed into it and the toast expected. Moving focus to
		// pontoi2 makes the field check itself, and afterwards it holds "" or "0", which the
		// pattern 0? accepts.
		for (Object[] entry : entries) {
			type(game, (Integer) entry[0], (String) entry[1]);
			game.findViewById(R.id.pontoi2).requestFocus();
			assertTrue((String) entry[2], toasted((String) entry[2]));
			assertTrue(text(game, (Integer) entry[0]).matches("0?"));
		}
		// A declaration of 50 is valid on its own, but two teams above 20 are refused once focus
		// leaves, and dilosis is cleared.
		type(game, R.id.dilosis, "50");
		type(game, R.id.dilosis2, "50");
		game.findViewById(R.id.pontoi).requestFocus();
		assertTrue(toasted("Only one team can have declarations above 20"));
		assertEquals("", text(game, R.id.dilosis));
		// No game was completed, so the set's game number is still 0.
		assertEquals(0, sets.getAllPilotaSets().get(0).getCurrent_game_no());
	}

	@Test
	public void quickButtonsEndTheGame() {
		long setId = sets.createSet(301).getId();
		PilotaGameActivityCustomKeyboard game = startGame(openSet(setId), R.id.clubs_button, 0);
		click(game, R.id.kapo_button);
		assertTrue(dialogText(), dialogText().startsWith("Team1 made capo"));
		press(DialogInterface.BUTTON_POSITIVE);
		// A capo by team 1 gives it 33 points.
		assertEquals(33, sets.getAllPilotaSets().get(0).getScore_team1());

		game = startGame(next(game, PilotaMainActivity.class), R.id.clubs_button, 0);
		click(game, R.id.lost1_button);
		assertTrue(dialogText(), dialogText().startsWith("Team1 lost the game"));
		press(DialogInterface.BUTTON_POSITIVE);
		// When team 1 loses the game, team 2 gets 24.
		assertEquals(24, sets.getAllPilotaSets().get(0).getScore_team2());

		// the quick spinner: wrong play by them, then inverse capo, which ends the set
		game = startGame(next(game, PilotaMainActivity.class), R.id.clubs_button, 0);
		// Item 1 is a loss for team 2; the negative button dismisses it without saving, and item
		// 2, inverse capo, then gives team 2 the full 301 and ends the set.
		select(game, 1);
		assertTrue(dialogText(), dialogText().startsWith("Team2 lost the game"));
		press(DialogInterface.BUTTON_NEGATIVE);
		select(game, 2);
		assertTrue(dialogText(), dialogText().startsWith("Team1 got an inverse capo"));
		press(DialogInterface.BUTTON_POSITIVE);
		PilotaSetClass finished = sets.getAllPilotaSets().get(0);
		assertEquals(301, finished.getScore_team2());
		next(game, PilotaFinishActivity.class);
	}

	@Test
	public void cancelGameRemovesIt() {
		PilotaMainActivity set = openSet(sets.createSet(301).getId());
		PilotaGameActivityCustomKeyboard game = startGame(set, R.id.diamonds_button, R.id.circle2_toggle);
		// The circle2 toggle alone stores game_extra 4.
		assertEquals(4, games.getAllPilotaGame().get(0).getGame_extra());
		// Item 3 cancels the game; confirming deletes its row and returns to the set screen.
		select(game, 3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(games.getAllPilotaGame().isEmpty());
		next(game, PilotaMainActivity.class);
	}

	@Test
	public void declarationsKeyboardAddsAndDeletes() {
		PilotaGameActivityCustomKeyboard game = startGame(openSet(sets.createSet(301).getId()), R.id.clubs_button, 0);
		game.findViewById(R.id.dilosis).requestFocus();
		// Each key adds its value to the field, 20 + 50 = 70. "del" clears the whole field, not
		// one digit.
		game.onText("20");
		game.onText("50");
		assertEquals("70", text(game, R.id.dilosis));
		game.onText("del");
		assertEquals("", text(game, R.id.dilosis));
	}

	/** Picks an item of the quick spinner. */
	private static void select(PilotaGameActivityCustomKeyboard game, int item) {
		Spinner spinner = (Spinner) game.findViewById(R.id.quick_spinner);
		// The spinner here reports a selection only after layout, so the listener is called by
		// hand and the main thread is idled so its dialog appears.
		spinner.setSelection(item);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, item, item);
		com.albenor.Screens.idle();
	}
}
