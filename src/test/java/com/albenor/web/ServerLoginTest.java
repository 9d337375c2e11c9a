/*
 * Logs in against the local score server in three ways: with a name and password, with the token
 * stored by an earlier login, and with the Facebook button. A successful login stores the user in
 * PilotaUserDataSource and opens MainMenu with the name on the logout button. A failure shows a
 * toast and starts no screen. A later password login replaces a stale token rather than adding a
 * second user.
 */
package com.albenor.web;

import static com.albenor.Screens.click;
import static com.albenor.Screens.logIn;
import static com.albenor.Screens.next;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toasted;
import static com.albenor.Screens.type;
import static com.albenor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.albenor.R;
import com.albenor.Screens;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaUserClass;
import com.main.ApplicationClass;
import com.main.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

import java.util.List;

/** Logging in with a password, with the stored token, and with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

	private ScoreServer server;
	/**
	 * Opened before each case to read and seed the stored users directly.
	 */
	private PilotaUserDataSource users;

	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
		users = new PilotaUserDataSource(RuntimeEnvironment.getApplication());
		users.open();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void logsInWithAPasswordAndAgainWithTheStoredToken() throws Exception {
		MainMenu menu = logIn("ana");
		// Once logged in, the logout button carries the name, tournaments are enabled and the app
		// is in friendly mode.
		assertEquals("ana\nLogout", text(menu, R.id.button_logout));
		assertTrue(menu.findViewById(R.id.button_tournaments).isEnabled());
		assertEquals("friendly", ((ApplicationClass) menu.getApplication()).getMode());
		PilotaUserClass stored = users.getAllPilotaUsers().get(0);
		// The stored user keeps the server's id, 1 for ana.
		assertEquals("1", stored.getUser());

		// the next start logs in with the stored token
		((ApplicationClass) menu.getApplication()).setMode("not_logged");
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(toasted("Logged in as ana"));
		assertEquals("ana\nLogout", text(next(login, MainMenu.class), R.id.button_logout));
	}

	@Test
	public void wrongPasswordAndRefusedTokenLeaveTheUserOut() throws Exception {
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		type(login, R.id.username, "ana");
		type(login, R.id.password, "guess");
		click(login, R.id.login_button);
		// A refused password stores no user.
		waitUntil(() -> toasted("Unable to log in"));
		assertTrue(users.getAllPilotaUsers().isEmpty());

		// A stored user whose token the server refuses: the login screen tries it at start, fails
		// and starts nothing.
		users.createUser("1", "ana", "stale-token");
		PilotaLoginActivity restart = Robolectric.setupActivity(PilotaLoginActivity.class);
		waitUntil(() -> toasted("Unable to log in"));
		assertEquals(null, shadowOf(restart).getNextStartedActivity());

		// the password then renews the token of the stored user
		MainMenu menu = logIn("ana");
		List<PilotaUserClass> stored = users.getAllPilotaUsers();
		assertEquals(1, stored.size());
		// Still one user, now with a token other than the stale one.
		assertTrue(!stored.get(0).getToken().equals("stale-token"));
		assertEquals("ana\nLogout", text(menu, R.id.button_logout));
	}

	@Test
	public void facebookLogInMakesAnAccountOnFirstSight() throws Exception {
		// Two Facebook logins in a row: the first creates the account facebook5 and the second
		// reuses it, so one user is stored.
		for (int time = 0; time < 2; time++) {
			PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
			click(login, R.id.fb_button);
			waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
			assertEquals("facebook5\nLogout", text(next(login, MainMenu.class), R.id.button_logout));
		}
		assertEquals(1, users.getAllPilotaUsers().size());
	}
}
