/*
 * Lays out the marketing screen and wires its three views. The back icon finishes the activity,
 * and each phone label hands its own number to the ShowCallDialog inherited from
 * NewsSectionActivity.
 */
package com.calvono;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The marketing department's phone numbers; the call dialog is NewsSectionActivity's.
 */
public class MarketingActivity extends NewsSectionActivity {

	TextView mk_txt_phone1, mk_txt_phone2;
	ImageView mk_img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the parent's onCreate set a layout, this call replaces it, so only this screen's
		// views are shown and found.
		setContentView(R.layout.marketing);
		mk_txt_phone1 = (TextView) findViewById(R.id.mk_txt_phone1);
		mk_txt_phone2 = (TextView) findViewById(R.id.mk_txt_phone2);
		mk_img_back = (ImageView) findViewById(R.id.mk_img_back);
		mk_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mk_txt_phone1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowCallDialog("9647700000006");
			}
		});
		mk_txt_phone2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowCallDialog("9647500000007");
			}
		});
	}
}
