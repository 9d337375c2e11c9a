/*
 * Stores two played sets straight in the database, then opens the history from the main menu. It
 * checks that a tap opens that set's score sheet outside a game, and that a confirmed long press
 * deletes the set together with its games. It also checks that the delete-all menu item empties
 * the list, and that back returns to the main menu.
 */
package com.albenor.activities;

import static com.albenor.Screens.next;
import static com.albenor.Screens.playedSet;
import static com.albenor.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.main.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history of the sets, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void opensAndDeletesSets() {
		// There is one game per set, given as the scores after it and no declarations: 18 to 6
		// here.
		PilotaSetClass first = playedSet(301, new int[] {18, 6, 0, 0});
		playedSet(301, new int[] {0, 25, 0, 0});
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		com.albenor.Screens.click(menu, R.id.button_stats);
		PilotaSetsListActivity history = next(menu, PilotaSetsListActivity.class);
		ListView list = history.getListView();
		assertEquals(2, list.getCount());

		// The test does not rely on the list order; it finds the row of the first set by its id.
		int position = ((PilotaSetClass) list.getItemAtPosition(0)).getId() == first.getId() ? 0 : 1;
		shadowOf(list).performItemClick(position);
		PilotaGamesScoreActivity sheet = next(history, PilotaGamesScoreActivity.class);
		assertEquals(first.getId(), sheet.getIntent().getLongExtra("id_set", 0));
		// The default here is true, so reading false proves the list passed in_game as false.
		assertFalse(sheet.getIntent().getBooleanExtra("in_game", true));

		// The long click listener is called directly; no row view is needed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getCount());
		PilotaGameDataSource games = new PilotaGameDataSource(history);
		games.open();
		// Deleting the set removes its game rows too.
		assertTrue(games.getAllPilotaGameBySetID(first.getId()).isEmpty());

		shadowOf(history).clickMenuItem(R.id.menu_delete_all_btn);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, list.getCount());
		PilotaSetDataSource sets = new PilotaSetDataSource(history);
		sets.open();
		assertTrue(sets.getAllPilotaSets().isEmpty());

		history.onBackPressed();
		next(history, MainMenu.class);
	}
}
