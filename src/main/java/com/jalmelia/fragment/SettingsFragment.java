/*
 * Shows the settings menu and sends each row to its destination. About, notifications and contact
 * open as fragments on the back stack through MainActivity. News, marketing and radio open their
 * own activities. Share sends a plain-text invite through a chooser, and rate opens the app's
 * store page. onActivityCreated sets up the shared header first, then looks up the rows and
 * attaches listeners, in that order.
 */
package com.jalmelia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvono.MainActivity;
import com.calvono.MarketingActivity;
import com.calvono.NewsSectionActivity;
import com.calvono.R;
import com.calvono.RadioMailActivity;

public class SettingsFragment extends Fragment {
	public static String TAG = FirstFragment.class.getName();

	/**
	 * Rows are plain RelativeLayouts used as buttons and found in the activity's view tree.
	 */
	RelativeLayout btn_sett_aboutus, btn_sett_notification, btn_contactus,
			btn_sett_newssection, btn_sett_marketing,btn_radio,btn_shareapp,btn_rateus;

	ListView listviewstore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings_new, container, false);
	}

	public static Fragment newInstance() {
		SettingsFragment f = new SettingsFragment();
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Settings");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().getLayout_subheader()
				.setVisibility(View.VISIBLE);
		MainActivity.getHeader().getTxt_subheader().setText("Settings");
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);

		// InitUi must run first because InitAction attaches listeners to the rows it finds.
		InitUi();
		InitAction();
	}

	private void InitAction() {
		btn_sett_aboutus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Added with a back stack entry so Back returns to this menu.
				MainActivity.goToFragmentWithBackStack(AboutUsFragment
						.newInstance());
			}
		});
		btn_sett_notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.goToFragmentWithBackStack(NotificationFragment
						.newInstance());
			}
		});
		btn_contactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.goToFragmentWithBackStack(ContactUsFragment
						.newInstance());
			}
		});
		btn_sett_newssection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These rows start separate activities that stack above MainActivity, rather than
				// swapping the fragment.
				getActivity().startActivity(
						new Intent(getActivity(), NewsSectionActivity.class));
			}
		});
		btn_sett_marketing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().startActivity(
						new Intent(getActivity(), MarketingActivity.class));
			}
		});
		
		btn_radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(getActivity(),RadioMailActivity.class));
				
			}
		});
		btn_shareapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A plain-text send wrapped in createChooser, so the user picks the target app on
				// each share.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				intent.putExtra(Intent.EXTRA_SUBJECT,"About Calvono App");
				intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Calvono app \nIt is very nice app for read news.\nYou should also try\n https://play.google.com/store/apps/details?id=com.calvono");
				startActivity(Intent.createChooser(intent, "Share via"));
				
				
			}
		});
		btn_rateus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // A view intent on the store web address, handled by whichever app claims that
				 // link.
				 Intent intentn = new Intent(Intent.ACTION_VIEW); 
	               intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calvono"));
	              startActivity(intentn); 
				
			}
		});

	}

	/**
	 * Lookups go through the activity, which works because the fragment's view is attached by the
	 * time onActivityCreated runs.
	 */
	private void InitUi() {
		btn_sett_aboutus = (RelativeLayout) getActivity().findViewById(
				R.id.btn_sett_aboutus);
		btn_sett_notification = (RelativeLayout) getActivity().findViewById(
				R.id.btn_sett_notification);
		btn_sett_newssection = (RelativeLayout) getActivity().findViewById(
				R.id.btn_sett_newssection);
		btn_sett_marketing = (RelativeLayout) getActivity().findViewById(
				R.id.btn_sett_marketing);
		btn_radio=(RelativeLayout)getActivity().findViewById(R.id.btn_radio);
		btn_contactus = (RelativeLayout) getActivity().findViewById(
				R.id.btn_contactus);
		btn_rateus=(RelativeLayout)getActivity().findViewById(R.id.btn_rateus);
		btn_shareapp=(RelativeLayout)getActivity().findViewById(R.id.btn_shareapp);
	}

}
