/*
 * Stand-in for the PullAndLoadListView widget library, which no registry serves: a
 * PullToRefreshListView that also loads more at the bottom. When the user's scroll (a drag or its
 * fling) brings the last row into view (and the rows don't all fit on the screen, no load is
 * running and no refresh is running), it shows a "Loading more..." footer and calls onLoadMore
 * once; onLoadMoreComplete hides the footer. A layout or setSelection alone never loads more, and
 * it calls again only after the item count changed or the list left the bottom since the last
 * call.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullAndLoadListView extends PullToRefreshListView {
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final String TAG = "PullAndLoadListView";

	private TextView footerText;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener userScrollListener;
	private boolean loading;
	private boolean armed;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private int lastTotal;

	public PullAndLoadListView(Context context) {
		super(context);
		init(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, pad, 0, pad);
		footerText.setText("Loading more...");
		footerText.setVisibility(View.GONE);
		// A GONE child inside a holder collapses the footer row to no height.
		FrameLayout holder = new FrameLayout(context);
		holder.addView(footerText);
		addFooterView(holder, null, false);
		armed = true;
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				PullAndLoadListView.this.scrollState = scrollState;
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
				checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	/** Keeps the caller's listener; it is called before the load-more check. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		footerText.setVisibility(View.GONE);
	}

	private void checkLoadMore(int first, int visible, int total) {
		// the last data row shows; the footer row has no height while it is hidden
		boolean atBottom = first + visible >= total - getFooterViewsCount();
		if (!atBottom || total != lastTotal) {
			armed = true;
		}
		lastTotal = total;
		// at the bottom, a list that can't scroll up shows all its rows
		if (loadMoreListener == null || loading || isRefreshing() || !armed || !atBottom
				|| scrollState == OnScrollListener.SCROLL_STATE_IDLE || !canScrollVertically(-1)) {
			return;
		}
		armed = false;
		loading = true;
		footerText.setVisibility(View.VISIBLE);
		Log.d(TAG, "last row reached, loading more");
		loadMoreListener.onLoadMore();
	}
}
