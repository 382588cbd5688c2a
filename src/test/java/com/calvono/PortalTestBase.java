/*
 * Gives the test classes a local news portal on port 80 and the helpers to publish to it and read
 * back what it received, over plain HTTP. Published items become the feeds that the app's own
 * requests fetch. idleUntil polls a condition while running the main looper, because the app's
 * background work runs on real threads and a single idle call is not enough. finishBackgroundTasks
 * builds on it to wait for the AsyncTasks already queued.
 */
package com.calvono;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assert;
import org.junit.BeforeClass;

import portal.NewsPortal;

/**
 * Starts the portal stand-in on port 80, where the app's host names point, unless one already
 * runs there, and talks to it over HTTP like a user would.
 */
public abstract class PortalTestBase {
	/**
	 * Guards against starting the portal twice when several test classes run in one JVM.
	 */
	private static boolean started;

	@BeforeClass
	public static void startPortal() throws IOException {
		if (!started) {
			try {
				// Port 80 is used because the app's host names resolve to this machine in the
				// tests.
				NewsPortal.start(80);
			} catch (BindException e) {
				// the README's portal is already running
			}
			// Set even after a BindException, so the bind is not tried again.
			started = true;
		}
	}

	/**
	 * Posts a URL-encoded form with all four fields and returns the link the portal gives the new
	 * item, read from its JSON answer.
	 */
	protected static String publish(String feed, String title, String body, String image) throws Exception {
		String form = "feed=" + URLEncoder.encode(feed, "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8")
				+ "&body=" + URLEncoder.encode(body, "UTF-8") + "&image=" + URLEncoder.encode(image, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/portal/publish").openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		return new JSONObject(read(connection.getInputStream())).getString("link");
	}

	// what the portal kept of the reports, contact messages or device tokens
	protected static JSONArray received(String what) throws Exception {
		// The what parameter is added to the query unencoded, so it must already be URL-safe.
		return new JSONArray(read(new URL("http://localhost/portal/received?what=" + what).openStream()));
	}

	/**
	 * Reads until end of stream in 4 KB chunks, closes the stream, and decodes the bytes as UTF-8.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	// runs the main looper until the condition holds; the app's AsyncTasks run on real threads
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		// A 20-second wall-clock deadline. The looper runs before each check, and the 20 ms sleep
		// gives background threads time between polls.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	// runs the main looper until the AsyncTasks started so far are done, and their results taken
	protected static void finishBackgroundTasks() throws Exception {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this runnable counts the latch
		// down only after every task queued before it.
		final CountDownLatch tasksDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				tasksDone.countDown();
			}
		});
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tasksDone.getCount() == 0;
			}
		});
		// The last task's result is posted to the main looper, so one more idle delivers it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
