/*
 * Shows the about screen, giving its text views a bundled font and offering feedback by email and
 * a store rating link. A Localytics session is created and opened in onCreate, reopened in
 * onResume, and closed then uploaded in onPause, so the button event tags land in an open session.
 * Google Analytics tracking starts in onStart and stops in onStop. Pressing back always goes to
 * MainMenu rather than the previous screen.
 */
package com.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.albenor.R;
import com.albenor.utilities.InfoClass;

public class AboutUsActivity extends Activity {

	/**
	 * Filled in setLayoutComponents, where all six receive the same typeface.
	 */
	private TextView hackcytext, special_thanks, bottom_words, app_version, repilo_description, sxolia_text;
	private LocalyticsSession localyticsSession;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		this.setTitle(R.string.about_us_title);
		
		setLayoutComponents();
		
		// Initiate Localytics session
		initiateLocalytics();
	}
	
	
	private void initiateLocalytics()
	{
		localyticsSession = new LocalyticsSession(getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");  
		localyticsSession.open();
		localyticsSession.upload();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		localyticsSession.open();
	}
	
	@Override
	public void onPause()
	{
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}
	
    private void setLayoutComponents() {
		// Loaded once here and shared by all six text views below.
		Typeface t = Typeface.createFromAsset(getAssets(), "fonts/Caudex_Bold.ttf");
		
		hackcytext = (TextView) findViewById(R.id.hackcytext);
    	special_thanks= (TextView) findViewById(R.id.Special_thanks);
    	bottom_words= (TextView) findViewById(R.id.bottom_words);
    	repilo_description= (TextView) findViewById(R.id.repilo_description);
    	sxolia_text = (TextView) findViewById(R.id.sxolia_text);
    	app_version = (TextView) findViewById(R.id.version);
    	
    	app_version.setTypeface(t);
    	hackcytext.setTypeface(t);
    	special_thanks.setTypeface(t);
    	bottom_words.setTypeface(t);
    	repilo_description.setTypeface(t);
    	sxolia_text.setTypeface(t);
	}
    
    private void goToMainMenu() {
			Intent intent_pg = new Intent(this, MainMenu.class);
			// CLEAR_TOP reuses a MainMenu already in the back stack and drops the activities above
			// it, and finish() removes this screen too, so back does not bounce between them.
			intent_pg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_pg);
			finish();
	}
    
	@Override
	public void onBackPressed() {
		goToMainMenu();
	}
	
	public void email_button(View v)
	{
		localyticsSession.tagEvent("Email Button");
		// ACTION_SEND through a chooser lets the user pick any app that handles a text/html send.
		// The recipient goes in an array because EXTRA_EMAIL expects a String[].
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "hi@app.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "repilo Android Feedback");
		emailIntent.setType("text/html");
		startActivity(Intent.createChooser(emailIntent, "Send email"));	
	}
	
	public void rate_button(View v)
	{
		// Tag the event on Localytics
		localyticsSession.tagEvent("Rate Button");
		
		Intent marketIntent=new Intent(Intent.ACTION_VIEW);
		
		marketIntent.setData(Uri.parse("market://details?id="+"com.albenor"));
		// Set to true only when no activity handles the market URI, and that triggers the second
		// attempt with the web store URL.
		Boolean marketFound=false;
		try
		{
			startActivity(marketIntent);
		}
		catch(android.content.ActivityNotFoundException anfe)
		{
			InfoClass.toastMsgBoxShort("Android Market not installed", this);
			marketFound=true;
		}
		if(marketFound)
		{
		marketIntent=new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.albenor"));
		startActivity(marketIntent);}
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		
		// Enable GoogleAnalytics for Activity
		EasyTracker.getInstance().activityStart(this);
		
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		
		// Stop GoogleAnalytics tracking for Activity
		EasyTracker.getInstance().activityStop(this);
		
	}
	
	
};
