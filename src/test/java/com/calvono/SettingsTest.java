/*
 * Checks the settings side of MainActivity and the screens it starts. The contact form must refuse
 * a missing field, send a complete form once with every field under its key, and keep working when
 * the screen is left during a send. The settings rows must put the right fragment in content_frame
 * or start the right activity, including the share chooser and the store page; phone numbers must
 * ask before calling; menu icons must open web screens under a title; and the radio must move its
 * player through preparing, started and end. Small helpers perform a click and read the result
 * back: header title, dialog title, fragment class or started intent.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmelia.fragment.AboutUsFragment;
import com.jalmelia.fragment.ContactUsFragment;
import com.jalmelia.fragment.NotificationFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends PortalTestBase {

	@Test
	public void contactUsRefusesAnEmptyFieldThenSendsTheForm() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_left_contact).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// nanoTime makes the subject unique, so the search of received contacts below finds only
		// this test's record.
		final String subject = "Advertising " + System.nanoTime();
		type(activity, R.id.edttxt_firstname_contactuslayout, "Shilan");
		type(activity, R.id.edttxt_lastname_contactuslayout, "Aziz");
		type(activity, R.id.edttxt_phone_contactuslayout, "9647501234567");
		type(activity, R.id.edttxt_subject_contactuslayout, subject);
		type(activity, R.id.edttxt_desc_contactuslayout, "Rates & sizes?");
		activity.findViewById(R.id.txt_location_contactuslayout).performClick();
		// Item 2 of the location dialog picks entry 2 of countryname, and the expected value is
		// read from the same resources, so the check doesn't depend on the array's text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		String country = activity.getResources().getStringArray(R.array.countryname)[2];

		// The email is still empty here, so the tap must show the error dialog.
		activity.findViewById(R.id.btn_submit_contactuslayout).performClick();
		assertEquals("Error!", title(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("Please Enter All fields", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the send that goes through comes after anything the refused tap might have sent
		type(activity, R.id.edttxt_email_contactuslayout, "shilan@mail.example");
		activity.findViewById(R.id.btn_submit_contactuslayout).performClick();
		// title returns null until a dialog exists, so the poll keeps going instead of throwing.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "Success".equals(title(ShadowAlertDialog.getLatestAlertDialog()));
			}
		});
		assertEquals("Thank you for contacting us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		JSONArray contacts = received("contact");
		JSONObject sent = null;
		// Exactly one record with this subject must exist; a second match fails the assertNull.
		for (int i = 0; i < contacts.length(); i++) {
			if (subject.equals(contacts.getJSONObject(i).optString("Subject"))) {
				assertNull("sent once", sent);
				sent = contacts.getJSONObject(i);
			}
		}
		assertNotNull(sent);
		// Each field must arrive unchanged under the key shown, including the ampersand in the
		// description.
		assertEquals("Shilan", sent.getString("first_name"));
		assertEquals("Aziz", sent.getString("last_name"));
		assertEquals("shilan@mail.example", sent.getString("email_address"));
		assertEquals("9647501234567", sent.getString("Phone_no"));
		assertEquals(country, sent.getString("Location"));
		assertEquals("Rates & sizes?", sent.getString("Description"));

		// sending again and leaving the screen before the answer comes
		activity.findViewById(R.id.btn_submit_contactuslayout).performClick();
		activity.findViewById(R.id.menu_left_aboutus).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		finishBackgroundTasks();
		assertEquals("About us", header(activity));
	}

	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The notification menu entry opens the settings screen, titled Settings.
		activity.findViewById(R.id.menu_left_notification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Settings", header(activity));

		// Fragment rows replace content_frame, and back returns to Settings before the next row is
		// tapped.
		assertEquals(AboutUsFragment.class, rowFragment(activity, R.id.btn_sett_aboutus));
		assertEquals("About us", header(activity));
		activity.onBackPressed();
		assertEquals(NotificationFragment.class, rowFragment(activity, R.id.btn_sett_notification));
		activity.onBackPressed();
		assertEquals(ContactUsFragment.class, rowFragment(activity, R.id.btn_contactus));
		activity.onBackPressed();
		// Idling after the last back lets the header update before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Settings", header(activity));

		// The remaining rows start activities directly, so rowIntent reads the started intent
		// without idling.
		assertEquals(NewsSectionActivity.class.getName(), rowIntent(activity, R.id.btn_sett_newssection).getComponent().getClassName());
		assertEquals(MarketingActivity.class.getName(), rowIntent(activity, R.id.btn_sett_marketing).getComponent().getClassName());
		assertEquals(RadioMailActivity.class.getName(), rowIntent(activity, R.id.btn_radio).getComponent().getClassName());
		// Share wraps an ACTION_SEND in a chooser, and its text must contain the app's store page,
		// the same address the rate row views.
		Intent chooser = rowIntent(activity, R.id.btn_shareapp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.calvono"));
		Intent rate = rowIntent(activity, R.id.btn_rateus);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.calvono", rate.getDataString());
	}

	@Test
	public void phoneNumbersAskBeforeCalling() {
		// Numbers with a country code are dialled with a leading plus, e.g. 9647500000007 becomes
		// tel:+9647500000007.
		call(Robolectric.buildActivity(MarketingActivity.class).setup().get(), R.id.mk_txt_phone2, "9647500000007", "tel:+9647500000007");
		call(Robolectric.buildActivity(RadioMailActivity.class).setup().get(), R.id.r_txt_newssecphone1, "9647700000003", "tel:+9647700000003");
		// a local number is dialled as it is
		call(Robolectric.buildActivity(RadioMailActivity.class).setup().get(), R.id.r_txt_newssecphone3, "0500000005", "tel:0500000005");
	}

	@Test
	public void sideMenuIconsOpenTheirPagesUnderATitle() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.left_menu_twitter).performClick();
		// Each icon starts a web screen that must show the given title and load the given page.
		page(shadowOf(activity).getNextStartedActivity(), Web_view_twitter.class, "Twitter", "https://twitter.com/NewsPortalOrg");
		activity.findViewById(R.id.left_menu_youtube).performClick();
		page(shadowOf(activity).getNextStartedActivity(), Webview.class, "Youtube", "https://www.youtube.com/");
	}

	@Test
	public void radioPlaysAndStopsTheStream() {
		// The stream reports a 60000 ms duration and a 300 ms preparation delay, so the player
		// stays PREPARING until the clock moves 300 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.newsportal.example/radio/live.wav"),
				new ShadowMediaPlayer.MediaInfo(60000, 300));
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// Keeps the last player created, so the checks follow the player the radio screen makes.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
				player[0] = shadow;
			}
		});
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_left_radio).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView status = (TextView) activity.findViewById(R.id.txt_radio_status);
		TextView button = (TextView) activity.findViewById(R.id.btn_radio_play);

		// The first tap starts asynchronous preparation: the status reads Connecting.. and the
		// button reads Stop.
		button.performClick();
		assertEquals("Connecting..", status.getText().toString());
		assertEquals("Stop", button.getText().toString());
		assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
		// Advancing the main looper clock by the 300 ms delay completes preparation; the screen
		// then starts playback and shows Playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		assertEquals("Playing", status.getText().toString());

		// The second tap must release the player, leaving it in END, and reset both the status and
		// the button.
		button.performClick();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
		assertEquals("Stopped", status.getText().toString());
		assertEquals("Play", button.getText().toString());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Returns null when no dialog has been shown yet, so callers that poll don't throw.
	 */
	private static String title(AlertDialog dialog) {
		return dialog == null ? null : shadowOf(dialog).getTitle().toString();
	}

	private static String header(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_header_title)).getText().toString();
	}

	/**
	 * Clicks a row, idles so the fragment transaction commits, and returns the class now in
	 * content_frame.
	 */
	private static Class<?> rowFragment(MainActivity activity, int row) {
		activity.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
	}

	/**
	 * Reads the next started intent at once, so it suits rows that start an activity directly from
	 * the click.
	 */
	private static Intent rowIntent(MainActivity activity, int row) {
		activity.findViewById(row).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	// taps the number: the dialog names it, NO starts nothing, YES starts the call
	private static void call(Activity activity, int number, String phone, String dialled) {
		activity.findViewById(number).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Call: " + phone, title(dialog));
		// NO must dismiss the dialog without starting anything; the number is then tapped again to
		// get a fresh dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(number).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The started intent is read after idling, so a call that YES posts to the main thread is
		// also seen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, started.getAction());
		assertEquals(dialled, started.getDataString());
	}

	/**
	 * screen is a Webview subclass, so the same title and WebView ids are looked up on each screen
	 * checked.
	 */
	private static void page(Intent intent, Class<? extends Webview> screen, String title, String url) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Webview page = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.txt_webview_title)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview_page)).getLastLoadedUrl());
	}
}
