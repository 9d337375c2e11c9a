/*
 * Stand-in for the Facebook SDK's session state, which no registry serves.
 */
package com.facebook;

public enum SessionState {
	OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
