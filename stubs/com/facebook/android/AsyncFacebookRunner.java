/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner, which no registry serves.
 * Nothing reaches Facebook: each request is kept in memory, with its path and
 * parameters, and answered with the id it is given there.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e);
	}

	/** The requests posted, each with its "path" and "method" beside its parameters. */
	public static final List<Bundle> POSTED = new ArrayList<Bundle>();

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, Bundle parameters, String httpMethod,
			RequestListener listener, Object state) {
		Bundle request = new Bundle(parameters);
		request.putString("path", graphPath);
		request.putString("method", httpMethod);
		POSTED.add(request);
		listener.onComplete("{\"id\":\"" + POSTED.size() + "\"}", state);
	}
}
