/*
 * Stand-in for the PullToRefreshListView widget library, which no registry serves: a ListView
 * with a refresh header (a TextView built in code, added with addHeaderView, so data rows start
 * at position 1). Pulling down at the top by more than 60dp and releasing starts a refresh:
 * the header shows "Loading..." and the listener's onRefresh is called once; onRefreshComplete
 * resets the header.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String TAG = "PullToRefreshListView";
	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private TextView header;
	private OnRefreshListener refreshListener;
	private int state = PULL;
	private float startY = -1;
	private int threshold;
	private int headerPadding;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		headerPadding = (int) (10 * density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, headerPadding, 0, headerPadding);
		addHeaderView(header, null, false);
		setState(PULL);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Starts a refresh, as a released pull does; ignored while one is running. */
	public void onRefresh() {
		if (state == REFRESHING) {
			return;
		}
		setState(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		setState(PULL);
	}

	protected boolean isRefreshing() {
		return state == REFRESHING;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	private void setState(int newState) {
		state = newState;
		header.setPadding(0, headerPadding, 0, headerPadding);
		if (newState == RELEASE) {
			header.setText("Release to refresh");
		} else if (newState == REFRESHING) {
			header.setText("Loading...");
		} else {
			header.setText("Pull to refresh");
		}
	}

	// dispatchTouchEvent sees the whole gesture even when a row takes the touch first.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			startY = atTop() ? ev.getY() : -1;
		} else if (action == MotionEvent.ACTION_MOVE && state != REFRESHING) {
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				float pulled = ev.getY() - startY;
				int wanted = pulled > threshold ? RELEASE : PULL;
				if (wanted != state) {
					setState(wanted);
				}
				// Stretch the header while pulling, as feedback.
				int extra = (int) Math.max(0, pulled / 2);
				header.setPadding(0, headerPadding + extra, 0, headerPadding);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (state == RELEASE && action == MotionEvent.ACTION_UP) {
				Log.d(TAG, "pull released, refreshing");
				onRefresh();
			} else if (state != REFRESHING) {
				setState(PULL);
			}
			startY = -1;
		}
		return super.dispatchTouchEvent(ev);
	}
}
