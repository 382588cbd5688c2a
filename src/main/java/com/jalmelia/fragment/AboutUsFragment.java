/*
 * Shows the static about-us layout and then sets MainActivity's shared header for this screen. It
 * sets the title and subheader text, shows the subheader bar, and hides the back and first-header
 * images.
 */
package com.jalmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvono.MainActivity;
import com.calvono.R;

public class AboutUsFragment extends Fragment {
	public static String TAG = FirstFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aboutus, container, false);
	}

	public static Fragment newInstance() {
		return new AboutUsFragment();
	}

	/**
	 * Done here rather than in onCreateView because the header is built in MainActivity.onCreate,
	 * which has surely finished by now.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("About us");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().getTxt_subheader().setText("About us");
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
	}
}
