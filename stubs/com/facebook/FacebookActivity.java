/*
 * Stand-in for the Facebook SDK's FacebookActivity, which no registry serves.
 * No Facebook sign-in can be had here: opening a session succeeds at once
 * with an access token made once on this device.
 */
package com.facebook;

import android.app.Activity;

import java.util.List;
import java.util.UUID;

public class FacebookActivity extends Activity {

	private static final String DEVICE_TOKEN = "fb-" + UUID.randomUUID();

	private String accessToken;

	protected void openSessionForRead(String applicationId, List<String> permissions) {
		accessToken = DEVICE_TOKEN;
		onSessionStateChange(SessionState.OPENED, null);
	}

	protected void onSessionStateChange(SessionState state, Exception exception) {
	}

	protected String getAccessToken() {
		return accessToken;
	}

	protected void closeSession() {
		accessToken = null;
	}
}
