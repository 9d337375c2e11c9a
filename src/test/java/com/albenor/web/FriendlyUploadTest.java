/*
 * Plays friendly sets against the local score server and checks which sets reach it. Each stored
 * set has an upload flag that getSetsToUpload filters on: "false" for a set not yet sent and
 * "true" once sent. The finish screen sends the new set along with earlier unsent ones. The server
 * keys each set by the user id and the hash of the set's date.
 */
package com.albenor.web;

import static com.albenor.Screens.click;
import static com.albenor.Screens.logIn;
import static com.albenor.Screens.next;
import static com.albenor.Screens.playGame;
import static com.albenor.Screens.playedSet;
import static com.albenor.Screens.toasted;
import static com.albenor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.albenor.R;
import com.albenor.Screens;
import com.albenor.activities.PilotaFinishActivity;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbs.PilotaSetDB;
import com.main.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

import java.util.List;
import java.util.Map;

/** The finish screen of a friendly set uploads it, with the earlier sets not yet uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FriendlyUploadTest {

	private ScoreServer server;
	/**
	 * Used both to mark sets and to poll their flags through waitUntil while the upload runs.
	 */
	private PilotaSetDataSource sets;

	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
		sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		// A max score of 30 makes two games enough to end a set: 18 then 24 for the first team is
		// 42.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefs_max_score", "30").commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private PilotaFinishActivity playFriendlySet(MainMenu menu) {
		click(menu, R.id.button_pilotta);
		// A first game of 100 leaves the set running, and a second of 162 ends it at the finish
		// screen.
		PilotaMainActivity set = next(playGame(next(menu, PilotaMainActivity.class), "100"), PilotaMainActivity.class);
		return next(playGame(set, "162"), PilotaFinishActivity.class);
	}

	@Test
	public void finishedSetIsUploadedWithItsGamesAndAnEarlierOne() throws Exception {
		// a set of an earlier day that could not be uploaded then
		PilotaSetClass earlier = playedSet(30, new int[] {40, 6, 0, 0});
		// The earlier set gets a fixed date written straight into the set01 table, so its server
		// key can be rebuilt below from that text.
		new PilotaSetDB(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"update set01 set date = '2026-01-02T10:00:00 GMT' where _id = " + earlier.getId());
		// "false" marks it as not yet uploaded, so the next finish sends it too.
		sets.updateSetDB_EXTRA(earlier.getId(), "false");

		playFriendlySet(logIn("ana"));
		waitUntil(() -> sets.getSetsToUpload("true").size() == 2);
		assertTrue(toasted("Set uploaded"));
		assertEquals(2, server.sets.size());

		PilotaSetClass played = sets.getLastPilotaSetClass();
		// The key joins the user id, 1 for ana, with the hash code of the stored date string.
		String key = "1/" + played.getDate().hashCode();
		Map<String, String> uploaded = server.sets.get(key);
		assertEquals("42", uploaded.get("score_team1"));
		assertEquals("Us", uploaded.get("team1_name"));
		List<Map<String, String>> games = server.games.get(key);
		assertEquals(2, games.size());
		assertEquals("18", games.get(0).get("team1_game_total_points"));
		assertEquals("24", games.get(1).get("team1_game_total_points"));
		// The earlier set is sent with its one game.
		assertEquals(1, server.games.get("1/" + "2026-01-02T10:00:00 GMT".hashCode()).size());
	}

	@Test
	public void failedUploadIsKeptForTheNextOne() throws Exception {
		MainMenu menu = logIn("ana");
		// With the server down the finish screen's upload fails, and the set keeps the "false"
		// flag for a later finish to send.
		server.stop();
		playFriendlySet(menu);
		waitUntil(() -> !sets.getSetsToUpload("false").isEmpty());
		assertTrue(toasted("The set could not be uploaded"));
	}
}
