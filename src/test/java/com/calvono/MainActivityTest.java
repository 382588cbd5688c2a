/*
 * Starts the main activity with the local portal serving its feeds, and checks the start screen,
 * the side menu's entries and the screens or activities they open. It also holds the shared
 * helpers that read the header title and a news row's title, which the other tests reuse.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelia.fragment.AboutUsFragment;
import com.jalmelia.fragment.Arabic_10newsFragment;
import com.jalmelia.fragment.ContactUsFragment;
import com.jalmelia.fragment.Kirmanji_10newsFragment;
import com.jalmelia.fragment.Kurdish_10newsFragment;
import com.jalmelia.fragment.Life_10newsFragment;
import com.jalmelia.fragment.RadioFragment;
import com.jalmelia.fragment.ReportEmailFragment;
import com.jalmelia.fragment.SettingsFragment;
import com.jalmelia.fragment.Sport_10newsFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTestBase {

	@Test
	public void startShowsTheDefaultNewsListUnderItsTitle() throws Exception {
		// Publishes to both feeds that the default list reads, to check their order.
		publish("http://www.newsportal.example/manshet.aspx", "Headline from Erbil", "Body one", "red");
		publish("http://www.newsportal.example/manshet2.aspx", "Second story", "Body two", "blue");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// More than 3 means at least two news rows besides the two positions that hold
				// none.
				return list.getAdapter() != null && list.getAdapter().getCount() > 3;
			}
		});
		assertEquals("Kurdish", headerTitle(activity));
		// the headline feed's items come first, then the second feed's
		int headline = 0, second = 0;
		for (int position = 1; position <= list.getAdapter().getCount() - 2; position++) {
			if (rowTitle(list, position).equals("Headline from Erbil") && headline == 0) {
				headline = position;
			}
			if (rowTitle(list, position).equals("Second story")) {
				second = position;
			}
		}
		assertTrue(headline > 0 && second > headline);
	}

	@Test
	public void menuButtonOpensTheMenuAndEachEntryOpensItsScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Read together with screens: entry i must put fragment class i into the content frame.
		int[] entries = { R.id.menu_left_kurdish, R.id.menu_left_arabic, R.id.menu_left_sport, R.id.menu_left_life,
				R.id.menu_left_kirmanji, R.id.menu_left_radio, R.id.menu_left_notification, R.id.menu_left_report,
				R.id.menu_left_contact, R.id.menu_left_aboutus };
		Class<?>[] screens = { Kurdish_10newsFragment.class, Arabic_10newsFragment.class, Sport_10newsFragment.class,
				Life_10newsFragment.class, Kirmanji_10newsFragment.class, RadioFragment.class, SettingsFragment.class,
				ReportEmailFragment.class, ContactUsFragment.class, AboutUsFragment.class };
		for (int i = 0; i < entries.length; i++) {
			openMenu(activity);
			activity.findViewById(entries[i]).performClick();
			shadowOf(activity.getMainLooper()).idle();
			assertEquals(screens[i], MainActivity.fm.findFragmentById(R.id.content_frame).getClass());
			// Each entry must close the menu, which is why openMenu is called again on every pass.
			assertFalse(activity.getSlidingMenu().isMenuShowing());
		}

		int[] pages = { R.id.menu_left_home, R.id.left_menu_facebook, R.id.left_menu_youtube, R.id.left_menu_twitter };
		Class<?>[] activities = { CategorySellection.class, Webview.class, Webview.class, Web_view_twitter.class };
		// these start other activities and leave the menu open
		openMenu(activity);
		for (int i = 0; i < pages.length; i++) {
			activity.findViewById(pages[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			// Only the started component's class is compared; the intent's extras are not checked.
			assertEquals(activities[i].getName(), started.getComponent().getClassName());
		}
	}

	/**
	 * Reads the title in the main header, which names the list on screen.
	 */
	static String headerTitle(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_header_title)).getText().toString();
	}

	// the title a row of a news list shows: the first row is the large headline
	static String rowTitle(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		int id = position == 1 ? R.id.item_txt_headernews_title : R.id.txt_title;
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the menu button and requires both that the menu is showing and that its first entry
	 * is visible.
	 */
	private void openMenu(MainActivity activity) {
		activity.findViewById(R.id.img_menu_header).performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertTrue(activity.findViewById(R.id.menu_left_kurdish).isShown());
	}
}
