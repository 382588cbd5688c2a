/*
 * Only displays the createaccount layout; the TextView fields are declared but never looked up or
 * assigned, so they stay null.
 */
package com.calvono;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CreateAccount extends Activity{
	private TextView menu_left_kurdish, menu_left_arabic, menu_left_sport,
			menu_left_life, menu_left_kirmanji;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createaccount);

	}
}
