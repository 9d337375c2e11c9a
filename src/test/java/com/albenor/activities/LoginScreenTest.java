/*
 * Checks the login screen without a server. Skipping opens the main menu in not_logged mode, where
 * the logout button reads Login and tournaments are disabled. The register and forgot-password
 * links open web pages through view intents. The login button with the password left empty shows a
 * toast asking for both fields.
 */
package com.albenor.activities;

import static com.albenor.Screens.click;
import static com.albenor.Screens.next;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albenor.R;
import com.main.ApplicationClass;
import com.main.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Skipping the login, the register and forgot-password pages, and the check of the login fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void skipLoginOpensTheMenuNotLoggedIn() {
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		click(login, R.id.skip_button);
		MainMenu menu = next(login, MainMenu.class);
		// The skip button must set the application mode as well as open the menu.
		assertEquals("not_logged", ((ApplicationClass) menu.getApplication()).getMode());
		assertEquals("Login", text(menu, R.id.button_logout));
		assertFalse(menu.findViewById(R.id.button_tournaments).isEnabled());
	}

	@Test
	public void registerAndForgotPasswordOpenTheirWebPages() {
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		click(login, R.id.registration);
		Intent register = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, register.getAction());
		// The link is a browser view intent, not a screen of the app.
		assertEquals("http://www.scorekeeper.example/accounts/signup/", register.getDataString());
		click(login, R.id.forgotPassword);
		assertEquals("http://www.scorekeeper.example/accounts/password/reset/",
				shadowOf(login).getNextStartedActivity().getDataString());
	}

	@Test
	public void loginNeedsBothFields() {
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		// Only the username is typed; the password stays empty.
		com.albenor.Screens.type(login, R.id.username, "ana");
		click(login, R.id.login_button);
		assertEquals("Please fill in all the fields", toast());
	}
}
