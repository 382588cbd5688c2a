/*
 * Opens the ten-news lists from the side menu against the local portal's feeds, and checks row
 * order, taps, pulls, swipes, missing network and screen recreation. Setup only starts the
 * activity; showArabic then opens the Arabic list and waits for a row. The list field is looked up
 * again after every navigation or recreation, since the old view no longer shows the rows.
 * positionOf searches rows 1 to count-2 and returns -1 when a title is absent.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalmelia.fragment.Sport_10newsFragment;
import com.rendanex.NewsEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The ten-news lists, opened from the side menu, against the portal stand-in's feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends PortalTestBase {
	/**
	 * The Arabic list's headline feed, whose items come before those of the second feed.
	 */
	private static final String HEADLINES = "http://www.newsportal.example/arabic/manshet.aspx";
	private static final String SECOND = "http://www.newsportal.example/arabic/manshet2.aspx";
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ListView list;

	@Before
	public void openArabicList() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
	}

	private void showArabic() throws Exception {
		activity.findViewById(R.id.img_menu_header).performClick();
		activity.findViewById(R.id.menu_left_arabic).performClick();
		shadowOf(activity.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		waitForRows(1);
	}

	/**
	 * Waits for at least this many rows, so items left by earlier runs do not fail the wait.
	 */
	private void waitForRows(final int rows) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 >= rows;
			}
		});
	}

	private int positionOf(String title) {
		for (int position = 1; position <= list.getAdapter().getCount() - 2; position++) {
			if (MainActivityTest.rowTitle(list, position).equals(title)) {
				return position;
			}
		}
		return -1;
	}

	@Test
	public void listsHeadlinesFirstAndATapOpensThatArticle() throws Exception {
		publish(HEADLINES, "عنوان رئيسي", "نص الخبر", "green");
		publish(SECOND, "Arabic story", "Story body", "yellow");
		showArabic();
		assertEquals("Arabic", MainActivityTest.headerTitle(activity));
		int headline = positionOf("عنوان رئيسي");
		int story = positionOf("Arabic story");
		assertTrue(headline > 0 && story > headline);

		// Clicks the row by its position, so the adapter position is what the list passes to its
		// click handling.
		list.performItemClick(list.getAdapter().getView(story, null, list), story, story);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Kurdish_Cat_DetailnewActivity.class.getName(), detail.getComponent().getClassName());
		ArrayList<NewsEntity> items = detail.getParcelableArrayListExtra("lentity");
		// The detail activity gets the whole item list and an index into it, so the item is picked
		// from the extras.
		NewsEntity item = items.get(detail.getIntExtra("position", -1));
		assertEquals("Arabic story", item.getTitle());
		assertTrue(item.getLink().startsWith("http://www.newsportal.example/"));
		assertEquals("arabic", detail.getStringExtra("fromwhere"));
	}

	@Test
	public void introDialogShowsOnFirstRunUntilTapped() throws Exception {
		// The intro dialog is up on a first run. Tapping its view stores 1 in the preferences, and
		// it is gone after the next navigation.
		DialogFragment intro = (DialogFragment) MainActivity.fm.findFragmentByTag("FirstDialogFragment");
		assertNotNull(intro);
		intro.getView().findViewById(R.id.tranview).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, new SavedSharedPrefrence().getfirsttimedialog(activity));

		showArabic();
		assertNull(MainActivity.fm.findFragmentByTag("FirstDialogFragment"));
	}

	@Test
	public void eachListAndTheIntroDialogOutliveARecreatedScreen() throws Exception {
		// the system re-creates the screen (as on a rotation) under each list, with the first-run intro up
		publish("http://www.newsportal.example/manshet2.aspx", "Kept story", "Body", "gray");
		int[] entries = { R.id.menu_left_kurdish, R.id.menu_left_arabic, R.id.menu_left_sport, R.id.menu_left_life,
				R.id.menu_left_kirmanji };
		// Recreates the activity under every list in turn, keeping the new activity each time, so
		// the last list shown is Kirmanji's.
		for (int entry : entries) {
			activity.findViewById(R.id.img_menu_header).performClick();
			activity.findViewById(entry).performClick();
			shadowOf(activity.getMainLooper()).idle();
			activity = controller.recreate().get();
			shadowOf(activity.getMainLooper()).idle();
		}
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		waitForRows(1);
		assertTrue(positionOf("Kept story") > 0);
		// The intro dialog is still found by its tag after five recreations, and a tap on it still
		// stores the first-run flag.
		DialogFragment intro = (DialogFragment) MainActivity.fm.findFragmentByTag("FirstDialogFragment");
		intro.getView().findViewById(R.id.tranview).performClick();
		assertEquals(1, new SavedSharedPrefrence().getfirsttimedialog(activity));
	}

	@Test
	public void pullingDownReloadsTheFeeds() throws Exception {
		publish(SECOND, "Before the pull", "Body", "gray");
		showArabic();
		// The nanoTime suffix makes the title new to the feed, so the list cannot already hold it
		// before the pull.
		final String pulled = "After the pull " + System.nanoTime();
		publish(SECOND, pulled, "Body", "pink");
		assertEquals(-1, positionOf(pulled));
		// AsyncTasks now wait in this executor until runAll, so the fetch runs at a known point.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);

		long time = SystemClock.uptimeMillis();
		// The finger goes from y 10 to y 400 over 700 ms, a downward pull from the list's top.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 400, 0));
		background.runAll();
		// the fetch is done, and the rows change only when the UI thread takes them
		assertEquals(list.getCount(), list.getAdapter().getCount());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return positionOf(pulled) > 0;
			}
		});
	}

	@Test
	public void aLeftSwipeOnTheListMovesToTheNextLanguageAndOpensNoArticle() throws Exception {
		publish(HEADLINES, "Arabic headline", "Body", "green");
		publish(SECOND, "Arabic story", "Body", "yellow");
		// published under the side menu's host name; Arabic's swipe asks www.portal.example
		publish("http://www.newsportal.example/sport/manshet.aspx", "Sport headline", "Body", "red");
		publish("http://www.newsportal.example/sport/manshet2.aspx", "Sport story", "Body", "blue");
		showArabic();
		long time = SystemClock.uptimeMillis();
		// A fast drag from x 300 to x 20 with one step at 200, the same left swipe as in the
		// category tests.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 20, 100, 0));
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Sport_10newsFragment.class, MainActivity.fm.findFragmentById(R.id.content_frame).getClass());
		assertNull(shadowOf(activity).getNextStartedActivity());
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		// Waits for two rows, since both Sport feeds were published to.
		waitForRows(2);
		assertTrue(positionOf("Sport headline") > 0 && positionOf("Sport story") > 0);
	}

	@Test
	public void withoutNetworkTheListSaysSoAndLoadsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.img_menu_header).performClick();
		activity.findViewById(R.id.menu_left_arabic).performClick();
		shadowOf(activity.getMainLooper()).idle();
		// The toast is the only thing shown when there is no connection, and no adapter is set.
		assertEquals("Connection is not available", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) activity.findViewById(R.id.tenlist_kurdish_cat)).getAdapter());
	}
}
