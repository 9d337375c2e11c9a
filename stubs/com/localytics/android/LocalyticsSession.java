/*
 * Stand-in for the Localytics analytics session, which no registry serves.
 * It keeps the calls of the app and sends nothing anywhere.
 */
package com.localytics.android;

import android.content.Context;

public class LocalyticsSession {

	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
	}

	public void close() {
	}

	public void upload() {
	}

	public void tagEvent(String event) {
	}
}
