/*
 * Stand-in for the MediaChooser library's MediaChooserConstants, which no registry serves:
 * what BucketHomeFragmentActivity lists (images, videos) and how many paths it picks.
 */
package com.learnncode.mediachooser;

public class MediaChooserConstants {
	public static boolean showImage = true;
	public static boolean showVideo = true;
	/** How many media may be picked in all; set through MediaChooser.setSelectionLimit. */
	public static int selectionLimit = 1;
	/** How many are already picked; set through MediaChooser.setSelectedMediaCount. */
	public static int selectedMediaCount = 0;
}
