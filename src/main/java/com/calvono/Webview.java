/*
 * Shows a page in a WebView under a title, both read from intent extras. The constructor fixes the
 * extra keys: "url" and "stype" by default, or others that a subclass passes. The back icon only
 * finishes the activity.
 */
package com.calvono;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A web page under a title, both handed in the intent.
 */
public class Webview extends Activity {
	private final String urlkey, typekey;
	WebView webview_page;
	TextView txt_webview_title;
	ImageView img_webview_back;

	public Webview() {
		this("url", "stype");
	}

	/**
	 * The keys are final and set at construction because the system creates the activity through
	 * the no-argument constructor; a subclass chooses its keys by calling this one from its own.
	 */
	protected Webview(String urlkey, String typekey) {
		this.urlkey = urlkey;
		this.typekey = typekey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview_page = (WebView) findViewById(R.id.webview_page);
		txt_webview_title = (TextView) findViewById(R.id.txt_webview_title);
		img_webview_back = (ImageView) findViewById(R.id.img_webview_back);
		img_webview_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_webview_title.setText(getIntent().getStringExtra(typekey));
		webview_page.setWebViewClient(new WebViewClient());
		webview_page.getSettings().setJavaScriptEnabled(true);
		webview_page.loadUrl(getIntent().getStringExtra(urlkey));
	}
}
