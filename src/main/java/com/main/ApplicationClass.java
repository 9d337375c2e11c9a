/*
 * Holds process-wide state that the activities share: the logged-in user id and mode, the current
 * tournament, match and last game number, the set being recorded, and the players of a pending
 * invitation. On creation it loads preference defaults, applies the saved language to the
 * resources, and starts with no user and mode "not_logged". It listens for preference changes so
 * that a new language choice takes effect at once. It also reapplies the stored language after
 * each configuration change.
 */
package com.main;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import com.albenor.R;
import com.albenor.dbToclass.Invitation;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.utilities.InfoClass;

import java.util.Locale;

public class ApplicationClass extends Application
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final static String TAG = "Application activity"; 
	
	// User id
	long userId;
	String mode;
	// Tournament and match id
	long tournId;
	long matchId;
	
	// Last game id
	int lastGameNumber;
	
	// The object with the info that will be inserted to the database
	PilotaSetClass pilotaSetClass;
	// Preferences
	SharedPreferences prefs;
	Configuration config;
	
	Locale locale;
	
	// Information regarding invitation of players
	Invitation invitation;

	@Override
	public void onCreate() {
		super.onCreate();
			
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With readAgain false, the defaults from prefs.xml are written only the first time, so
		// values the user has already set are kept.
		PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		config = new Configuration();
		config.setToDefaults();
		
		// Falls back to "En" when no language has been stored.
		String language = prefs.getString(getResources().getString(R.string.language_list_key), "En");
		setLocale(language);
		userId = InfoClass.NO_USER;
		mode = "not_logged";
		
		
		// Create the objects for the class that will be used for invitation
		clearInvitation();

	}
	
	

	

	/**
	 * Replaces the invitation with a new one whose three slots hold the default player names from
	 * resources, each with id -1.
	 */
	public void clearInvitation() {
		invitation = new Invitation();
		setRival1(getResources().getString(R.string.player2), -1);
    	setPartner(getResources().getString(R.string.player3), -1);
    	setRival2(getResources().getString(R.string.player4), -1);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		
		if (key.equals("language_list"))
		{
			String language = sharedPreferences.getString(key, " ");
			setLocale(language);
		}
		
	}
	
	private void setLocale(String loc) {
		locale = new Locale(loc);
		// Locale.setDefault changes the JVM default used by formatting. updateConfiguration pushes
		// the locale to the base context's resources, so strings loaded afterwards use it.
		Locale.setDefault(locale);
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, 
				                                          getBaseContext().getResources().getDisplayMetrics());	
	}

	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system locale, so the stored language is
        // applied again here.
        setLocale(prefs.getString("language_list", "Gr"));
    }
	
	
	public Long getLoggedUserId() {
		return userId;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}

	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public long getTournId() {
		return tournId;
	}

	public void setTournId(long tournId) {
		this.tournId = tournId;
	}

	public long getMatchId() {
		return matchId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}
	
	public void setLastGameNumber(int lastGameNumber) {
		this.lastGameNumber = lastGameNumber;
	}
	
	public int getLastGameNumber() {
		return this.lastGameNumber;
	}
		
	
	/**
	 * Keeps only the first set passed in. Later calls while a set is held are only logged as
	 * warnings, so deleteTournamentSet must run before another set can be stored.
	 */
	public void setTournamentSet(PilotaSetClass pilotaSetClass) {
		
		if(this.pilotaSetClass == null) {
			this.pilotaSetClass = pilotaSetClass;
			Log.i(TAG, "setTournamentSet setting tournament set with id " + this.pilotaSetClass.getId());
		}
		else {
			Log.w(TAG, "setTournamentSet a set is already logged with id " + this.pilotaSetClass.getId());
		}
	}
	
	public void deleteTournamentSet() {
		if(this.pilotaSetClass != null) {
			Log.i(TAG, "deleteTournamentSet deleting tournament set");
			this.pilotaSetClass = null;
		}
		
	}

	public Invitation getInvitation() {
		return invitation;
	}

	public void setInvitation(Invitation invitation) {
		this.invitation = invitation;
	}

	
	/**
	 * Each of these setters writes both the name and the id of one invitation slot, so the two
	 * stay in step.
	 */
	public void setRival1(String rival1, long id) {
		invitation.setRival1(rival1);
		invitation.setRival1_id(id);
	}
	
	public void setPartner(String partner, long id) {
		invitation.setPartner(partner);
		invitation.setPartner_id(id);
	}
	
	public void setRival2(String rival2, long id) {
		invitation.setRival2(rival2);
		invitation.setRival2_id(id);
	}	
}
