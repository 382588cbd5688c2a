/*
 * Settings screen with two toggles, one for push notifications and one for notification sound,
 * kept in SavedSharedPrefrence, where 0 means on and 1 means off. onActivityCreated sets the
 * header, restores both toggles from preferences and only then attaches listeners. Flipping the
 * notification toggle stores the new value, disables the toggle and runs an AsyncTask that sends
 * the GCM registration id to the push server. Its completion re-enables the toggle and shows a
 * toast reporting success or failure.
 */
package com.jalmelia.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;
import com.utils.JSONParser;
import com.calvono.MainActivity;
import com.calvono.R;
import com.calvono.SavedSharedPrefrence;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment{

	ToggleButton toggle_buttonnot,toggle_buttnotifisound;
	String regId;
	SavedSharedPrefrence pref;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.notification, container, false);
	}
	public static Fragment newInstance() {
		return new NotificationFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Notification");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);

		pref= new SavedSharedPrefrence();
		toggle_buttonnot=(ToggleButton)getActivity().findViewById(R.id.toggle_buttonnot);
		toggle_buttnotifisound=(ToggleButton)getActivity().findViewById(R.id.toggle_buttnotifisound);

		int valuenot= pref.getnotification(getActivity());
		int valuenotifisound= pref.getnotificationSound(getActivity());
		// Read once here and kept in a field, because the background task builds its request URL
		// from regId.
		regId = GCMRegistrar.getRegistrationId(getActivity());

		// Stored 0 maps to checked. Both listeners are attached only after these setChecked calls,
		// so restoring the state neither writes preferences nor starts a request.
		if (valuenot == 0) {
			toggle_buttonnot.setChecked(true);
		}else{
			toggle_buttonnot.setChecked(false);
		}
		if (valuenotifisound == 0) {
			toggle_buttnotifisound.setChecked(true);
		}else{
			toggle_buttnotifisound.setChecked(false);
		}

		toggle_buttnotifisound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					pref.setnotificationSound(getActivity(), 0);
				}else {

					pref.setnotificationSound(getActivity(), 1);
				}

			}
		});

		toggle_buttonnot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					pref.setnotification(getActivity(), 0);
					// The toggle stays disabled until onPostExecute, so a second flip cannot start
					// another request while one is running; the off branch below sends the same
					// registration request.
					toggle_buttonnot.setEnabled(false);
					new Asynctask().execute();

				}else {


					pref.setnotification(getActivity(), 1);
					toggle_buttonnot.setEnabled(false);
					new Asynctask().execute();

				}

			}
		});

	}

	// Registers the device token with the push server, then re-enables the toggle.
	class Asynctask extends AsyncTask<String, String, String>{


		@Override
		protected String doInBackground(String... params) {

			JSONParser jparser=new JSONParser();
			String url="http://api.appdev.example/newsportal/save_device.php?device_type=android&device_token="+regId;
			Log.d("url", "O"+url);
			JSONObject json;
			// Exceptions are only logged and null is returned for them. onPostExecute therefore
			// runs, and re-enables the toggle, whatever the outcome.
			try {
				json = jparser.getJSONFromUrl(url);
				Log.d("Msgg", "A"+json.toString());
				return json.toString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}




			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Re-enabled before the activity check, because the toggle reference is still held
			// even after the fragment is detached; the toast is skipped in that case, since it
			// needs a context.
			toggle_buttonnot.setEnabled(true);
			if (getActivity() == null)
				return;
			Toast.makeText(getActivity(), result != null ? "Update Succesfully" : "Something Went Wrong", Toast.LENGTH_LONG).show();

		}

	}
}
