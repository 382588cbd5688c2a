/*
 * Gives list screens tap and fling handling on the row under the finger. onStart asks the subclass
 * for its ListView, which must exist by then. It routes taps to onItemClickListener with the
 * list's adapter, and turns accepted horizontal flings into getSwipeItem calls.
 */
package com.jalmelia.fragment;

import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list screen whose rows answer taps and horizontal flings. The subclasses find their list in
 * onActivityCreated, after this class's, so the list is joined in onStart.
 */
public abstract class SwipeListViewFragmentnew extends Fragment {
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public abstract ListView getListView();

	/**
	 * isRight is true when the finger moved left to right; position is ListView.INVALID_POSITION
	 * when the fling began over no row.
	 */
	public abstract void getSwipeItem(boolean isRight, int position);

	public abstract void onItemClickListener(ListAdapter adapter, int position);

	@Override
	public void onStart() {
		super.onStart();
		final ListView list = getListView();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClickListener(list.getAdapter(), position);
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						// A fling is rejected if it has no down event, drifts more than 250 pixels
						// vertically, travels less than 120 pixels sideways, or moves slower than
						// 200 pixels per second. For example, 150 pixels sideways with 40 of drift
						// at 300 px/s is accepted.
						if (e1 == null || Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH
								|| Math.abs(e1.getX() - e2.getX()) < SWIPE_MIN_DISTANCE
								|| Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
							return false;
						}
						getSwipeItem(e2.getX() > e1.getX(), list.pointToPosition((int) e1.getX(), (int) e1.getY()));
						return true;
					}
				});
		list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}
}
