/*
 * Splash screen that first removes stored sets with no games, then shows the logo and, after about
 * three seconds or sooner on a touch, finishes and opens PilotaLoginActivity. The database is
 * opened, cleaned and closed inside onCreate, before the layout is set. Google Analytics tracking
 * follows onStart and onStop.
 */
package com.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.albenor.R;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;

import java.util.List;

public class Main extends Activity {

	// Splash screen timer
	protected boolean _active = true;
	/**
	 * Wait length in milliseconds, which the splash thread counts in 100 ms steps.
	 */
	protected int _splashTime = 3000;
	private Intent intent;
	
	private PilotaSetDataSource pilotaSetDataSource;
	private PilotaGameDataSource pilotaGameDataSource;
	private ImageView logo;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove all Sets with no games available in the database.
		clearDB();
		setContentView(R.layout.main);
		
		logo = (ImageView) findViewById(R.id.logo);
		
		splashScreenSetup();
	
	}

	private void splashScreenSetup() {
		intent = new Intent(this, PilotaLoginActivity.class);
		
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					// Each pass sleeps 100 ms and counts it only while the screen is still active,
					// so 3000 ms takes up to 30 passes. A touch clears _active, and the loop exits
					// after the current sleep.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;

						}
					}
				} catch (InterruptedException e) {
					return;
				} finally {

					// The finally block runs both on normal exit and after the return in the
					// catch, so the screen is always closed and the login activity started.
					finish();
					startActivity(intent);

				}
			}
		};

		splashTread.start();
	}

	private void imageChangeHandler() {
		final int imageArray[] = {R.drawable.cactos, R.drawable.launcher};
		final Handler handler = new Handler();
	    Runnable runnable = new Runnable() {
	    	int i = 0;
	        @Override
	        public void run() {
	        	logo.setImageDrawable(getResources().getDrawable(imageArray[i]));
	            i++;
	            if(i > imageArray.length -1) {
	                i--;
	            }
	            handler.postDelayed(this, _splashTime/2);
	        }
	    };

	    handler.postDelayed(runnable, 0);
	}

	/**
	 * A down touch ends the splash early, and returning true consumes every touch event.
	 */
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
	
	private void closeDatabase() {
		pilotaSetDataSource.close();
		pilotaGameDataSource.close();
	}
	
	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(this);
		pilotaSetDataSource.open();
		pilotaGameDataSource = new PilotaGameDataSource(this);
		pilotaGameDataSource.open();
	}
	
  /**
   * Needs both data sources open. openDatabase builds new data source objects each time, and
   * closeDatabase closes them after the loop.
   */
  private void clearDB() {
		
		openDatabase();
		
		List<PilotaSetClass> pilotaSetClasses = pilotaSetDataSource.getAllPilotaSets();
		
		for (PilotaSetClass p : pilotaSetClasses) {
			// Get all games with this set
			List<PilotaGameClass> pilotaGameClasses = pilotaGameDataSource.getAllPilotaGameBySetID(p.getId());
			// A set counts as empty when the lookup returns null or an empty list, and only such
			// sets are deleted.
			if(pilotaGameClasses == null || pilotaGameClasses.size() == 0) {
				pilotaSetDataSource.deleteSet(p);
				Log.i("Delete Sets", "Set: " +  p.getId() +": deleted");
			}
		}
		
		closeDatabase();
		
	}
 
 
  @Override
  public void onStart() {
	   super.onStart();
   // Enable GoogleAnalytics for this Activity
   EasyTracker.getInstance().activityStart(this);
  }
  @Override
  public void onStop() {
   super.onStop();
   // Stop GoogleAnalytics tracking for this Activity
   EasyTracker.getInstance().activityStop(this);
  }
}
