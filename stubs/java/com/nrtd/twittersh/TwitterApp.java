/*
 * Stand-in for the TwitterApp sign-in helper, which no registry serves. Twitter sign-in is a
 * service these machines lack: authorize() simply grants (keeps a token in the shared
 * preferences "twitter") and reports completion; updateStatus only writes the tweet to the log
 * (tag "TwitterApp") and keeps it in lastTweet / lastTweetHadMedia for checking.
 */
package com.nrtd.twittersh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Method;

import twitter4j.StatusUpdate;

public class TwitterApp {
	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	private static final String TAG = "TwitterApp";
	private static final String KEY_TOKEN = "access_token";

	/** Text of the last tweet sent, or null before any; static so it can be read (and reset). */
	public static volatile String lastTweet;
	/** Whether the last tweet sent had media attached. */
	public static volatile boolean lastTweetHadMedia;

	private final Activity activity;
	private final String consumerKey;
	private final SharedPreferences prefs;
	private TwDialogListener listener;

	public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.prefs = activity.getSharedPreferences("twitter", Context.MODE_PRIVATE);
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return prefs.getString(KEY_TOKEN, null) != null;
	}

	/** Grants sign-in, then calls the listener's onComplete("") on the UI thread. */
	public void authorize() {
		prefs.edit().putString(KEY_TOKEN, "granted-" + consumerKey).commit();
		Log.d(TAG, "sign-in granted");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete("");
				}
			}
		});
	}

	public void updateStatus(StatusUpdate status) throws Exception {
		if (!hasAccessToken()) {
			throw new IllegalStateException("not signed in to Twitter");
		}
		boolean media = hasMedia(status);
		Log.d(TAG, "tweet: " + status.getStatus() + (media ? " (with media)" : " (no media)"));
		lastTweetHadMedia = media;
		lastTweet = status.getStatus();
	}

	public void resetAccessToken() {
		prefs.edit().remove(KEY_TOKEN).commit();
	}

	// twitter4j 4.0.7 only says so through its package-private isForUpdateWithMedia().
	private static boolean hasMedia(StatusUpdate status) {
		try {
			Method method = StatusUpdate.class.getDeclaredMethod("isForUpdateWithMedia");
			method.setAccessible(true);
			return ((Boolean) method.invoke(status)).booleanValue();
		} catch (Exception e) {
			return !status.toString().contains("mediaName='null'");
		}
	}
}
