package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTestBase {

	@Test
	public void startShowsTheKurdishNewsList() throws Exception {
		publish("http://www.newsportal.example/manshet.aspx", "Headline from Erbil", "Body one", "red");
		publish("http://www.newsportal.example/manshet2.aspx", "Second story", "Body two", "blue");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.tenlist_kurdish_cat);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 3;
			}
		});
		assertEquals("Kurdish", ((TextView) activity.findViewById(R.id.txt_header_title)).getText().toString());
		assertTrue(list.getAdapter().getCount() > 0);
	}
}
