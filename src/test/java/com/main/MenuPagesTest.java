/*
 * Opens the settings, help and about screens and checks what they change. A language choice must
 * set the default locale and retitle the settings screen. The score sheet must take a wake lock
 * only when stay-awake is on. The help pager must have fourteen pages and start on a later page
 * when opened from a set screen. The feedback and rate buttons must start the right intents,
 * falling back to the web page of the app when no market can take the rate intent.
 */
package com.main;

import static com.albenor.Screens.click;
import static com.albenor.Screens.next;
import static com.albenor.Screens.playedSet;
import static com.albenor.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.activities.PilotaGamesScoreActivity;
import com.albenor.activities.PilotaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Locale;

/** Settings, help and about. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

	@Test
	public void settingsChangeTheLanguageAndTheStayAwake() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_settings);
		PrefsActivity prefs = next(menu, PrefsActivity.class);
		ListPreference language = (ListPreference) prefs.findPreference("language_list");
		assertEquals("En", language.getValue());
		// as the list of the preference does on a choice
		if (language.getOnPreferenceChangeListener().onPreferenceChange(language, "Gr")) {
			language.setValue("Gr");
		}
		// The listener is expected to switch the default locale to "gr", so the settings screen
		// opened next is titled in Greek.
		assertEquals("gr", Locale.getDefault().getLanguage());
		assertEquals("Ρυθμίσεις", next(prefs, PrefsActivity.class).getTitle().toString());

		PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("prefs_stay_awake", false).commit();
		// One intent serves both launches below, so both show the same unfinished set and only the
		// stay-awake preference differs between them.
		Intent sheet = new Intent(prefs, PilotaGamesScoreActivity.class)
				.putExtra("id_set", playedSet(301, new int[] {18, 6, 0, 0}).getId());
		Robolectric.buildActivity(PilotaGamesScoreActivity.class, sheet).setup();
		// No wake lock may have been made at all with stay-awake off, which is stricter than
		// checking that one was released.
		assertEquals(null, ShadowPowerManager.getLatestWakeLock());
		PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("prefs_stay_awake", true).commit();
		Robolectric.buildActivity(PilotaGamesScoreActivity.class, sheet).setup();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The second launch must take the lock and still hold it once setup has run the activity
		// through resume.
		assertTrue(wakeLock.isHeld());
	}

	@Test
	public void helpShowsItsFourteenPagesFromTheMenuAndEachScreen() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_help);
		HelpViewPagerActivity help = next(menu, HelpViewPagerActivity.class);
		ViewPager pager = (ViewPager) help.findViewById(R.id.helpViewPager);
		// The adapter's count is checked directly, as the pager only makes a few of its pages as
		// children.
		assertEquals(14, pager.getAdapter().getCount());
		// each page is put first among the pages as it is made: the first page is the last child
		TextView indicator = (TextView) pager.getChildAt(pager.getChildCount() - 1)
				.findViewById(R.id.helpTextViewIndicator);
		assertEquals("1/14", indicator.getText().toString());

		Intent set = new Intent(menu, PilotaMainActivity.class).putExtra("id_set", playedSet(301).getId());
		PilotaMainActivity setScreen = Robolectric.buildActivity(PilotaMainActivity.class, set).setup().get();
		shadowOf(setScreen).clickMenuItem(R.id.menu_help_btn);
		help = next(setScreen, HelpViewPagerActivity.class);
		// From the set screen's menu, help is expected to open on item 2, the third page, rather
		// than the first.
		assertEquals(2, ((ViewPager) help.findViewById(R.id.helpViewPager)).getCurrentItem());
	}

	@Test
	public void aboutSendsFeedbackAndRatesInTheMarketOrOnTheWeb() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		click(menu, R.id.button_aboutus);
		AboutUsActivity about = next(menu, AboutUsActivity.class);

		click(about, R.id.email_button);
		// The email button starts a chooser; the send intent it wraps is read back out of
		// EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("hi@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		click(about, R.id.rate_button);
		// Until checkActivities is turned on, Robolectric records a started intent whether or not
		// any activity resolves it, so the market URI shows up as started here.
		assertEquals("market://details?id=com.albenor", shadowOf(about).getNextStartedActivity().getDataString());

		// without a market the page of the app opens in the browser
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Once checkActivities is on, starting an intent that nothing resolves throws; only the
		// web page gets a browser, so the market intent fails and the app must fall back to the
		// page.
		Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.albenor");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		click(about, R.id.rate_button);
		assertEquals("Android Market not installed", toast());
		assertEquals(page, shadowOf(about).getNextStartedActivity().getData());
		// The fallback must toast, start the web page and still leave the about screen open.
		assertFalse(about.isFinishing());
	}
}
