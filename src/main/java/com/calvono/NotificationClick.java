/*
 * Turns the extras of a tapped notification into a one-item news list and starts the article
 * screen on it. It then finishes, so Back doesn't return to this activity, which has no screen of
 * its own.
 */
package com.calvono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendanex.NewsEntity;

import java.util.ArrayList;

/**
 * The pushed notification's target: opens its news item on the article screen.
 */
public class NotificationClick extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent notification = getIntent();
		NewsEntity entity = new NewsEntity();
		entity.setTitle(notification.getStringExtra("title"));
		entity.setLink(notification.getStringExtra("link"));
		entity.setImage(notification.getStringExtra("image"));
		entity.setPubdate(notification.getStringExtra("pubdate"));
		// The article screen takes a list and a position, so the single item goes into a list at
		// position 0; its description stays unset.
		ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
		listent.add(entity);

		Intent in = new Intent(this, Kurdish_Cat_DetailnewActivity.class);
		in.putExtra("position", 0);
		in.putExtra("title", entity.getTitle());
		in.putExtra("fromwhere", notification.getStringExtra("fromwhere"));
		in.putParcelableArrayListExtra("lentity", listent);
		startActivity(in);
		finish();
	}
}
