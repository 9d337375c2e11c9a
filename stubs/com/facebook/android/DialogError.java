/*
 * Stand-in for the Facebook SDK's DialogError, which no registry serves.
 */
package com.facebook.android;

/**
 * Holds only a message; the SDK's DialogError also carries an error code and a failing URL.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
