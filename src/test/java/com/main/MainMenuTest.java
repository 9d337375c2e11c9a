/*
 * Drives the main menu under Robolectric and checks where three of its buttons lead. The new-game
 * button asks for the max points when the stored setting is not a number, continue reopens the
 * last unfinished set, and logout behaves differently in friendly and tournament mode. Each test
 * builds the menu with setupActivity and acts through the Screens helpers. It then reads the next
 * activity's "id_set" extra and its views, comparing the id with the newest set in the set data
 * source.
 */
package com.main;

import static com.albenor.Screens.click;
import static com.albenor.Screens.dialogText;
import static com.albenor.Screens.next;
import static com.albenor.Screens.playedSet;
import static com.albenor.Screens.press;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.albenor.R;
import com.albenor.Screens;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out, a new game and continuing one, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Opens a fresh set data source on the same application and returns the id of the set that
	 * getLastPilotaSetClass gives, which the tests expect the started set screen to carry.
	 */
	private long lastSetId() {
		PilotaSetDataSource sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		return sets.getLastPilotaSetClass().getId();
	}

	@Test
	public void newGameAsksForTheMaxPointsWhenTheSettingIsNotANumber() {
		// The non-numeric value is stored before the menu is built, so the new-game button takes
		// the error path: first a toast, then a dialog asking for the max points.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefs_max_score", "many").commit();
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_pilotta);
		assertEquals("The max score must be a number", toast());
		assertTrue(dialogText().startsWith("Max points"));
		((EditText) shadowOf(Screens.dialog()).getView()).setText("151");
		press(DialogInterface.BUTTON_POSITIVE);

		PilotaMainActivity set = next(menu, PilotaMainActivity.class);
		// 0 is only the default of getLongExtra, so a missing extra fails this check unless the
		// newest set's id were 0 too.
		assertEquals(lastSetId(), set.getIntent().getLongExtra("id_set", 0));
		// The typed 151 replaces the stored "many" and shows up as the title of the set screen.
		assertEquals("151", text(set, R.id.title_textView));
		assertEquals("Us", text(set, R.id.team1_button));
	}

	@Test
	public void continueReopensTheLastUnfinishedSet() {
		// The test expects this set to be the one continue reopens, with the first number, 18,
		// shown as team 1's score.
		PilotaSetClass unfinished = playedSet(301, new int[] {18, 6, 0, 0});
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_continue);
		PilotaMainActivity set = next(menu, PilotaMainActivity.class);
		assertEquals(unfinished.getId(), set.getIntent().getLongExtra("id_set", 0));
		assertEquals("18", text(set, R.id.score1_textView));

		// a new game asks before it leaves the unfinished set
		menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_pilotta);
		assertTrue(dialogText().startsWith("New game"));
		press(DialogInterface.BUTTON_POSITIVE);
		next(menu, PilotaMainActivity.class);

		// With a target of 30 and a score of 40 this newest set is expected to count as finished,
		// which leaves continue disabled on a new menu.
		playedSet(30, new int[] {40, 6, 0, 0});
		assertFalse(Robolectric.setupActivity(MainMenu.class).findViewById(R.id.button_continue).isEnabled());
	}

	@Test
	public void logoutForgetsTheUserAndAsksFirstInATournament() {
		PilotaUserDataSource users = new PilotaUserDataSource(RuntimeEnvironment.getApplication());
		users.open();
		ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
		// The same user is made and logged out once per mode; only in tournament mode does logout
		// wait for a confirmation, so the user is still stored until the positive button is
		// pressed.
		for (String mode : new String[] {"friendly", "tournament"}) {
			PilotaUserClass user = users.createUser("7", "ana", "token-7");
			app.setUserId(user.getId());
			app.setMode(mode);
			MainMenu menu = Robolectric.setupActivity(MainMenu.class);
			assertEquals("ana\nLogout", text(menu, R.id.button_logout));
			click(menu, R.id.button_logout);
			if (mode.equals("tournament")) {
				assertEquals(1, users.getAllPilotaUsers().size());
				press(DialogInterface.BUTTON_POSITIVE);
			}
			assertTrue(users.getAllPilotaUsers().isEmpty());
			assertEquals("not_logged", app.getMode());
			assertEquals("Login", text(next(menu, MainMenu.class), R.id.button_logout));
		}
		// Neither logout is expected to leave a toast.
		assertNull(toast());
	}
}
