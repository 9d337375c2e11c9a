/*
 * Stand-in for the Facebook SDK's FacebookError, which no registry serves.
 */
package com.facebook.android;

/**
 * Holds only a message; the SDK's FacebookError also has an error type and code.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
