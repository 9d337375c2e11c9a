/*
 * Settings screen built from the prefs XML resource, sending analytics events like the main menu.
 * A change to the language list preference relaunches this screen, and back returns to the main
 * menu with the activities above it cleared.
 */
package com.main;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.albenor.R;

public class PrefsActivity extends PreferenceActivity {

	private LocalyticsSession localyticsSession;

	/**
	 * The language list preference from the prefs XML; onCreate attaches the listener that
	 * relaunches this screen.
	 */
	ListPreference myListPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.prefs);
		setTitle(R.string.preferences_title);

		initiateLocalytics();
		localyticsSession.tagEvent("Prefs page screen");

		// The cast assumes the language key names a ListPreference in the prefs resource.
		myListPreference = (ListPreference) findPreference(getResources().getString(R.string.language_list_key));

		myListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference changedPreference, Object newValue)
			{
				/* restart the screen when the language changes */
				localyticsSession.tagEvent("Prefs change");
				// Starts a new instance of this screen and finishes the current one, so its
				// strings are loaded again after the change.
				Intent intent_p = new Intent(PrefsActivity.this, PrefsActivity.class);
				startActivity(intent_p);
				finish();
				// Returning true lets the preference framework save the new value.
				return true;
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// CLEAR_TOP removes any activities above an existing main menu in the task before it is
		// shown again.
		Intent intent_pg = new Intent(this, MainMenu.class);
		intent_pg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_pg);
		finish();
	}

	//methods to initiate the localytics
	private void initiateLocalytics()
	{
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); // Context used to access device resources

		localyticsSession.open(); // open the session

		localyticsSession.upload(); // upload any data

	}

	//resume the localytics
	@Override
	public void onResume()
	{
		super.onResume();
		localyticsSession.open(); // open the Localytics session
	}

	//pause the localytics
	@Override
	public void onPause()
	{

		localyticsSession.close();
		localyticsSession.upload();

		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
