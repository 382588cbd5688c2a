/*
 * Robolectric tests of Kurdish_Cat_DetailnewActivity, the article screen, opened either from the
 * launcher's list or from a prepared Intent. They check what the screen shows, how next, previous,
 * swipe and Back move through the item list, and what its share buttons send. Items are added with
 * publish, and loads that finish later are awaited with idleUntil. Tests that need known items use
 * a feed of their own, so items from other tests can't shift their positions.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.socialsharing.facebook.FacebookFacade;
import com.nrtd.twittersh.TwitterApp;
import com.rendanex.NewsEntity;
import com.rendanex.Xml_Parse_Data;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest extends PortalTestBase {

	/**
	 * The share targets record the last post and tweet in static fields that outlive a test, so
	 * each test clears them; otherwise an earlier test's share could satisfy a later assertion.
	 */
	@Before
	public void resetShares() {
		FacebookFacade.lastPost = null;
		TwitterApp.lastTweet = null;
		TwitterApp.lastTweetHadMedia = false;
	}

	// The launcher's Kurdish list shows the first page (the newest ten) of manshet.aspx and
	// manshet2.aspx, which other tests fill too: the list tests publish only so that rows exist, and
	// take the first rows, whatever they hold.
	@Test
	public void aRowOfTheLauncherListOpensItsArticleAndNextFillsTheNextOne() throws Exception {
		publish("http://www.newsportal.example/manshet2.aspx", "Dam opens", "The dam opened today.", "green");
		publish("http://www.newsportal.example/manshet2.aspx", "Bridge closes", "The old bridge closed for repairs.", "blue");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Position 0 of the adapter is the refresh header, so position 1 is the first item; two
		// items are awaited so that next has a second one to move to.
		ListView list = waitForRows((ListView) main.findViewById(R.id.tenlist_kurdish_cat), 2);
		String rowTitle = text(list.getAdapter().getView(1, null, list).findViewById(R.id.item_txt_headernews_title));
		list.performItemClick(null, 1, 1);

		// The tap starts the article screen as a new activity, so the Intent is taken from the
		// shadow and launched by hand with its extras.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Kurdish_Cat_DetailnewActivity.class.getName(), opened.getComponent().getClassName());
		final ArrayList<NewsEntity> items = opened.getParcelableArrayListExtra("lentity");
		final Kurdish_Cat_DetailnewActivity screen = Robolectric.buildActivity(Kurdish_Cat_DetailnewActivity.class, opened).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.web_termslayoutnk);
		// The tapped row is item 0 of the list sent as lentity, so the screen must show that
		// item's date and load its link.
		assertEquals(rowTitle, text(screen.findViewById(R.id.txt_detail_title)));
		assertEquals(items.get(0).getPubdate(), text(screen.findViewById(R.id.txt_detail_date)));
		assertEquals(items.get(0).getLink(), shadowOf(webView).getLastLoadedUrl());

		screen.findViewById(R.id.imageVi_nextnkn).performClick();
		// Next fills the screen from item 1; its body is awaited before its title and URL are
		// checked.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the feed's description of an item is its body
				return text(screen.findViewById(R.id.txt_detail_news_detail)).equals(items.get(1).getDescription());
			}
		});
		assertEquals(items.get(1).getTitle(), text(screen.findViewById(R.id.txt_detail_title)));
		assertEquals(items.get(1).getLink(), shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aRowOfTheListSharesItsOwnItem() throws Exception {
		publish("http://www.newsportal.example/manshet2.aspx", "Market news", "Prices fell.", "red");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = waitForRows((ListView) main.findViewById(R.id.tenlist_kurdish_cat), 1);
		// The row view is built directly from the adapter; its share buttons must act on the same
		// item the row opens.
		View row = list.getAdapter().getView(1, null, list);
		// the item the row opens
		list.performItemClick(null, 1, 1);
		ArrayList<NewsEntity> items = shadowOf(main).getNextStartedActivity().getParcelableArrayListExtra("lentity");
		String link = items.get(0).getLink();

		row.findViewById(R.id.list_item_fbshare).performClick();
		// The post must carry the item's link as a link= parameter; the post itself serves as the
		// assertion's failure message.
		assertTrue(FacebookFacade.lastPost, FacebookFacade.lastPost.contains("link=" + link));
		row.findViewById(R.id.list_item_twittershare).performClick();
		// The tweet arrives later, so the test waits for lastTweet to be set; lastTweetHadMedia
		// shows that the tweet carried media.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TwitterApp.lastTweet != null;
			}
		});
		assertEquals("Shared the Link " + link, TwitterApp.lastTweet);
		assertTrue(TwitterApp.lastTweetHadMedia);
	}

	@Test
	public void sharesReachTheirTargetsWithTheItem() throws Exception {
		String feed = ownFeed();
		String link = publish(feed, "Shared story", "Text", "yellow");
		// The feed holds only this one item, so every share must name this link.
		Kurdish_Cat_DetailnewActivity screen = open(feed);

		screen.findViewById(R.id.img_detail_twitter).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TwitterApp.lastTweet != null;
			}
		});
		assertEquals("Shared the Link " + link, TwitterApp.lastTweet);
		assertTrue(TwitterApp.lastTweetHadMedia);

		screen.findViewById(R.id.img_detail_fb).performClick();
		assertTrue(FacebookFacade.lastPost, FacebookFacade.lastPost.contains("link=" + link));

		screen.findViewById(R.id.img_detail_more).performClick();
		// The more button starts a chooser; the share Intent inside it must carry the title as its
		// subject and the link as its text.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Shared story", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void nextWithoutNetworkKeepsTheItem() throws Exception {
		String feed = ownFeed();
		// the feed lists the newest first
		publish(feed, "Third story", "Third text", "yellow");
		publish(feed, "Online story", "Second text", "yellow");
		publish(feed, "Offline story", "First text", "yellow");
		final Kurdish_Cat_DetailnewActivity screen = open(feed);
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The network info is saved so it can be restored. With no active network, next must show
		// the toast and keep item 0's title.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.findViewById(R.id.imageVi_nextnkn).performClick();
		assertEquals("Connection is not available", ShadowToast.getTextOfLatestToast());
		assertEquals("Offline story", text(screen.findViewById(R.id.txt_detail_title)));

		// Once the network is restored, the same next moves to item 1, the second story published.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		screen.findViewById(R.id.imageVi_nextnkn).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen.findViewById(R.id.txt_detail_news_detail)).equals("Second text");
			}
		});
		assertEquals("Online story", text(screen.findViewById(R.id.txt_detail_title)));
	}

	@Test
	public void aTweetWhoseImageCannotBeLoadedSaysItFailed() throws Exception {
		String feed = ownFeed();
		publish(feed, "No picture", "Text", "yellow");
		ArrayList<NewsEntity> items = Xml_Parse_Data.get_PraseData(feed);
		// the image URL answers a page, not an image, which decodes to no bitmap as on a device
		items.get(0).setImage(items.get(0).getLink());
		// Otherwise the shadow decoder builds a bitmap from any bytes, and the tweet would go
		// through.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Kurdish_Cat_DetailnewActivity screen = open(items, 0);
		screen.findViewById(R.id.img_detail_twitter).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "Failed to Tweet".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The failure must leave the latest dialog closed and record no tweet.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(TwitterApp.lastTweet);
	}

	// the feed lists the newest first: 0 Newest, 1 Middle, 2 Oldest
	private static ArrayList<NewsEntity> threeItems() throws Exception {
		String feed = ownFeed();
		publish(feed, "Oldest", "Oldest text", "yellow");
		publish(feed, "Middle", "Middle text", "yellow");
		publish(feed, "Newest", "Newest text", "yellow");
		return Xml_Parse_Data.get_PraseData(feed);
	}

	@Test
	public void backAfterPreviousShowsTheArticleThePageGoesBackTo() throws Exception {
		ArrayList<NewsEntity> items = threeItems();
		// Starts at position 2, the oldest item, so previous moves to Middle at position 1.
		Kurdish_Cat_DetailnewActivity screen = open(items, 2);
		WebView webView = (WebView) screen.findViewById(R.id.web_termslayoutnk);
		// Robolectric's WebView keeps no history: give it the pages the screen loads, as a device does
		shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
		screen.findViewById(R.id.imageVie_previousnn).performClick();
		// Pushed again after previous, so the history holds Oldest then Middle and Back has
		// Oldest's page to return to.
		shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
		waitForDetail(screen, "Middle text");
		// The screen must answer a back key-down by taking the WebView back to Oldest's link and
		// showing that item's title and body.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(items.get(2).getLink(), webView.getOriginalUrl());
		assertEquals("Oldest", text(screen.findViewById(R.id.txt_detail_title)));
		waitForDetail(screen, "Oldest text");
	}

	@Test
	public void aSwipeLoadsTheNewArticleIntoThePage() throws Exception {
		ArrayList<NewsEntity> items = threeItems();
		// Starts on item 0, Newest, so a leftward fling must show item 1, Middle.
		Kurdish_Cat_DetailnewActivity screen = open(items, 0);
		View page = screen.findViewById(R.id.kurdish_detail_ln_mainknn);
		// right to left: the next item
		long time = android.os.SystemClock.uptimeMillis();
		// The finger goes from x 300 to x 20 in 40 ms at a fixed y of 100: 280 pixels leftward
		// with no vertical drift.
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 20, 100, 0));
		waitForDetail(screen, "Middle text");
		assertEquals("Middle", text(screen.findViewById(R.id.txt_detail_title)));
		assertEquals(items.get(1).getLink(), shadowOf((WebView) screen.findViewById(R.id.web_termslayoutnk)).getLastLoadedUrl());
	}

	private static void waitForDetail(final Kurdish_Cat_DetailnewActivity screen, final String body) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen.findViewById(R.id.txt_detail_news_detail)).equals(body);
			}
		});
	}

	private static String ownFeed() {
		// nanoTime makes each feed name unique, so items published in one test never appear in
		// another test's feed.
		return "http://www.newsportal.example/articlescreen" + System.nanoTime() + ".aspx";
	}

	// opens the feed's first item with the Intent the ten-news lists build
	private static Kurdish_Cat_DetailnewActivity open(String feed) {
		return open(Xml_Parse_Data.get_PraseData(feed), 0);
	}

	private static Kurdish_Cat_DetailnewActivity open(ArrayList<NewsEntity> items, int position) {
		// Uses the same extra keys as NotificationClick: position, title, fromwhere and lentity;
		// setup() takes the activity through create, start and resume.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Kurdish_Cat_DetailnewActivity.class);
		in.putExtra("position", position);
		in.putExtra("title", "Kurdish");
		in.putExtra("fromwhere", "kurdish");
		in.putParcelableArrayListExtra("lentity", items);
		return Robolectric.buildActivity(Kurdish_Cat_DetailnewActivity.class, in).setup().get();
	}

	// waits until the list shows at least count items (besides its refresh header and load-more footer)
	private static ListView waitForRows(final ListView list, final int count) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// For example, a count of 1 needs an adapter count of at least 3.
				return list.getAdapter() != null && list.getAdapter().getCount() >= count + 2;
			}
		});
		return list;
	}

	private static String text(View textView) {
		// Trimmed so whitespace around the text in a layout doesn't break comparisons.
		return ((TextView) textView).getText().toString().trim();
	}
}
