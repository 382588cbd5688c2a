/*
 * Stand-in for the Facebook helper's FacebookEventObserver, which no registry serves: the app
 * only creates one with newInstance(), so it holds nothing.
 */
package com.facbk.assist;

public class FacebookEventObserver {
	private FacebookEventObserver() {
	}

	public static FacebookEventObserver newInstance() {
		return new FacebookEventObserver();
	}
}
