/*
 * Fetches a feed as text, parses the text into a DOM Document, and reads single child values out
 * of its elements. The first two steps return null on failure, so each result must be checked
 * before the next step.
 */
package com.rendanex;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches a feed as text and reads it through the DOM.
 */
public class XmlParser {

	// the body of the url as UTF-8 text, null when it can't be fetched
	public String getXmlFromUrl(String url) {
		String xml = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for every read; a slower server ends in the
			// catch, and the result is null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			input.close();
			// The bytes are decoded as UTF-8, whatever charset the server or the XML declaration
			// names.
			xml = out.toString("UTF-8");
		} catch (IOException e) {
			Log.d("XmlParser", "fetch failed " + url + " " + e);
		}
		return xml;
	}

	public Document getDomElement(String xml) {
		Document doc = null;
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			// Any failure, including a null xml, lands in the catch and leaves doc null.
			doc = db.parse(is);
		} catch (Exception e) {
			Log.d("XmlParser", "parse failed " + e);
		}
		return doc;
	}

	// the text of the first child element with that name, "" when there is none
	public String getValue(Element item, String name) {
		NodeList children = item.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct children are searched; getTextContent joins all text beneath the match,
			// CDATA included.
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				return child.getTextContent();
			}
		}
		return "";
	}
}
