/*
 * Stand-in for the SlidingMenu library, which no registry serves: a FrameLayout holding the
 * "above" (content) view and the "behind" (menu) view. Closed, the menu is GONE. Shown, it is
 * VISIBLE and drawn over the content on the mode's side, as wide as this view minus the behind
 * offset. The shadow width and drawable, fade degree and touch mode are only kept in fields;
 * this stand-in draws no shadow or fade and has no swipe gesture.
 */
package com.pmpro.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private static final String TAG = "SlidingMenu";

	private View above;
	private View behind;
	private int mode = LEFT;
	private int behindOffset;
	private boolean showing;
	// Gravity of the open menu; in LEFT_RIGHT mode showMenu opens left, showSecondaryMenu right.
	private int side = Gravity.LEFT;

	// Kept only; see the comment at the top.
	private int shadowWidth;
	private int shadowDrawableRes;
	private float fadeDegree;
	private int touchModeAbove;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Puts the content view into the above slot, under the menu. */
	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		addView(view, 0);
	}

	/** Puts the menu view into the behind slot, over the content; hidden until shown. */
	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		// Taps on the open menu must not fall through to the content under it.
		view.setClickable(true);
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		applyState();
	}

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT or LEFT_RIGHT");
		}
		this.mode = mode;
		side = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		applyState();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void showMenu() {
		side = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		showing = true;
		applyState();
	}

	public void showSecondaryMenu() {
		side = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
		showing = true;
		applyState();
	}

	/** Closes the menu. */
	public void showContent() {
		showing = false;
		applyState();
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return showing;
	}

	private void applyState() {
		if (behind == null) {
			return;
		}
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.gravity = side | Gravity.TOP;
		behind.setLayoutParams(lp);
		behind.setVisibility(showing ? View.VISIBLE : View.GONE);
		Log.d(TAG, showing ? "menu shown" : "menu closed");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (behind != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = (LayoutParams) behind.getLayoutParams();
			lp.width = width > 0 ? Math.max(0, width - behindOffset)
					: ViewGroup.LayoutParams.MATCH_PARENT;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
