/*
 * Hosts the header and one content frame, and lets fragments reach both through static members.
 * onCreate stores the fragment manager and builds the Header, and only after that do setTitle,
 * getHeader and the goToFragment calls work from anywhere; before it they meet null fields.
 * Fragments are swapped into the content frame either plainly or onto the back stack.
 * switchContent also brings the content forward over the side menu.
 */
package com.calvono;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

/**
 * The launcher: a header above the content frame, and the side menu. The fragments reach the
 * header and the content through the static members.
 */
public class MainActivity extends BaseFragmentActivity {
	/**
	 * Shared with every screen and overwritten by each onCreate, so transactions always go to the
	 * frame of the latest MainActivity created.
	 */
	public static FragmentManager fm;
	private static Header header;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		fm = getSupportFragmentManager();
		// The Header looks its views up in the layout, so it must be built after setContentView;
		// built earlier it would find no views.
		header = new Header();
		// Registers for push messages only when GCM holds no registration id for this app yet.
		if (GCMRegistrar.getRegistrationId(this).equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
	}

	public static void setTitle(String title) {
		header.txt_header_title.setText(title);
	}

	public static void setSubTitle(String subTitle) {
		header.txt_subheader.setText(subTitle);
	}

	public static Header getHeader() {
		return header;
	}

	/**
	 * The replaced fragment is not kept on the back stack, so Back doesn't return to it;
	 * goToFragmentWithBackStack keeps it.
	 */
	public static void goToFragment(Fragment fragment) {
		fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	public static void goToFragmentWithBackStack(Fragment fragment) {
		fm.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
	}

	public void switchContent(Fragment fragment) {
		goToFragment(fragment);
		getSlidingMenu().showContent();
	}

	/**
	 * Inner rather than static because findViewById, getSlidingMenu and onBackPressed belong to
	 * the outer activity.
	 */
	public class Header {
		RelativeLayout layout_subheader;
		TextView txt_header_title, txt_subheader;
		ImageView img_menu_header, img_back_calvono, img_header_back, img_firstheader, img_subheader_flag;

		Header() {
			layout_subheader = (RelativeLayout) findViewById(R.id.layout_subheader);
			txt_header_title = (TextView) findViewById(R.id.txt_header_title);
			txt_subheader = (TextView) findViewById(R.id.txt_subheader);
			img_menu_header = (ImageView) findViewById(R.id.img_menu_header);
			img_back_calvono = (ImageView) findViewById(R.id.img_back_calvono);
			img_header_back = (ImageView) findViewById(R.id.img_header_back);
			img_firstheader = (ImageView) findViewById(R.id.img_firstheader);
			img_subheader_flag = (ImageView) findViewById(R.id.img_subheader_flag);
			img_menu_header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("MainActivity", "menu");
					getSlidingMenu().toggle();
				}
			});
			img_header_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		public RelativeLayout getLayout_subheader() {
			return layout_subheader;
		}

		public TextView getTxt_subheader() {
			return txt_subheader;
		}

		public ImageView get_CalvonoBack() {
			return img_back_calvono;
		}

		public ImageView get_firstheader() {
			return img_firstheader;
		}

		public ImageView get_SubheaderChangeFlag() {
			return img_subheader_flag;
		}

		public void hideback_calvono() {
			img_header_back.setVisibility(View.GONE);
		}

		public void show_back_calvono() {
			img_header_back.setVisibility(View.VISIBLE);
		}
	}
}
