/*
 * Drives the category screens of the main activity under Robolectric. Each test publishes items to
 * the local portal, opens a category tile below a language list's header, and then runs the main
 * looper until the shared list view fills. Setup always lands on Sport's category screen, so a
 * test that needs another language reopens it through openCategories. The controller, activity and
 * list fields are shared by the helpers, and list is looked up again after each navigation. Row
 * numbers run from 1 to the adapter count minus 2, because the first and last positions hold no
 * news row.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelia.fragment.SportCategoryFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The category screens, reached from each language list's header (Sport's first), and the lists
 * they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest extends PortalTestBase {
	/**
	 * Kept so a test can recreate the activity through the same controller.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ListView list;

	@Before
	public void openSportCategories() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		openCategories(R.id.menu_left_sport);
		// The setup fails early unless the header click really reached the Sport category screen.
		assertEquals(SportCategoryFragment.class, MainActivity.fm.findFragmentById(R.id.content_frame).getClass());
	}

	// from the side menu to a language's ten-news list, and from its header to its category screen
	private void openCategories(int menuEntry) {
		// The content frame is replaced only once the looper runs, so the idle after the menu
		// click is needed before the first header can be clicked; the second idle lets the
		// category screen come up.
		activity.findViewById(R.id.img_menu_header).performClick();
		activity.findViewById(menuEntry).performClick();
		shadowOf(activity.getMainLooper()).idle();
		activity.findViewById(R.id.img_firstheader).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	/**
	 * Waits only for an adapter to be attached, not for any rows, so callers that need rows wait
	 * again.
	 */
	private void openList(int tile) throws Exception {
		activity.findViewById(tile).performClick();
		shadowOf(activity.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
	}

	/**
	 * Waits for an exact row count, so it also fails if a page arrives twice. Each poll also moves
	 * the looper clock 20 ms, so delayed posts get to run.
	 */
	private void waitForRows(final int rows) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows;
			}
		});
	}

	@Test
	public void aCategoryListLoadsTheNextPagesAtItsEndUpToPageThree() throws Exception {
		// Page sizes are derived from these 35 stories, newest first and ten to a page: page 1
		// holds stories 35 to 26, page 2 holds 25 to 16 and page 3 holds 15 to 6.
		publish("http://www.newsportal.example/sport/kurd1.aspx", "Local headline", "Body", "red");
		for (int i = 1; i <= 35; i++) {
			publish("http://www.newsportal.example/sport/kurd2.aspx", "Local story " + i, "Body " + i, "blue");
		}
		activity.findViewById(R.id.layout_local_sportcatlayout).performClick();
		shadowOf(activity.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		// the headline, then page 1, newest first (a portal that ran before holds more headlines)
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for at least 11 rows rather than exactly 11, because earlier runs may have
				// left more headlines in the headline feed.
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 >= 11;
			}
		});
		// firstPage is the headlines plus ten stories, so its last row is story 26 whatever the
		// number of headlines.
		int firstPage = list.getAdapter().getCount() - 2;
		assertEquals("Local headline", MainActivityTest.rowTitle(list, 1));
		assertEquals("Local story 26", MainActivityTest.rowTitle(list, firstPage));
		// Runs twice, expecting firstPage+10 rows and then firstPage+20, one page per scroll to
		// the end.
		for (int rows = firstPage + 10; rows <= firstPage + 20; rows += 10) {
			scrollToTheEnd();
			waitForRows(rows);
		}
		assertEquals("Local story 6", MainActivityTest.rowTitle(list, firstPage + 20));
		// a fourth page is not asked for
		scrollToTheEnd();
		// Moves the looper clock, lets real background threads finish, and then delivers their
		// results, so any fourth page would have shown up in the count.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
		Thread.sleep(500);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(firstPage + 20, list.getAdapter().getCount() - 2);
	}

	// drags the list up with a finger until its last row shows (the footer has no height), and
	// no further once a next page came in
	private void scrollToTheEnd() {
		// The count is taken before dragging. The loop stops after 20 drags, once the last news
		// row (count-2) is visible, or as soon as the count changes because a next page came in.
		int count = list.getAdapter().getCount();
		for (int drag = 0; drag < 20 && list.getLastVisiblePosition() < count - 2
				&& list.getAdapter().getCount() == count; drag++) {
			long time = SystemClock.uptimeMillis();
			// With a height of 1000, the finger goes down at 900. Eight moves 20 ms apart go up by
			// 90 each to 180, and the finger is lifted at bottom/5 = 180 at 180 ms.
			int bottom = list.getHeight() * 9 / 10;
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, bottom, 0));
			for (int step = 1; step <= 8; step++) {
				list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 100,
						bottom - step * bottom / 10, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + 180, MotionEvent.ACTION_UP, 100, bottom / 5, 0));
			// A full second lets the fling settle and the list's scroll handling run before the
			// next check.
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
		}
	}

	private void swipeLeft() {
		// Drags right to left, from x 300 to x 20, at y 100.
		drag(list, 300, 100, 20, 100);
		// a tap would click its row once the pressed state is over
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The swipe must not have started an article's activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Sends down, one move at the midpoint, and up, 20 ms apart, which is fast enough to count as
	 * a fling.
	 */
	private static void drag(View view, int fromX, int fromY, int toX, int toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2,
				(fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/**
	 * The subheader names the category currently shown, so the tests read it to see where a swipe
	 * went.
	 */
	private String subtitle() {
		return ((TextView) activity.findViewById(R.id.txt_subheader)).getText().toString();
	}

	@Test
	public void aSwipeMovesToTheNextCategoryOpensNoArticleAndTheHeaderGoesBack() throws Exception {
		publish("http://www.newsportal.example/sport/jihan2.aspx", "World story", "Body", "green");
		publish("http://www.newsportal.example/sport/tan1.aspx", "Health headline", "Body", "red");
		publish("http://www.newsportal.example/sport/galry.aspx", "Gallery story", "Body", "blue");
		activity.findViewById(R.id.layout_local_sportcatlayout).performClick();
		shadowOf(activity.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});

		// From Local, the first swipe goes to World.
		swipeLeft();
		assertEquals(activity.getString(R.string.sport_world), subtitle());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 2 && MainActivityTest.rowTitle(list, 1).equals("World story");
			}
		});

		// Health has a headline feed and Gallery none: Gallery's list holds its own items alone
		swipeLeft();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 2 && MainActivityTest.rowTitle(list, 1).equals("Health headline");
			}
		});
		swipeLeft();
		assertEquals(activity.getString(R.string.sport_gallery), subtitle());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Gallery has no headline feed, so row 1 is an ordinary item and is read through
				// txt_title; rowTitle would look for the headline's view at position 1.
				View row = list.getAdapter().getView(1, null, list);
				return list.getAdapter().getCount() > 2
						&& ((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals("Gallery story");
			}
		});
		// these lists fit on the screen and nobody scrolled them: no next page is asked for
		Thread.sleep(300);
		shadowOf(activity.getMainLooper()).idle();
		// The log tag is written when a next page is requested, so an empty log means no page past
		// the first was asked for.
		assertTrue(ShadowLog.getLogsForTag("newUrlmore_Loadmore").isEmpty());

		activity.findViewById(R.id.img_firstheader).performClick();
		shadowOf(activity.getMainLooper()).idle();
		// The header image leads from the list back to the Sport category screen.
		assertEquals(SportCategoryFragment.class, MainActivity.fm.findFragmentById(R.id.content_frame).getClass());
	}

	@Test
	public void aCategoryListOpenedWithoutNetworkLoadsOnAPullAndOnAFlingOfItsHeadlines() throws Exception {
		publish("http://www.newsportal.example/kurd1.aspx", "Kurdistan headline", "Body", "red");
		publish("http://www.newsportal.example/iraq1.aspx", "Iraq headline", "Body", "green");
		openCategories(R.id.menu_left_kurdish);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be put back once the list has been opened without
		// one.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.layout_kurdish_kurdishlayout).performClick();
		shadowOf(activity.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		// Without a connection, the list is opened but gets no adapter.
		assertNull(list.getAdapter());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// the connection is back: a pull loads the list
		drag(list, 100, 10, 100, 400);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
		assertEquals("Kurdistan headline", MainActivityTest.rowTitle(list, 1));
		// a fling on the headline strip above the list moves to Iraq, with Iraq's headlines
		drag(activity.findViewById(R.id.tenlayout_main_kurdishcatlist), 300, 20, 20, 20);
		assertEquals(activity.getString(R.string.kurdistan_iraq), subtitle());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the headlines view to become GONE, and only then checks that the first
				// row is Iraq's headline.
				return activity.findViewById(R.id.tenrl_main_news_heads).getVisibility() == View.GONE;
			}
		});
		assertEquals("Iraq headline", MainActivityTest.rowTitle(list, 1));
	}

	@Test
	public void comingBackToACategoryScreenListsEachCategoryOnce() throws Exception {
		// each screen's last tile: a swipe past it goes nowhere, also on a second visit
		int[][] screens = { { 0, R.id.layout_livestreaming_sportcatlayout, R.string.sport_livestreming },
				{ R.id.menu_left_life, R.id.layout_kitchen_lifecatlayout, R.string.life_kitchen },
				{ R.id.menu_left_kirmanji, R.id.layout_health_kirmanilayout, R.string.kirmani_health },
				{ R.id.menu_left_kurdish, R.id.layout_video_kurdishlayout, R.string.kurdistan_video },
				{ R.id.menu_left_arabic, R.id.layout_video_arabiccatlayout, R.string.arabic_video } };
		for (int[] screen : screens) {
			if (screen[0] != 0) {
				openCategories(screen[0]);
			}
			// Opens the tile, goes back and opens it again. A swipe past the last tile must leave
			// its own subtitle, so the second visit added no repeated categories to swipe to.
			openList(screen[1]);
			activity.findViewById(R.id.img_header_back).performClick();
			shadowOf(activity.getMainLooper()).idle();
			openList(screen[1]);
			swipeLeft();
			assertEquals(activity.getString(screen[2]), subtitle());
		}
	}

	@Test
	public void aCategoryListComesBackWhenTheSystemRecreatesIt() throws Exception {
		// Opens the World category so the recreated list has a category other than the default
		// one.
		openList(R.id.layout_world_sportcatlayout);
		controller.recreate();
		// the restored list asks for its own category's page again (the side menu then shows the
		// default category)
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// One log entry comes from the first opening and a second from the restored list,
				// so the second entry is checked for World's first page.
				return ShadowLog.getLogsForTag("newUrlmorefirst").size() == 2;
			}
		});
		assertTrue(ShadowLog.getLogsForTag("newUrlmorefirst").get(1).msg.contains("/sport/jihan2.aspx?page=1"));
	}
}
