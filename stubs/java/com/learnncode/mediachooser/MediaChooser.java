/*
 * Stand-in for the MediaChooser library's MediaChooser, which no registry serves: sets the
 * selection limit and the already-selected count used by BucketHomeFragmentActivity.
 */
package com.learnncode.mediachooser;

public class MediaChooser {
	public static void setSelectionLimit(int limit) {
		MediaChooserConstants.selectionLimit = limit;
	}

	public static void setSelectedMediaCount(int count) {
		MediaChooserConstants.selectedMediaCount = count;
	}
}
