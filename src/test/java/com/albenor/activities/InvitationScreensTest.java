/*
 * Opens the invitation screens and the users adapter on their own, with no login. It checks that
 * the dummy screen refuses to show the invitation list without a friendly login. It checks that
 * the users filter keeps names containing the text in any case, and that an empty text brings
 * every user back. It also checks that a user search asks for a longer hint.
 */
package com.albenor.activities;

import static com.albenor.Screens.toast;
import static com.albenor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.albenor.R;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.ListViewArrayAdapterUsers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The declared screens of the invitations, opened on their own. */
@RunWith(RobolectricTestRunner.class)
public class InvitationScreensTest {

	@Test
	public void invitationListNeedsAFriendlyLogin() {
		DummyActivity dummy = Robolectric.setupActivity(DummyActivity.class);
		assertEquals("You are not logged in", toast());
		assertNull(dummy.getSupportFragmentManager().findFragmentByTag("InvitationListFragment"));
	}

	/** Filters the users with the text, as typing in a search field does, and gives how many are shown. */
	private static int filtered(ListViewArrayAdapterUsers users, String text) throws InterruptedException {
		// The flag is an array element so that the lambda can set it.
		boolean[] done = {false};
		// The filter works off the main thread and reports when its results are published.
		// waitUntil keeps the main looper running until then.
		users.getFilter().filter(text, count -> done[0] = true);
		waitUntil(() -> done[0]);
		return users.getCount();
	}

	@Test
	public void userFilterIgnoresCaseAndBringsAllUsersBack() throws Exception {
		List<PilotaUserClass> found = new ArrayList<PilotaUserClass>();
		for (String username : new String[] {"Ana", "bob", "Dan"}) {
			PilotaUserClass user = new PilotaUserClass();
			user.setUsername(username);
			found.add(user);
		}
		ListViewArrayAdapterUsers users = new ListViewArrayAdapterUsers(RuntimeEnvironment.getApplication(), found);
		assertEquals(3, filtered(users, ""));
		// "an" matches "Ana" and "Dan" but not "bob": 2 shown, so the match ignores case and is
		// not limited to the start of the name.
		assertEquals(2, filtered(users, "an"));
		assertEquals(3, filtered(users, ""));
		assertEquals(0, filtered(new ListViewArrayAdapterUsers(RuntimeEnvironment.getApplication(),
				new ArrayList<PilotaUserClass>()), "an"));
	}

	@Test
	public void userSearchNeedsAHint() {
		PilotaUsersActivity users = Robolectric.setupActivity(PilotaUsersActivity.class);
		// The search handler is called directly while the field is still empty.
		users.getUsersButton(users.findViewById(R.id.searchText));
		assertEquals("minimum 2 characters", toast());
	}
}
