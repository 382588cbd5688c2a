/*
 * Turns remote feeds into Java objects. get_PraseData and get_PraseData_Main fetch XML through
 * XmlParser, build a DOM and read child values with getValue, while get_PraseDataMSg fetches JSON
 * through JSONParser and pulls out its msg field. Each call does its own network fetch on the
 * calling thread and keeps no state between calls.
 */
package com.rendanex;

import android.util.Log;

import com.entity.NewsEntityHeader;
import com.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Xml_Parse_Data {

	// for the items of the feed
	public static ArrayList<NewsEntity> get_PraseData(String url) {
		ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
		NewsEntity entity;

		XmlParser parser = new XmlParser();
		String xml = parser.getXmlFromUrl(url); // getting XML from URL

		Log.d("XmlData","AAA  "+ xml);

		Document doc = parser.getDomElement(xml); // getting DOM element

		Log.d("docdata","AAA  "+ doc);

		// Every item element, wherever it sits, becomes one NewsEntity in document order; a feed
		// with no items yields an empty list.
		NodeList nl = doc.getElementsByTagName("item");
		Log.d("nodelistt", "AAA  "+ nl);

		for (int i = 0; i < nl.getLength(); i++) {

			Element e = (Element) nl.item(i);

			entity = new NewsEntity();
			/** Assign values to the entity */
			entity.setLink(parser.getValue(e, "link"));
			entity.setDescription(parser.getValue(e, "description"));
			entity.setTitle(parser.getValue(e, "title"));
			String imaghur = parser.getValue(e, "image");
			// Image URLs are trimmed and their inner spaces encoded, so " a b.jpg " becomes
			// a%20b.jpg.
			entity.setImage(imaghur.trim().replace(" ", "%20"));
			entity.setPubdate(parser.getValue(e, "pubDate"));
			listent.add(entity);
			Log.i("RSS Reader1titlen", "" + parser.getValue(e, "title"));
			Log.i("RSS Reader1linkn", "" + parser.getValue(e, "link"));
			Log.i("RSS Reader1titlen", "" + parser.getValue(e, "description"));
			Log.i("RSS Reader1linkn",
					"Rit1" + parser.getValue(e, "image") + "Ok");
			Log.i("RSS Reader1titlen", "" + parser.getValue(e, "pubDate"));
		}
		return listent;
	}
	
	// for header//
	public static ArrayList<NewsEntityHeader> get_PraseData_Main(String headlineurl) {
		ArrayList<NewsEntityHeader> listent = new ArrayList<NewsEntityHeader>();
		NewsEntityHeader entity;
		XmlParser parser = new XmlParser();
		String xml = parser.getXmlFromUrl(headlineurl); // getting XML from URL
		Log.d("XmlData","AAA  "+ xml);
		Document doc = parser.getDomElement(xml); // getting DOM element
		Log.d("docdata","AAA  "+ doc);
		NodeList nl = doc.getElementsByTagName("channel");
		NodeList nl1 = doc.getElementsByTagName("image");
		Log.d("nodelistt", "AAA  "+ nl);

		// Only the first channel and the first image element are read, so the returned list always
		// holds exactly one NewsEntityHeader.
		Element e = (Element) nl.item(0); // 0 because required only first item
											// of channel node
		Element e1 = (Element) nl1.item(0); // 0 because required only first
											// item of image node
		entity = new NewsEntityHeader();
		/** Assign values to the entity */
		entity.setDesciption(parser.getValue(e, "description"));
		entity.setTitle(parser.getValue(e, "title"));
		String upImage = parser.getValue(e1, "url");
		entity.setImage(upImage.trim().replace(" ", "%20"));
		Log.i("RSS Reader1linknurll", "RitMain" + parser.getValue(e1, "url")
				+ "Abcd");
		listent.add(entity);
		return listent;
	}
	
	//parsing_data for message
	public static String get_PraseDataMSg(String url) {
		String str_msg = "";
		JSONParser json = new JSONParser();
		try {

			// Any failure while fetching or reading, including a missing msg key, is caught below
			// and leaves the empty string as the result.
			JSONObject d = json.getJSONFromUrl(url);

			str_msg = d.getString("msg");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str_msg;
	}
}
