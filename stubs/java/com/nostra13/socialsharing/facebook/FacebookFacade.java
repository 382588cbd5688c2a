/*
 * Stand-in for the social-sharing library's FacebookFacade, which no registry serves. Facebook
 * sign-in is a service these machines lack: authorize() simply grants, and publishMessage only
 * writes the post to the log (tag "FacebookFacade") and keeps it in lastPost for checking.
 */
package com.nostra13.socialsharing.facebook;

import android.app.Activity;
import android.util.Log;

import com.nostra13.socialsharing.common.AuthListener;

public class FacebookFacade {
	private static final String TAG = "FacebookFacade";

	/**
	 * The last published post, as "message=..., name=..., link=..., description=...,
	 * picture=...", or null before any; static so it can be read (and reset) from anywhere.
	 */
	public static volatile String lastPost;

	private final Activity activity;
	private final String appId;
	private boolean authorized;

	public FacebookFacade(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void authorize(AuthListener listener) {
		authorized = true;
		Log.d(TAG, "sign-in granted for app " + appId + " in " + activity.getClass().getSimpleName());
		if (listener != null) {
			listener.onAuthSucceed();
		}
	}

	public void publishMessage(String message, String name, String link, String description,
			String picture) {
		String post = "message=" + message + ", name=" + name + ", link=" + link
				+ ", description=" + description + ", picture=" + picture;
		Log.d(TAG, "publish: " + post);
		lastPost = post;
	}
}
