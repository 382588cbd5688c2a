/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry serves. GCM is a push
 * service these machines lack: register() sends the usual registration request, but no GCM
 * service is here, so nothing answers. The registration id that GCMBaseIntentService receives
 * is kept in the shared preferences "com.google.android.gcm" under "regId".
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final String PREFS_NAME = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** The kept registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// Returns whatever id was kept, unlike the GCM library, which gives "" and clears the id
		// once the app's version code differs from the one kept with it.
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		try {
			Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
			intent.setPackage("com.google.android.gsf");
			intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(),
					PendingIntent.FLAG_IMMUTABLE));
			intent.putExtra("sender", TextUtils.join(",", senderIds));
			ComponentName service = context.startService(intent);
			Log.d(TAG, "registration requested" + (service == null ? "; no GCM service here to answer" : ""));
		} catch (RuntimeException e) {
			Log.d(TAG, "registration request failed: " + e);
		}
	}

	/** Keeps the id, or clears it when id is null. */
	static void setRegistrationId(Context context, String id) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (id == null) {
			editor.remove(KEY_REG_ID);
		} else {
			editor.putString(KEY_REG_ID, id);
		}
		editor.commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
