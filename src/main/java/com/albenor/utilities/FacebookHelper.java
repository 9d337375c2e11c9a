package com.albenor.utilities;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

/** The Facebook objects that the sharing of the score sheet passes around. */
public class FacebookHelper {

	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;
}
