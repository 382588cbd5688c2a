/*
 * Webview with the Twitter URL and title keys; nothing else differs.
 */
package com.calvono;

/**
 * The Twitter page: Webview with the side menu's Twitter keys.
 */
public class Web_view_twitter extends Webview {

	public Web_view_twitter() {
		super("url_twitter", "stype_twitter");
	}
}
