/*
 * Walks screens one at a time: the category chooser and the list that MainActivity opens with its
 * choice, the password and forgotten-password screens checked against values stored with
 * SavedSharedPrefrence, and fragments and adapters that MainActivity's static helpers show when
 * they are handed in. Most checks read a toast, the latest alert dialog or the next started
 * activity right after a click, and idleUntil waits wherever a screen fills asynchronously. The
 * last test also recreates MainActivity while a detail fragment is showing.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import com.adapter.ShopBillListAdapter;
import com.jalmelia.fragment.HomeFragment;
import com.jalmelia.fragment.Kurdish_Cat_Detail;
import com.jalmelia.fragment.TransportHistryFragment;
import com.rendanex.NewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends PortalTestBase {

	// taps a choice on the chooser, checks what it stored and started, and returns the header
	// title of a MainActivity built with the started intent once its list is there
	private String choose(int choice, int stored) throws Exception {
		CategorySellection chooser = Robolectric.buildActivity(CategorySellection.class).setup().get();
		SharedPreferences info = chooser.getSharedPreferences("Info", Context.MODE_PRIVATE);
		// firsttimedialog is set to 1 first, so the later check that it reads 0 proves the tap
		// reset it.
		info.edit().putInt("firsttimedialog", 1).commit();
		chooser.findViewById(choice).performClick();
		// The default of -1 makes a missing cate key fail the check instead of matching a stored
		// value.
		assertEquals(stored, info.getInt("cate", -1));
		assertEquals(0, info.getInt("firsttimedialog", -1));
		assertTrue(chooser.isFinishing());
		Intent started = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// MainActivity is built from the intent the chooser started, so it sees the same extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.tenlist_kurdish_cat);
		// The list fills asynchronously; a set adapter marks it as loaded, and only then is the
		// header read.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return ((TextView) main.findViewById(R.id.txt_header_title)).getText().toString();
	}

	@Test
	public void chooserStoresTheDefaultAndMainActivityShowsThatList() throws Exception {
		// Sport stores 3 and opens the Sports list.
		assertEquals("Sports", choose(R.id.cat_menu_left_sport, 3));
		// radio (6) has no list of its own: the start falls back to Life
		assertEquals("Life", choose(R.id.cat_menu_left_radio, 6));
	}

	@Test
	public void passwordScreenChecksPasswordAndEmail() {
		SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
		// The values are stored after setup, so the screen must read them when the button is
		// tapped.
		new SavedSharedPrefrence().insertpasswordmail(activity, "reader@news.example", "kurd2013");
		EditText password = (EditText) activity.findViewById(R.id.editTextsecond);
		View enter = activity.findViewById(R.id.secondenter);

		// An empty password shows its own toast, a wrong one shows another and starts nothing, and
		// the stored one starts MainActivity.
		enter.performClick();
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		password.setText("kurd");
		enter.performClick();
		assertEquals("Password is wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		password.setText("kurd2013");
		enter.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		EditText email = (EditText) activity.findViewById(R.id.editemailsdnk);
		View check = activity.findViewById(R.id.buttoforpassword);
		View row = activity.findViewById(R.id.texforgetrl);
		// An unknown email shows Wrong and keeps the row visible; the stored email hides the row.
		email.setText("someone@news.example");
		check.performClick();
		assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.getVisibility());
		email.setText("reader@news.example");
		check.performClick();
		assertEquals(View.GONE, row.getVisibility());

		activity.findViewById(R.id.texforget).performClick();
		assertEquals(ForgetPassword.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordShowsItForTheRightSecret() {
		ForgetPassword activity = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		new SavedSharedPrefrence().insertpasswordmail(activity, "reader@news.example", "kurd2013");
		// The secret compared here is the stored email: typing it reveals the stored password.
		EditText secret = (EditText) activity.findViewById(R.id.forgetsecret);
		View show = activity.findViewById(R.id.buttonforgetpass);

		// Empty input shows Error!! with a prompt; each dialog is dismissed with its positive
		// button before the next tap.
		show.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error!!", shadowOf(dialog).getTitle().toString());
		assertEquals("Please Enter Secret Number", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		secret.setText("someone@news.example");
		show.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You have Enter Wrong Secret NUmber", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After a wrong secret, dismissing the dialog must start nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		secret.setText("reader@news.example");
		show.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Success", shadowOf(dialog).getTitle().toString());
		assertEquals("Your Password is: kurd2013", shadowOf(dialog).getMessage().toString());
		// Only the success dialog's positive button moves on to SecondActivity, once the main
		// looper has been idled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SecondActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	// the screens nothing opens yet open, or bind, when a caller hands them in
	@Test
	public void unopenedScreensOpenWhenHandedIn() throws Exception {
		// These two screens are only checked to open and show their window.
		assertTrue(Robolectric.buildActivity(CreateAccount.class).setup().get().getWindow().getDecorView().isShown());
		assertTrue(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get().getWindow().getDecorView().isShown());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		final TextView title = (TextView) main.findViewById(R.id.txt_header_title);
		// goToFragment takes no activity argument; the header checked is the one on the
		// MainActivity set up just above.
		MainActivity.goToFragment(HomeFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home", title.getText().toString());
		MainActivity.goToFragment(TransportHistryFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Transport Histry", title.getText().toString());

		NewsEntity item = new NewsEntity();
		item.setTitle("Bridge opens in Duhok");
		item.setLink(publish("http://www.newsportal.example/screens/detail.aspx", "Bridge opens in Duhok", "Traffic crosses the new bridge", "green"));
		ArrayList<NewsEntity> items = new ArrayList<NewsEntity>();
		items.add(item);
		MainActivity.goToFragmentWithBackStack(Kurdish_Cat_Detail.newInstance(items, 0));
		// The detail text is loaded from the published link, so the test polls until it contains
		// the body passed to publish.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView detail = (TextView) main.findViewById(R.id.txt_detail_news_detail);
				return detail != null && detail.getText().toString().contains("Traffic crosses the new bridge");
			}
		});
		assertEquals("Bridge opens in Duhok", ((TextView) main.findViewById(R.id.txt_detail_title)).getText().toString());
		// the header logo goes back to the screen before it
		main.findViewById(R.id.img_back_calvono).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// fm is MainActivity's static fragment manager; after the back tap, content_frame must
		// hold TransportHistryFragment, the screen shown before the detail.
		assertEquals(TransportHistryFragment.class, MainActivity.fm.findFragmentById(R.id.content_frame).getClass());

		// One bill with only a name: the adapter's first row must show that name.
		ArrayList<HashMap<String, String>> bills = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> bill = new HashMap<String, String>();
		bill.put("name", "Bread");
		bills.add(bill);
		ListView list = new ListView(main);
		list.setAdapter(new ShopBillListAdapter(main, bills));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Bread", ((TextView) row.findViewById(R.id.txt_items__billitemlayout)).getText().toString());

		// re-created by the system (as on rotation) while it shows, it finds its item again
		MainActivity.goToFragmentWithBackStack(Kurdish_Cat_Detail.newInstance(items, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// recreate must rebuild the activity with its window shown while the detail fragment is
		// current.
		assertTrue(controller.recreate().get().getWindow().getDecorView().isShown());
	}
}
