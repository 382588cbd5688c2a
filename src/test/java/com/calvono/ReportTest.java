/*
 * Exercises the report screen opened from MainActivity's side menu, from filling its fields and
 * choosing media through the media chooser to what the portal receives. openReport writes two
 * small pictures and a video into the public Pictures and Movies folders so that the chooser has
 * rows to list, then opens the report screen before each test. The fill and pick helpers put text
 * and media on the screen; find and assertFile read back the received report, whose file fields
 * hold a file marker, the file name and a byte count. The other tests check that an incomplete
 * form or a missing network sends nothing, and that coming back to the screen leaves one receiver
 * per media broadcast.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.learnncode.mediachooser.activity.BucketHomeFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends PortalTestBase {
	private MainActivity activity;

	@Before
	public void openReport() throws Exception {
		// The chooser lists files from the public folders, so the fixtures go there; mkdirs
		// creates the folders on fresh storage where they don't exist yet.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		picture(new File(pictures, "flood.png"), Color.BLUE, Bitmap.CompressFormat.PNG);
		picture(new File(pictures, "bridge.jpg"), Color.RED, Bitmap.CompressFormat.JPEG);
		File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		movies.mkdirs();
		// 3000 zero bytes are enough for the video row; the test only checks that the received
		// size is above zero.
		FileOutputStream video = new FileOutputStream(new File(movies, "river.mp4"));
		video.write(new byte[3000]);
		video.close();

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_left_report).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportWithTwoPhotosAndAVideoReachesThePortalInKurdish() throws Exception {
		// nanoTime makes the title unique, so find matches only this run's report; the non-Latin
		// text checks that it arrives unchanged.
		final String title = "هەواڵی هەولێر " + System.nanoTime();
		fill(title, "ئاوی ڕووبارەکە بەرز بووەوە", "کاروان");
		TextView location = (TextView) activity.findViewById(R.id.txt_location_ireportlayout);
		location.performClick();
		// Item 1 of the location dialog must fill the field with entry 1 of countryname; the text
		// is then overwritten to show that what is sent is the field's final text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(activity.getResources().getStringArray(R.array.countryname)[1], location.getText().toString());
		location.setText("دهۆک");

		pick(R.id.reportimg1n, "flood.png");
		// Filling the first image slot must reveal the second one.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.reportimg2).getVisibility());
		pick(R.id.reportimg2, "bridge.jpg");
		pick(R.id.reportvideoupload, "river.mp4");
		activity.findViewById(R.id.btn_submit_ireportlayout).performClick();

		final JSONObject[] report = new JSONObject[1];
		// Polls until the report with this title has been received and a Success dialog is shown;
		// the report is kept in a one-element array because the anonymous class can't assign a
		// local.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				report[0] = find(title);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return report[0] != null && dialog != null && "Success".equals(shadowOf(dialog).getTitle().toString());
			}
		});
		assertEquals("Report received", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("ئاوی ڕووبارەکە بەرز بووەوە", report[0].getString("description"));
		assertEquals("کاروان", report[0].getString("Author_name"));
		assertEquals("دهۆک", report[0].getString("Location"));
		// Each media field must name the picked file and a non-zero size, e.g. file:flood.png:1234
		// splits into file, flood.png and 1234.
		assertFile(report[0], "image1", "flood.png");
		assertFile(report[0], "image2", "bridge.jpg");
		assertFile(report[0], "video1", "river.mp4");
	}

	@Test
	public void reportWithAnEmptyFieldOrWithoutNetworkSendsNothing() throws Exception {
		final String title = "Unfinished " + System.nanoTime();
		// The empty description must stop the send with an error dialog.
		fill(title, "", "Karwan");
		activity.findViewById(R.id.txt_location_ireportlayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		activity.findViewById(R.id.btn_submit_ireportlayout).performClick();
		assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Please Enter All fields", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) activity.findViewById(R.id.edttxt_desc_ireportlayout)).setText("Now complete");
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network must stop the send with its own message; the network saved above
		// is put back afterwards.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_submit_ireportlayout).performClick();
		assertEquals("Internet Connection is not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// a send that does go through comes after anything the refused taps might have sent
		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.findViewById(R.id.btn_submit_ireportlayout).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			}
		});
		// Exactly one record with this title, carrying the completed description, proves that
		// neither refused tap sent anything.
		JSONArray reports = received("report");
		int sent = 0;
		for (int i = 0; i < reports.length(); i++) {
			if (title.equals(reports.getJSONObject(i).optString("Titel"))) {
				assertEquals("Now complete", reports.getJSONObject(i).getString("description"));
				sent++;
			}
		}
		assertEquals(1, sent);
	}

	@Test
	public void leavingWhileTheReportIsSentThenComingBackListensOnce() throws Exception {
		fill("Left " + System.nanoTime(), "Sent while leaving", "Karwan");
		activity.findViewById(R.id.txt_location_ireportlayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Submits and at once switches to the contact screen, then lets background work finish
		// while the report screen is gone.
		activity.findViewById(R.id.btn_submit_ireportlayout).performClick();
		activity.findViewById(R.id.menu_left_contact).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		finishBackgroundTasks();

		activity.findViewById(R.id.menu_left_report).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Coming back must leave exactly one receiver for each selection action, not one per
		// visit.
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("lNc_imageSelectedAction")).size());
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("lNc_videoSelectedAction")).size());
	}

	private void fill(String title, String description, String author) {
		((EditText) activity.findViewById(R.id.edttxt_title_ireportlayout)).setText(title);
		((EditText) activity.findViewById(R.id.edttxt_desc_ireportlayout)).setText(description);
		((EditText) activity.findViewById(R.id.edttxt_authorname_ireportlayout)).setText(author);
	}

	// taps the slot, then the file's row in the media chooser the slot started
	private void pick(int slot, String name) throws Exception {
		activity.findViewById(slot).performClick();
		// The slot must start the chooser, which is then built with that same intent so it sees
		// whatever the slot asked for.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BucketHomeFragmentActivity.class.getName(), started.getComponent().getClassName());
		BucketHomeFragmentActivity chooser = Robolectric.buildActivity(BucketHomeFragmentActivity.class, started).setup().get();
		// The list is reached by layout position: the first child of the content view's first
		// child.
		ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		ListView rows = (ListView) root.getChildAt(0);
		ListAdapter adapter = rows.getAdapter();
		int position = -1;
		// Rows are matched by comparing each adapter item with the file name; if a name appeared
		// twice, the last row would be taken.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i))) {
				position = i;
			}
		}
		assertTrue(name + " is listed", position >= 0);
		// The click must finish the chooser; idling the main looper then lets the selection reach
		// the report screen before the next step.
		rows.performItemClick(null, position, position);
		assertTrue(chooser.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first received report whose Titel equals the title, or null, which keeps the
	 * caller's polling going.
	 */
	private static JSONObject find(String title) throws Exception {
		JSONArray reports = received("report");
		for (int i = 0; i < reports.length(); i++) {
			if (title.equals(reports.getJSONObject(i).optString("Titel"))) {
				return reports.getJSONObject(i);
			}
		}
		return null;
	}

	private static void assertFile(JSONObject report, String field, String name) throws Exception {
		String[] file = report.getString(field).split(":");
		assertEquals("file", file[0]);
		assertEquals(name, file[1]);
		assertTrue(field + " has bytes", Integer.parseInt(file[2]) > 0);
	}

	private static void picture(File file, int colour, Bitmap.CompressFormat format) throws Exception {
		// Draws a 40 by 30 pixel bitmap in one colour and compresses it at quality 90; PNG ignores
		// the quality and JPEG uses it, so the two fixtures differ in both format and content.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(format, 90, out);
		out.close();
	}
}
