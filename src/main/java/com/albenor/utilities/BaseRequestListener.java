package com.albenor.utilities;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

/** A Facebook request listener that logs the errors its subclasses leave alone. */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	public void onFacebookError(FacebookError e) {
		Log.e("BaseRequestListener", e.getMessage());
	}
}
