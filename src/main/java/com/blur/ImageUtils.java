/*
 * A single helper that reads the display width through the activity's resources, with no window or
 * display query.
 */
package com.blur;

import android.app.Activity;

public class ImageUtils {

	// the screen's width in pixels
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
