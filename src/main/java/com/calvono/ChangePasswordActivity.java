/*
 * Shows the sport_category layout and adds no listeners or other behaviour of its own.
 */
package com.calvono;

import android.app.Activity;
import android.os.Bundle;

public class ChangePasswordActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_category);

	}
}
