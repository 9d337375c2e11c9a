package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.albenor.Screens;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

/** The start of the app and of the README: from the launcher through the splash to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void splashRemovesEmptySetsAndOpensTheLoginScreen() throws Exception {
		PilotaSetDataSource sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		PilotaGameDataSource games = new PilotaGameDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		games.open();
		// This set has no games, so the splash deletes it; the next one keeps a game.
		sets.createSet(301);
		PilotaSetClass played = sets.createSet(301);
		games.createGame(8, 1, "clubs", "team1", played.getId());

		// the app talks to the stand-in of the score server on this machine
		ScoreServer server = Screens.startServer();
		// Creating the splash activity is what removes the empty set.
		Main main = Robolectric.setupActivity(Main.class);
		assertEquals(1, sets.getAllPilotaSets().size());
		assertEquals(played.getId(), sets.getAllPilotaSets().get(0).getId());

		// a touch ends the splash before its three seconds
		main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The login screen is not started at once, so the test waits for it.
		Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		PilotaLoginActivity login = Screens.next(main, PilotaLoginActivity.class);
		String screen = Screens.screen(login);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Login with Facebook"));
		server.stop();
	}
}
