/*
 * Signs a user in by one of three routes and then opens the main menu: a stored user row whose
 * token is sent to the server for verification, a username and password sent to obtain a token, or
 * a Facebook read session whose access token is sent to the server. Each successful route stores
 * the row's id and the "friendly" mode on the application object, then starts MainMenu and
 * finishes this activity. Skipping login stores a no-user id and "not_logged" instead. The local
 * user table is reached through a data source that is opened per use and closed afterwards. The
 * pilotaUserClass field carries the current row between the request methods and the result
 * handlers.
 */
package com.albenor.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.SessionState;
import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.main.MainMenu;
import com.albenor.R;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.WebPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

 




public class PilotaLoginActivity extends FacebookActivity 
{
	static final String TAG = "PilotaLoginActivity";
	/**
	 * Replaced by a new instance on every openDatabase call, so it is only usable between
	 * openDatabase and closeDatabase.
	 */
	private PilotaUserDataSource pilotaUserDataSource;
	/**
	 * The current user row: the last stored row in onCreate, the username lookup in loginUser, or
	 * a newly created row. netxtIntentLoggedIn reads its id.
	 */
	private PilotaUserClass pilotaUserClass;
	private LocalyticsSession localyticsSession;
	private EditText username;
	private EditText password;
	private Button registerButton;
	private Button forgotPasswordButton;
	private WebPost webPost;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		initialiseLayoutComponents();
		buttonOnClickListeners();
		initiateLocalytics();
		webPost=new WebPost(this);
		
		openDatabase();
		Cursor cursor;
		// Loads the most recently stored user row; the cursor is closed and the database released
		// before any network request starts.
		cursor = pilotaUserDataSource.getLastFromDB();
		pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
		cursor.close();
		closeDatabase();

		Log.i(TAG, "savedInstanceState is "+savedInstanceState);

		// Verification needs a stored row with both a user and a token. It runs only on a fresh
		// start: when savedInstanceState is non-null, as after a rotation, no second request is
		// sent.
		if(pilotaUserClass!=null && pilotaUserClass.getUser()!=null && pilotaUserClass.getToken()!=null)
		{
			if(savedInstanceState==null)
			{
				webPost.verifyToken(pilotaUserClass.getUser(), pilotaUserClass.getToken());			
			}
		}
	}

	public void skipLogin(View v) 
	{
		localyticsSession.tagEvent("Skip Login button");
		((ApplicationClass) this.getApplication()).setUserId(InfoClass.NO_USER);
		((ApplicationClass) this.getApplication()).setMode("not_logged");	
		Intent intent;
		intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from MainMenu does not return
		// to login.
		finish();
	}


	public void fbLogin(View v)
	{
		localyticsSession.tagEvent("Facebook Login Button");
		// Only the email read permission is requested.
		List<String> permissions = new ArrayList<String>();
		permissions.add("email");
		openSessionForRead("YOUR_FACEBOOK_APP_ID", permissions);
	}

	@Override
	protected void onSessionStateChange(SessionState state, Exception exception) 
	{
		// Only an opened session leads to a server login, and its access token is read before the
		// session is closed. The session is closed for every state, including when an exception is
		// reported.
		if (state.isOpened())
		{
			loginToServer(getAccessToken());
		}
		closeSession();
	}


	private void loginToServer(String accessToken) {	
		PreferenceManager.getDefaultSharedPreferences(this);
		webPost.loginToServer(accessToken);
	}

	public void afterAsyncLogin(JSONObject jsonObject) {
		try
		{
			// If any of the three keys is missing, a JSONException is thrown and the connection
			// error toast is shown instead of logging in.
			String token = jsonObject.get("token").toString();
			String user= jsonObject.get("user").toString();
			String username= jsonObject.get("username").toString();
			openDatabase();
			// Clearing the table first leaves the new account as the only stored row, which
			// getLastFromDB then returns on the next start.
			pilotaUserDataSource.deleteAllUsers();
			pilotaUserClass = pilotaUserDataSource.createUser(user,
					username, token);
			// When createUser returns null, no toast is shown and this screen stays open.
			if(pilotaUserClass!=null)
			{
				InfoClass.toastMsgBoxLong(getResources().getString(R.string.logged_in_as)+" "+pilotaUserClass.getUsername(),this.getApplicationContext());
				netxtIntentLoggedIn();
			}			
			closeDatabase();
		}catch (JSONException e){
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.connection_error),this);
			e.printStackTrace();
		}
	}



	/**
	 * The session is opened here and again in onResume; onPause closes and uploads it, so each
	 * resume reopens it.
	 */
	private void initiateLocalytics()
	{
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		localyticsSession.upload();
	}

	@Override
	public void onResume() {
		super.onResume();
		localyticsSession.open();
	}
	@Override
	public void onPause() {
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}



	/**
	 * A touch that reaches the activity hides the soft keyboard of the focused field, if any;
	 * returning true marks the event as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) 
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
		return true;
	}


	public void initialiseLayoutComponents() 
	{
		// One typeface loaded from the assets is applied to all five text controls below.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Caudex_Bold.ttf");
		Button loginButton= (Button) findViewById(R.id.login_button);
		Button skipButton= (Button) findViewById(R.id.skip_button);
		TextView why= (TextView) findViewById(R.id.why);
		registerButton= (Button) findViewById(R.id.registration);
		forgotPasswordButton= (Button) findViewById(R.id.forgotPassword);
		why.setTypeface(myTypeface);
		registerButton.setTypeface(myTypeface);
		loginButton.setTypeface(myTypeface);
		skipButton.setTypeface(myTypeface);
		forgotPasswordButton.setTypeface(myTypeface);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password); 
	}

	public void buttonOnClickListeners()
	{
		registerButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {webRegister();}});
		forgotPasswordButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {webforgotPassword();}});
		
		// Pressing Done on the password keyboard submits the form, just as the login button does.
		// Returning false leaves the keyboard's default handling of the action in place.
		password.setOnEditorActionListener(new TextView.OnEditorActionListener(){		
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				 if (actionId == EditorInfo.IME_ACTION_DONE) {
					 loginUser();
				 }
				return false;
			}		
		});	
	}

	/**
	 * matches tests the whole string as a pattern, so only the exact reply "true" logs in. Any
	 * other text, such as "True" or "true\n", leaves the user here with a failure toast.
	 */
	public void afterAsyncVerifyToken(String response) 
	{
		if(response.matches("true"))
		{				
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.logged_in_as)+" "+pilotaUserClass.getUsername(),this.getApplicationContext());
			netxtIntentLoggedIn();
		}
		else
		{
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.login_unable_toast), this.getApplicationContext());
		}
	}

	/**
	 * Requires pilotaUserClass to be set. It stores that row's id as the user id and the
	 * "friendly" mode on the application object before replacing this screen with MainMenu.
	 */
	public void netxtIntentLoggedIn()
	{
		((ApplicationClass)this.getApplication()).setUserId(pilotaUserClass.getId());
		((ApplicationClass)this.getApplication()).setMode("friendly");
		Intent intent;
		intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
	}

	/**
	 * This overload takes a View so it can be used as a click handler. It delegates to the
	 * no-argument version, which the keyboard Done action also calls.
	 */
	public void loginUser(View v){
		loginUser();
	}
	
	public void loginUser() 
	{
		localyticsSession.tagEvent("Login button");
		// Both fields must be non-empty; otherwise only a toast is shown and no request is made.
		if(!username.getText().toString().matches("") && !password.getText().toString().matches("") )
		{
			openDatabase();
			Cursor cursor;
			// create stays true unless a stored row for this username already has both a user and
			// a token. obtainToken receives the flag, which separates a first login from a repeat
			// login.
			boolean create=true;
			cursor = pilotaUserDataSource.getUserRowFromUsername(username.getText().toString());
			pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
			cursor.close();
			if(pilotaUserClass!=null && pilotaUserClass.getUser()!=null && pilotaUserClass.getToken()!=null)
			{
				create=false;
			}
			webPost.obtainToken(username.getText().toString(), password.getText().toString(),create);
			closeDatabase();
		}
		else
		{
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.fill_all_fields),
					this.getApplicationContext());
		}	
	}

	/**
	 * Inserts a row from the reply's user and token and the username still in the text field; if
	 * the row comes back null, nothing further happens.
	 */
	public void afterAsyncObtainTokenCreateUser(HashMap<String, String> map)
	{
		openDatabase();
		pilotaUserClass = pilotaUserDataSource.createUser(map.get("user"),username.getText().toString(),map.get("token"));
		if(pilotaUserClass!=null)
		{
			InfoClass.toastMsgBoxLong(getResources().getString(R.string.logged_in_as)+" "+pilotaUserClass.getUsername(),this.getApplicationContext());
			netxtIntentLoggedIn();
		}			
		closeDatabase();
	}
	
	public void afterAsyncObtainTokenUpdateToken(HashMap<String, String> map)
	{
		openDatabase();
		// Updates the token of the row matching the typed username. The toast and user id use
		// pilotaUserClass as loaded earlier, not the row re-read after the update.
		pilotaUserDataSource.updateToken(map.get("token"), username.getText().toString());			
		InfoClass.toastMsgBoxLong(getResources().getString(R.string.logged_in_as)+" "+pilotaUserClass.getUsername(),this.getApplicationContext());
		netxtIntentLoggedIn();
		closeDatabase();
	}
	
	public void webRegister() {
		localyticsSession.tagEvent("Web Register button");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.scorekeeper.example/accounts/signup/"));
		startActivity(i);
	}

	public void webforgotPassword() {
		localyticsSession.tagEvent("Forgot password button");
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.scorekeeper.example/accounts/password/reset/"));
		startActivity(i);
	}


	private void closeDatabase() {
		pilotaUserDataSource.close();
	}
	/**
	 * Creates a fresh data source on each call, so every open must be paired with closeDatabase
	 * before the next open.
	 */
	private void openDatabase() {
		pilotaUserDataSource = new PilotaUserDataSource(this);
		pilotaUserDataSource.open();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
