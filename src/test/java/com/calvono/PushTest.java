/*
 * Drives GCMIntentService the way the host would, feeding it registration and receive intents, and
 * checks what each one leaves behind: the stored registration id and its broadcast, error toasts,
 * posted notifications, notification sounds, and the activity chain a notification opens. setUp
 * shares two things with every test: a running task whose top activity is MainActivity, and the
 * players list, which a MediaPlayer create listener fills with the shadow of each player the code
 * under test makes. The handle helper runs one intent to the end, first on the service's worker
 * looper and then on the main looper, so the assertions that follow see finished work. The last
 * test also drives the settings toggles and counts the device records received for the kept token.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;
import com.rendanex.NewsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends PortalTestBase {
	private Application app;
	/**
	 * Filled by the create listener in setUp, so its size is the number of players created since
	 * setUp; a test with sound turned off expects it to stay empty.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the host reports the running task whose top activity the service looks at
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// Every data source reports a 1000 ms duration and no preparation delay, so a sound
		// started by the service can be prepared and started without advancing the clock.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public MediaInfo get(DataSource dataSource) {
				return new MediaInfo(1000, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
	}

	@Test
	public void registrationKeepsTheIdAndAnErrorIsShown() throws Exception {
		Intent registered = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		registered.putExtra("registration_id", "reg-id-1");
		// A registration intent with registration_id must store the id and broadcast GcmRegister
		// carrying it as GcmId.
		handle(registered);
		assertEquals("reg-id-1", GCMRegistrar.getRegistrationId(app));
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("GcmRegister", broadcast.getAction());
		assertEquals("reg-id-1", broadcast.getStringExtra("GcmId"));

		// An error extra must show a toast and leave the id stored by the first intent in place.
		Intent failed = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		failed.putExtra("error", "SERVICE_NOT_AVAILABLE");
		handle(failed);
		assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals("reg-id-1", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void pushedItemShowsANotificationThatOpensTheArticle() throws Exception {
		// publish comes from the base class; the link it returns is both the pushed link and what
		// the opened article is expected to carry.
		String link = publish("http://www.newsportal.example/push/manshet.aspx", "Pushed from Erbil", "Push body", "green");
		handle(pushed("Pushed from Erbil", link, "http://www.newsportal.example/img/push-1.png"));

		List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals(1, players.size());
		// STARTED without any clock advance relies on the zero preparation delay set in setUp.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// The content intent must target NotificationClick, which then starts the detail activity
		// with a one-item lentity list built from the pushed title, link and image, and finishes
		// itself.
		Intent opened = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(NotificationClick.class.getName(), opened.getComponent().getClassName());
		NotificationClick click = Robolectric.buildActivity(NotificationClick.class, opened).setup().get();
		Intent article = shadowOf(click).getNextStartedActivity();
		assertEquals(Kurdish_Cat_DetailnewActivity.class.getName(), article.getComponent().getClassName());
		ArrayList<NewsEntity> items = article.getParcelableArrayListExtra("lentity");
		assertEquals(link, items.get(0).getLink());
		assertEquals("Pushed from Erbil", items.get(0).getTitle());
		assertEquals("http://www.newsportal.example/img/push-1.png", items.get(0).getImage());
		assertTrue(click.isFinishing());
	}

	@Test
	public void pushWhileNoTaskOfTheAppRunsShowsANotification() throws Exception {
		// An empty task list means no task of the app is running; a notification is still
		// expected.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		handle(pushed("Closed app", "http://www.newsportal.example/closed", "http://www.newsportal.example/img/closed.png"));
		assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
	}

	@Test
	public void soundOffIsSilentAndRepeatOrNotificationsOffPostNothing() throws Exception {
		// notificationsound set to 1 turns sound off: the notification is posted but no player is
		// created.
		app.getSharedPreferences("Info", 0).edit().putInt("notificationsound", 1).commit();
		handle(pushed("Once", "http://www.newsportal.example/once", "http://www.newsportal.example/img/once.png"));
		assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
		assertEquals(0, players.size());

		// The same push a second time must leave the count at one.
		handle(pushed("Once", "http://www.newsportal.example/once", "http://www.newsportal.example/img/once.png"));
		assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());

		// notification set to 1 turns notifications off, so a new, different push still leaves the
		// count at one.
		app.getSharedPreferences("Info", 0).edit().putInt("notification", 1).commit();
		handle(pushed("Muted", "http://www.newsportal.example/muted", "http://www.newsportal.example/img/muted.png"));
		assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
	}

	@Test
	public void notificationToggleSendsTheKeptToken() throws Exception {
		// nanoTime makes the token unique, so devicesWith counts only the records this test
		// causes.
		final String token = "token-" + System.nanoTime();
		Intent registered = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		registered.putExtra("registration_id", token);
		handle(registered);
		// With notificationsound at 1 the sound toggle starts unchecked; the notifications toggle
		// starts checked because notification was never set.
		app.getSharedPreferences("Info", 0).edit().putInt("notificationsound", 1).commit();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_left_notification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btn_sett_notification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ToggleButton notifications = (ToggleButton) activity.findViewById(R.id.toggle_buttonnot);
		ToggleButton sound = (ToggleButton) activity.findViewById(R.id.toggle_buttnotifisound);
		assertTrue(notifications.isChecked());
		assertFalse(sound.isChecked());

		// The toggles write their preference at once, before any network answer: sound goes back
		// to 0, and notification flips between 1 and 0.
		sound.performClick();
		assertEquals(0, new SavedSharedPrefrence().getnotificationSound(activity));

		notifications.performClick();
		assertEquals(1, new SavedSharedPrefrence().getnotification(activity));
		// The toggle is disabled while its request runs, so waiting until it is enabled again
		// waits for the answer.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return notifications.isEnabled();
			}
		});
		assertEquals("Update Succesfully", ShadowToast.getTextOfLatestToast());
		notifications.performClick();
		assertEquals(0, new SavedSharedPrefrence().getnotification(activity));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return notifications.isEnabled();
			}
		});
		// Each toggle sends one device record with the kept token whatever the new value is: two
		// taps, two records.
		assertEquals(2, devicesWith(token));

		// leaving the screen before the answer comes
		notifications.performClick();
		activity.onBackPressed();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return notifications.isEnabled();
			}
		});
		// The third record shows that the request still completes after the screen is left.
		assertEquals(3, devicesWith(token));
	}

	/**
	 * Counts the received device records whose device_token matches and checks that each match was
	 * sent with device_type android; a record without a token reads as an empty string and never
	 * matches.
	 */
	private int devicesWith(String token) throws Exception {
		JSONArray devices = received("device");
		int count = 0;
		for (int i = 0; i < devices.length(); i++) {
			JSONObject device = devices.getJSONObject(i);
			if (token.equals(device.optString("device_token"))) {
				assertEquals("android", device.getString("device_type"));
				count++;
			}
		}
		return count;
	}

	/**
	 * Builds a receive intent whose price extra holds the item as a JSON string; news_content
	 * carries the link, and the date is fixed so every push is built the same way.
	 */
	private static Intent pushed(String title, String link, String image) throws Exception {
		JSONObject price = new JSONObject();
		price.put("news_title", title);
		price.put("news_content", link);
		price.put("news_image", image);
		price.put("date", "Mon, 06 May 2013 10:00:00 GMT");
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.putExtra("price", price.toString());
		return intent;
	}

	// as the host does: start the service with the intent, then let its worker thread handle it
	private static void handle(Intent intent) {
		// create followed by startCommand(0, 1) queues the intent as start id 1.
		ServiceController<GCMIntentService> controller = Robolectric.buildService(GCMIntentService.class, intent).create();
		controller.startCommand(0, 1);
		// The worker looper is a private field of the service, read by reflection; idling it runs
		// the queued intent on the test thread, and idling the main looper afterwards runs
		// whatever that work posted to the main thread.
		Looper worker = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
		shadowOf(worker).idle();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the controller after each intent means every call to handle gets a fresh
		// service.
		controller.destroy();
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
