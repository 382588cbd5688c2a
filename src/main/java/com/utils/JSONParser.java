/*
 * Sends a GET or a form POST, reads the whole answer as a string, and parses it as one JSON
 * object. The GET passes failures to the caller as exceptions, while the POST logs them and
 * returns null.
 */
package com.utils;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a url and reads its answer as a JSON object.
 */
public class JSONParser {

	// GET
	public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
		return new JSONObject(execute(new HttpGet(url)));
	}

	// POST of the parameters as a form; null when the request or the answer fails
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return new JSONObject(execute(post));
		} catch (Exception e) {
			Log.d("JSONParser", "post failed " + url + " " + e);
			return null;
		}
	}

	private String execute(HttpUriRequest request) throws IOException {
		// A new client per request; the finally shuts its connection manager down even when
		// reading the answer throws, so no connection stays open.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(request);
			// UTF-8 is used only when the response names no charset of its own.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
