/*
 * Stand-in for the MediaChooser library's picker activity, which no registry serves: a ListView
 * built in code listing the device's pictures or videos, as MediaChooserConstants.showVideo says
 * (from MediaStore and from the public Pictures, Movies and DCIM folders), one file name a row.
 * Taps pick paths; once enough are picked, it broadcasts them ("list" string list extra) as
 * lNc_imageSelectedAction or lNc_videoSelectedAction to this app's package and finishes.
 */
package com.learnncode.mediachooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.learnncode.mediachooser.MediaChooserConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

public class BucketHomeFragmentActivity extends Activity {
	private static final String TAG = "BucketHomeFragmentActivity";
	private static final String[] IMAGE_EXTENSIONS = { ".jpg", ".jpeg", ".png", ".gif" };
	private static final String[] VIDEO_EXTENSIONS = { ".mp4", ".3gp", ".mkv", ".webm" };

	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private boolean video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the app asks for one kind at a time
		video = MediaChooserConstants.showVideo;
		LinkedHashSet<String> found = new LinkedHashSet<String>();
		if (video) {
			query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
			scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
					VIDEO_EXTENSIONS, found, 0);
			scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					VIDEO_EXTENSIONS, found, 0);
		} else {
			query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
			scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					IMAGE_EXTENSIONS, found, 0);
			scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					IMAGE_EXTENSIONS, found, 0);
		}
		paths.addAll(found);
		Log.d(TAG, paths.size() + " media found");

		ArrayList<String> names = new ArrayList<String>();
		for (String path : paths) {
			names.add(new File(path).getName());
		}
		FrameLayout root = new FrameLayout(this);
		ListView list = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText("No media found");
		root.addView(list);
		root.addView(empty);
		list.setEmptyView(empty);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(paths.get(position));
			}
		});
		setContentView(root);
	}

	private void pick(String path) {
		if (!selected.contains(path)) {
			selected.add(path);
		}
		int needed = Math.max(1,
				MediaChooserConstants.selectionLimit - MediaChooserConstants.selectedMediaCount);
		if (selected.size() < needed) {
			return;
		}
		send(video ? "lNc_videoSelectedAction" : "lNc_imageSelectedAction", selected);
		finish();
	}

	private void send(String action, ArrayList<String> list) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		intent.putStringArrayListExtra("list", list);
		Log.d(TAG, action + " " + list);
		sendBroadcast(intent);
	}

	private void query(Uri uri, LinkedHashSet<String> out) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					out.add(path);
				}
			}
		} catch (RuntimeException e) {
			Log.d(TAG, "media query failed for " + uri + ": " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Adds files with one of the extensions, looking up to two folders deep. */
	private void scan(File dir, String[] extensions, LinkedHashSet<String> out, int depth) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (depth < 2) {
					scan(file, extensions, out, depth + 1);
				}
				continue;
			}
			String name = file.getName().toLowerCase(Locale.US);
			for (String extension : extensions) {
				if (name.endsWith(extension)) {
					out.add(file.getAbsolutePath());
					break;
				}
			}
		}
	}
}
