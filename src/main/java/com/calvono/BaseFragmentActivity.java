/*
 * Sets up a right-side sliding menu for subclasses and places a MenuFragment in its behind view,
 * exposing both through protected fields.
 */
package com.calvono;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.pmpro.slidingmenu.lib.SlidingMenu;
import com.pmpro.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jalmelia.fragment.MenuFragment;

public class BaseFragmentActivity extends SlidingFragmentActivity {
	protected Fragment leftFragment;
	protected SlidingMenu sm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Trong", "BaseFragmentActivity create");
		setTitle(R.string.app_name);

		sm = getSlidingMenu();
		// The menu slides in from the right edge of the screen.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(0);

		setBehindContentView(R.layout.left_main);
		// A fresh start adds the menu fragment; after recreation the fragment manager has already
		// restored it, so it is looked up by tag instead of being added a second time.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			leftFragment = new MenuFragment();
			t.replace(R.id.left_container, leftFragment, MenuFragment.TAG);
			t.commit();
		} else {
			leftFragment = this.getSupportFragmentManager()
					.findFragmentByTag(MenuFragment.TAG);
		}

	}
}
