/*
 * Stand-in for the GCM client library's GCMBaseIntentService, which no registry serves. GCM is
 * a push service these machines lack; this IntentService only turns the two GCM intents into
 * the callbacks: REGISTRATION (registration_id, error or unregistered extra) and RECEIVE.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {
	private static final String TAG = "GCMBaseIntentService";
	private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * The sender ids are dropped in this stub, and the service name is fixed, unlike the GCM
	 * library, which keeps the ids and names the service after them.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		Log.d(TAG, "handling " + action);
		if (ACTION_REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			String unregistered = intent.getStringExtra("unregistered");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(this, regId);
				onRegistered(this, regId);
			} else if (error != null) {
				onError(this, error);
			} else if (unregistered != null) {
				GCMRegistrar.setRegistrationId(this, null);
				onUnregistered(this, unregistered);
			}
		} else if (ACTION_RECEIVE.equals(action)) {
			onMessage(this, intent);
		}
	}
}
