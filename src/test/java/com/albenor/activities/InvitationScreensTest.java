package com.albenor.activities;

import static com.albenor.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.albenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 20: the declared screens of the invitations, opened on their own. */
@RunWith(RobolectricTestRunner.class)
public class InvitationScreensTest {

	@Test
	public void invitationListNeedsAFriendlyLogin() {
		DummyActivity dummy = Robolectric.setupActivity(DummyActivity.class);
		assertEquals("You are not logged in", toast());
		assertNull(dummy.getSupportFragmentManager().findFragmentByTag("InvitationListFragment"));
	}

	@Test
	public void userSearchNeedsAHint() {
		PilotaUsersActivity users = Robolectric.setupActivity(PilotaUsersActivity.class);
		users.getUsersButton(users.findViewById(R.id.searchText));
		assertEquals("minimum 2 characters", toast());
	}
}
