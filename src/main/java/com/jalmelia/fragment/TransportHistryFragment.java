/*
 * Shows the transport history screen: inflates its layout and, once the activity exists, sets
 * MainActivity's shared title; it loads no data and keeps no state.
 */
package com.jalmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvono.MainActivity;
import com.calvono.R;

public class TransportHistryFragment extends Fragment {
	public static String TAG = FirstFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.transporthistry, container, false);
	}

	public static Fragment newInstance() {
		return new TransportHistryFragment();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Transport Histry");
	}
}
