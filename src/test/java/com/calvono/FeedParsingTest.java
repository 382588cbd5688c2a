/*
 * Calls the feed parser's static methods directly against feeds published to the local portal over
 * HTTP, and checks the items, the channel data and the JSON message it returns. Each run uses a
 * feed name made unique with System.nanoTime, so items from earlier runs never change the counts.
 */
package com.calvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.entity.NewsEntityHeader;
import com.rendanex.NewsEntity;
import com.rendanex.Xml_Parse_Data;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest extends PortalTestBase {

	@Test
	public void aFeedGivesItsItemsWithEveryFieldAndItsChannel() throws Exception {
		// A new feed name for each run keeps the item count at exactly the two published below.
		String feed = "http://www.news.example/parse/" + System.nanoTime() + ".aspx";
		publish(feed, "Older item", "Older body", "orange");
		String link = publish(feed, "هەواڵی کوردستان", "دەقی هەواڵ", "#3366cc");

		// The parser fetches the feed itself, so this call blocks on HTTP.
		ArrayList<NewsEntity> items = Xml_Parse_Data.get_PraseData(feed);
		assertEquals(2, items.size());
		// newest first
		NewsEntity first = items.get(0);
		assertEquals("هەواڵی کوردستان", first.getTitle());
		assertEquals(link, first.getLink());
		assertEquals("دەقی هەواڵ", first.getDescription());
		assertTrue(first.getImage().startsWith("http://www.news.example/"));
		assertTrue(first.getPubdate().length() > 0);

		NewsEntityHeader channel = Xml_Parse_Data.get_PraseData_Main(feed).get(0);
		assertTrue(channel.getTitle().length() > 0);
		assertTrue(channel.getDesciption().length() > 0);
		assertTrue(channel.getImage().startsWith("http://www.news.example/"));

		// a page past the end, and a feed nothing was published to, have no items
		assertEquals(0, Xml_Parse_Data.get_PraseData(feed + "?page=2").size());
		assertEquals(0, Xml_Parse_Data.get_PraseData("http://www.news.example/parse/empty.aspx").size());
	}

	@Test
	public void aJsonAnswerGivesItsMessage() {
		// The message comes from the JSON answer to the device-registration request.
		assertEquals("Update Succesfully", Xml_Parse_Data.get_PraseDataMSg(
				"http://api.appdev.example/newsportal/save_device.php?device_type=android&device_token=parse-test"));
		// an answer that is not JSON gives no message
		assertEquals("", Xml_Parse_Data.get_PraseDataMSg("http://www.news.example/parse/empty.aspx"));
	}
}
