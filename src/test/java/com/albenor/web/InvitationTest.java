/*
 * Walks a friendly invitation from both sides against the local score server. ana fills the seats
 * of the invitation fragment in a set, with one player found by an online search and one typed in
 * as a local player, and sends it. bob then logs in, finds it in his invitation list and accepts
 * it, and the server records his answer. The second case opens the user search screen and the
 * invitation list on their own.
 */
package com.albenor.web;

import static com.albenor.Screens.click;
import static com.albenor.Screens.clickText;
import static com.albenor.Screens.logIn;
import static com.albenor.Screens.next;
import static com.albenor.Screens.press;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toasted;
import static com.albenor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.Screens;
import com.albenor.activities.DummyActivity;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.activities.PilotaUsersActivity;
import com.main.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import scoreserver.ScoreServer;

/** Friendly invitations, sent from a set and answered by the invited. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

	private ScoreServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String shown(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void invitesAnOnlineAndALocalPlayerAndTheInvitedAccepts() throws Exception {
		MainMenu menu = logIn("ana");
		click(menu, R.id.button_pilotta);
		PilotaMainActivity set = next(menu, PilotaMainActivity.class);
		// The options menu is built into a RoboMenu so the invite item's title can be read; a
		// click alone does not show it.
		RoboMenu options = new RoboMenu(set);
		set.onCreateOptionsMenu(options);
		assertEquals("Invite", options.findItem(R.id.menu_invite_users).getTitle().toString());
		shadowOf(set).clickMenuItem(R.id.menu_invite_users);
		Screens.idle();
		View invitation = set.getSupportFragmentManager().findFragmentByTag("pilotaInvitationsFragment").getView();
		// The first seat is filled with the logged-in user.
		assertEquals("ana", shown(invitation, R.id.player1));

		// the partner: an online player found by search
		invitation.findViewById(R.id.player4).performClick();
		// Tapping an empty seat offers a choice, and "Online player" opens the search fragment
		// tagged pilotaUsersFragment.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Online player");
		ListFragment search = (ListFragment) set.getSupportFragmentManager().findFragmentByTag("pilotaUsersFragment");
		((EditText) search.getView().findViewById(R.id.searchText)).setText("bo");
		search.getView().findViewById(R.id.search_btn).performClick();
		// The adapter stays null until the search results arrive; "bo" lists bob first.
		waitUntil(() -> search.getListAdapter() != null);
		assertEquals("bob", search.getListAdapter().getItem(0).toString());
		ListView found = search.getListView();
		// Choosing the row puts that user in the tapped seat; the invitation fragment is then
		// looked up again by tag before it is read.
		found.performItemClick(null, 0, 0);
		Screens.idle();
		invitation = set.getSupportFragmentManager().findFragmentByTag("pilotaInvitationsFragment").getView();
		assertEquals("bob", shown(invitation, R.id.player4));

		// a rival who plays on this device
		invitation.findViewById(R.id.player2).performClick();
		// "Local player" asks for a name in a text dialog instead of a search.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Local player");
		((EditText) shadowOf(Screens.dialog()).getView()).setText("Zoe");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Zoe", shown(invitation, R.id.player2));

		invitation.findViewById(R.id.ok_button).performClick();
		// OK asks for a confirmation; once it is accepted, the set screen's team buttons show the
		// chosen names.
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> text(set, R.id.team1_button).equals("ana - bob"));
		// The seat left empty is shown as "Rival 2".
		assertEquals("Zoe - Rival 2", text(set, R.id.team2_button));

		// bob sees the invitation in his main menu and accepts it
		menu = logIn("bob");
		click(menu, R.id.button_invitation);
		ListFragment invitations = (ListFragment) menu.getSupportFragmentManager().findFragmentByTag("InvitationListFragment");
		waitUntil(() -> invitations.getListAdapter() != null);
		View row = invitations.getListAdapter().getView(0, null, invitations.getListView());
		assertTrue(shown(row, R.id.invitation_text), shown(row, R.id.invitation_text).startsWith("Invitation from ana on"));
		// Accepting hides the row that was tapped.
		row.findViewById(R.id.accept).performClick();
		// the list recycles the hidden row for the next one it shows: the row is shown again
		assertEquals(View.VISIBLE, invitations.getListAdapter().getView(0, row, invitations.getListView()).getVisibility());
		// The server stores each answer under the invitation id; accepting sends 1.
		waitUntil(() -> server.answers.containsKey("1"));
		assertEquals("1", server.answers.get("1"));
		shadowOf(menu).clickMenuItem(R.id.arrow_left);
		// With the only invitation answered, the list reached after the back arrow reports that
		// there are none.
		waitUntil(() -> toasted("There are no invitations"));
	}

	@Test
	public void invitationScreensListUsersAndInvitations() throws Exception {
		logIn("ana");
		PilotaUsersActivity users = Robolectric.setupActivity(PilotaUsersActivity.class);
		((EditText) users.findViewById(R.id.searchText)).setText("an");
		// getUsersButton runs the search directly, with a null view.
		users.getUsersButton(null);
		waitUntil(() -> users.getListAdapter() != null);
		// "an" matches two users, with dan second.
		assertEquals(2, users.getListAdapter().getCount());
		assertEquals("dan", users.getListAdapter().getItem(1).toString());

		// DummyActivity hosts the invitation list fragment; ana has no invitations, so only the
		// empty toast appears.
		DummyActivity dummy = Robolectric.setupActivity(DummyActivity.class);
		ListFragment invitations = (ListFragment) dummy.getSupportFragmentManager().findFragmentByTag("InvitationListFragment");
		waitUntil(() -> invitations.getListAdapter() != null);
		assertTrue(toasted("There are no invitations"));
	}
}
