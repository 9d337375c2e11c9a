/*
 * Covers tournament play against the local score server. tournaments and matches walk from the
 * main menu to a match, whose set screen is titled with the match's max. Each game is posted while
 * connected, and the finish screen reports the match finished. playOffline points the app at an
 * unreachable address after the match opens, which switches it to tournament_no_internet mode. The
 * set is then kept locally with the flag "tournament false 1" and sent later from the finish
 * screen or the tournaments menu, after which it reads "tournament true 1".
 */
package com.albenor.web;

import static com.albenor.Screens.click;
import static com.albenor.Screens.logIn;
import static com.albenor.Screens.next;
import static com.albenor.Screens.playGame;
import static com.albenor.Screens.press;
import static com.albenor.Screens.startGame;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toasted;
import static com.albenor.Screens.type;
import static com.albenor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.DialogInterface;

import com.albenor.R;
import com.albenor.Screens;
import com.albenor.activities.PilotaFinishActivity;
import com.albenor.activities.PilotaGameActivityCustomKeyboard;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.activities.PilotaMatchesActivity;
import com.albenor.activities.PilotaTournamentActivity;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.MatchesClass;
import com.albenor.dbToclass.TournamentClass;
import com.main.ApplicationClass;
import com.main.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import scoreserver.ScoreServer;

/** Tournaments, their matches, and a match played with and without a connection. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

	private ScoreServer server;
	/**
	 * The working server address, kept so it can be restored after an offline stretch.
	 */
	private String serverUrl;
	private ApplicationClass app;

	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
		// Built from the port the server is listening on.
		serverUrl = "http://127.0.0.1:" + server.port() + "/";
		app = (ApplicationClass) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The adapter stays null until the list data has arrived.
	 */
	private static void waitForList(ListActivity list) throws InterruptedException {
		waitUntil(() -> list.getListAdapter() != null);
	}

	/**
	 * Peeks, so the started intent stays available to next afterwards.
	 */
	private static void waitForScreen(Activity from) throws InterruptedException {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
	}

	/** From the main menu to the tournaments list. */
	private PilotaTournamentActivity tournaments(MainMenu menu) throws InterruptedException {
		click(menu, R.id.button_tournaments);
		PilotaTournamentActivity tournaments = next(menu, PilotaTournamentActivity.class);
		waitForList(tournaments);
		return tournaments;
	}

	/** Opens the match at the position in the list of the first tournament. */
	private PilotaMatchesActivity matches(PilotaTournamentActivity tournaments, int position) throws InterruptedException {
		shadowOf(tournaments.getListView()).performItemClick(0);
		PilotaMatchesActivity matches = next(tournaments, PilotaMatchesActivity.class);
		waitForList(matches);
		shadowOf(matches.getListView()).performItemClick(position);
		// Returns once either the match screen has been started or the already-open toast has
		// shown, so the same helper serves a refused opening.
		waitUntil(() -> toasted("This match is already open") || shadowOf(matches).peekNextStartedActivity() != null);
		return matches;
	}

	@Test
	public void playsAMatchPostingEachGameAndFinishesIt() throws Exception {
		PilotaTournamentActivity tournaments = tournaments(logIn("ana"));
		assertEquals("Spring Cup", ((TournamentClass) tournaments.getListAdapter().getItem(0)).getName());
		// Refreshing the tournaments must leave the single tournament, not add it again.
		shadowOf(tournaments).clickMenuItem(R.id.menu_get_tournaments_btn);
		waitUntil(() -> tournaments.getListAdapter().getCount() == 1);
		PilotaMatchesActivity matches = matches(tournaments, 0);
		assertEquals(2, matches.getListAdapter().getCount());
		assertEquals("Ana - Bob", ((MatchesClass) matches.getListAdapter().getItem(0)).getTeam1());

		PilotaMainActivity set = next(matches, PilotaMainActivity.class);
		assertEquals("Ana - Bob", text(set, R.id.team1_button));
		// The set screen's title shows the match's max score, 31.
		assertEquals("31", text(set, R.id.title_textView));
		// The server keys a set by the user id and the local set id.
		String key = "1/" + set.getIntent().getLongExtra("id_set", 0);
		set = next(playGame(set, "100"), PilotaMainActivity.class);
		waitUntil(() -> server.games.get(key).size() == 1);
		// After the first game, one game is posted and the set's score on the server is 18.
		assertEquals("18", server.sets.get(key).get("score_team1"));

		PilotaFinishActivity finish = next(playGame(set, "162"), PilotaFinishActivity.class);
		// Match 11 is marked finished once the second game ends the set at 42.
		waitUntil(() -> server.finishedMatches.contains("11"));
		assertEquals(2, server.games.get(key).size());
		assertEquals("42", server.sets.get(key).get("score_team1"));

		// the match has left the list: one more goes back to the tournaments for the next
		click(finish, R.id.newgame_button);
		waitForScreen(finish);
		next(finish, PilotaTournamentActivity.class);
	}

	/** The set's key on the server, from its finish screen. */
	private static String key(PilotaFinishActivity finish) {
		return "1/" + finish.getIntent().getLongExtra("id_set", 0);
	}

	/**
	 * Plays the match at the position with the connection lost after the match is opened, to its finish screen,
	 * waits until the finish screen's own upload fails, and gives the connection back.
	 */
	private ActivityController<PilotaFinishActivity> playOffline(PilotaTournamentActivity tournaments, int position)
			throws InterruptedException {
		PilotaMainActivity set = next(matches(tournaments, position), PilotaMainActivity.class);
		// Requests to this address fail, which is what moves the app offline below.
		Screens.serverUrl("http://127.0.0.1:1/");
		set = next(playGame(set, "100"), PilotaMainActivity.class);
		// The failed post of the first game switches the app to tournament_no_internet mode, and
		// the second game is played in that mode.
		waitUntil(() -> app.getMode().equals("tournament_no_internet"));
		PilotaGameActivityCustomKeyboard last = playGame(set, "162");
		// The finish screen is built by a controller from the started intent so a caller can pause
		// it.
		ActivityController<PilotaFinishActivity> finish = Robolectric.buildActivity(PilotaFinishActivity.class,
				shadowOf(last).getNextStartedActivity()).setup();
		// Offline, the finish button offers to upload the match.
		assertEquals("Upload match", text(finish.get(), R.id.newgame_button));
		// The finish screen's own upload attempt runs behind a dialog; once it closes, that
		// attempt has failed and the working address can be restored.
		waitUntil(() -> !Screens.dialog().isShowing());
		Screens.serverUrl(serverUrl);
		return finish;
	}

	@Test
	public void matchesPlayedWithoutConnectionAreUploadedLaterFromTheTournaments() throws Exception {
		PilotaTournamentActivity tournaments = tournaments(logIn("ana"));
		PilotaFinishActivity first = playOffline(tournaments, 0).get();
		PilotaFinishActivity second = playOffline(tournaments, 1).get();
		// Backing out of the second finish screen leads to MainMenu, where the tournaments are
		// opened again below.
		second.onBackPressed();
		PilotaSetDataSource sets = new PilotaSetDataSource(app);
		sets.open();
		// Both sets are waiting locally with the offline flag, and the first one has no games on
		// the server.
		assertEquals(2, sets.getSetsToUpload("tournament false 1").size());
		assertTrue(server.games.get(key(first)).isEmpty());

		// each set goes up with its own games and finishes its own match
		tournaments = tournaments(next(second, MainMenu.class));
		shadowOf(tournaments).clickMenuItem(R.id.menu_upload_match_btn);
		waitUntil(() -> server.finishedMatches.size() == 2);
		// Matches finish in the order they were played, 11 then 12, each with its own two games.
		assertEquals("[11, 12]", server.finishedMatches.toString());
		assertEquals(2, server.games.get(key(first)).size());
		assertEquals(2, server.games.get(key(second)).size());
		// Both sets then carry the uploaded flag.
		waitUntil(() -> sets.getSetsToUpload("tournament true 1").size() == 2);
	}

	@Test
	public void matchUploadedFromTheFinishScreenStaysUploaded() throws Exception {
		ActivityController<PilotaFinishActivity> finish = playOffline(tournaments(logIn("ana")), 0);
		click(finish.get(), R.id.newgame_button);
		// The button reads "One more" once the upload succeeds.
		waitUntil(() -> text(finish.get(), R.id.newgame_button).equals("One more"));
		assertTrue(server.finishedMatches.contains("11"));
		// After the finish screen is paused, exactly one set carries the uploaded flag.
		finish.pause();
		PilotaSetDataSource sets = new PilotaSetDataSource(app);
		sets.open();
		assertEquals(1, sets.getSetsToUpload("tournament true 1").size());
	}

	@Test
	public void oneGameMatchEndedAtTheMaxWhoseUploadFailedAtTheFinishIsUploadedLater() throws Exception {
		PilotaTournamentActivity tournaments = tournaments(logIn("ana"));
		PilotaMainActivity set = next(matches(tournaments, 0), PilotaMainActivity.class);
		Screens.serverUrl("http://127.0.0.1:1/");
		// 250 for the other team: an inverse capo, which gives them the max, 31
		PilotaGameActivityCustomKeyboard game = startGame(set, R.id.clubs_button, 0);
		type(game, R.id.pontoi2, "250");
		click(game, R.id.calculate_button);
		press(DialogInterface.BUTTON_POSITIVE);
		PilotaFinishActivity finish = next(game, PilotaFinishActivity.class);
		// The single game ends the set at the max: team2 shows 31 on the finish screen.
		assertEquals("31", text(finish, R.id.team2_score));
		// The finish screen's upload fails behind its dialog before the working address is
		// restored.
		waitUntil(() -> !Screens.dialog().isShowing());
		Screens.serverUrl(serverUrl);

		// Uploading from the tournaments sends the one-game set and finishes match 11.
		shadowOf(tournaments).clickMenuItem(R.id.menu_upload_match_btn);
		waitUntil(() -> server.finishedMatches.contains("11"));
		assertTrue(server.finishedMatches.contains("11"));
		assertEquals(1, server.games.get(key(finish)).size());
	}

	@Test
	public void anOpenMatchCannotBeOpenedTwice() throws Exception {
		PilotaTournamentActivity tournaments = tournaments(logIn("ana"));
		next(matches(tournaments, 0), PilotaMainActivity.class);
		// The second opening is refused with the already-open toast, and no screen is started.
		PilotaMatchesActivity again = matches(tournaments, 0);
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}
}
