/*
 * Shows help pages in a ViewPager backed by ViewPagerHelper, opening at the page index that the
 * launching intent passes under PAGE_POSITION. A Localytics session opened in onCreate records a
 * screen event, is reopened in onResume, and is closed and uploaded in onPause. Google Analytics
 * tracking follows onStart and onStop.
 */
package com.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.albenor.R;
import com.albenor.utilities.ViewPagerHelper;

public class HelpViewPagerActivity extends Activity {
	
	int pagePosition;
	ImageView imgview;
	TextView pageIndicator;
	/**
	 * Intent extra key that callers use to pick the first page shown.
	 */
	final static String	PAGE_POSITION = "page_position";
	
	private LocalyticsSession localyticsSession;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_viewpager);
		this.setTitle(R.string.help_page_activity_title);
		
		// Get the page to show first. Default option is 0
		pagePosition = getIntent().getExtras().getInt(PAGE_POSITION, 0);

		ViewPagerHelper adapter = new ViewPagerHelper(this);
		

		ViewPager myPager = (ViewPager) findViewById(R.id.helpViewPager);

		myPager.setAdapter(adapter);
		// Comes after setAdapter, because the pager needs its adapter to know which pages exist.
		myPager.setCurrentItem(pagePosition);
		
		initiateLocalytics();
		// Tagged only after initiateLocalytics has opened the session.
		localyticsSession.tagEvent("Help Viewpager screen");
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
