/*
 * Shows the home layout and, once the activity exists, sets the shared header title to "Home" and
 * hides its back control; it holds no other state.
 */
package com.jalmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvono.MainActivity;
import com.calvono.R;

public class HomeFragment extends Fragment {
	
	public static String TAG = FirstFragment.class.getName();
	TextView txtemailreport,txtpersonelinfo,txtchangepassword;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.home, container,
				false);

		return view;

	}

	public static Fragment newInstance() {
		Fragment fragment = new HomeFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This runs on every attach, so the header is reset even when coming back from another
		// screen.
		MainActivity.setTitle("Home");
		MainActivity.getHeader().hideback_calvono();
		
	}

}
