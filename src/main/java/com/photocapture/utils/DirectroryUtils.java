/*
 * Reads an image file's size without decoding its pixels, then decodes it at a power-of-two
 * reduction.
 */
package com.photocapture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DirectroryUtils {
	private static final int THUMB_SIZE = 200;

	// the picture at that path, scaled down by a power of two for a thumbnail
	public static Bitmap Get_Pic(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample size while both sides would stay at least 200 pixels. A 1600×1200
		// picture gives 2, then 4, and stops because 1200/8 is 150, so it decodes at 400×300.
		while (bounds.outWidth / (options.inSampleSize * 2) >= THUMB_SIZE
				&& bounds.outHeight / (options.inSampleSize * 2) >= THUMB_SIZE) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
