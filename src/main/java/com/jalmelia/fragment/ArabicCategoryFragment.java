/*
 * Builds the Arabic category menu. onActivityCreated sets the shared header, refills three
 * parallel lists (first URL, second URL, title) in tile order, and then wires the tiles and the
 * swipe. A tile tap passes all three lists, plus its index and its own entries, to
 * Kurdish_Cat_List on the back stack. A fling across the menu replaces this screen without the
 * back stack.
 */
package com.jalmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvono.MainActivity;
import com.calvono.R;

import java.util.ArrayList;

/**
 * Arabic category menu: each of eight tiles opens Kurdish_Cat_List at its own index, and a
 * horizontal swipe on the menu moves to the Sport or Kurdish category screen.
 */
public class ArabicCategoryFragment extends Fragment implements
		View.OnClickListener {
	public static String TAG = FirstFragment.class.getName();
	/**
	 * Pixels a fling must travel sideways before it counts.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * Largest vertical drift, in pixels, that still counts as a sideways fling.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	/**
	 * Minimum sideways speed, in pixels per second.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	// the tiles, in the order of the lists below
	private static final int[] TILES = { R.id.layout_10news_arabiccatlayout,
			R.id.layout_kurdistan_arabiccatlayout, R.id.layout_iraq_arabiccatlayout,
			R.id.layout_world_arabiccatlayout, R.id.layout_entertaintment_arabiccatlayout,
			R.id.layout_health_arabiccatlayout, R.id.layout_opinion_arabiccatlayout,
			R.id.layout_video_arabiccatlayout };
	LinearLayout arabic_cat_main;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	/**
	 * The three lists run in step with TILES: entry i of each belongs to tile i, so categories
	 * must be added in tile order.
	 */
	ArrayList<String> mainlist = new ArrayList<String>();
	ArrayList<String> secondlist = new ArrayList<String>();
	ArrayList<String> headerlist = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.arabic_category, container, false);
	}

	public static Fragment newInstance() {
		return new ArabicCategoryFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Arabic");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Arabic News");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		arabic_cat_main = (LinearLayout) getActivity().findViewById(R.id.arabic_cat_main);
		// This runs again when the user comes back from a list, so the lists start empty.
		mainlist.clear();
		secondlist.clear();
		headerlist.clear();

		AddCategory("http://www.newsportal.example/arabic/manshet.aspx", "http://www.newsportal.example/arabic/manshet2.aspx", R.string.arabic_10news);
		AddCategory("http://www.newsportal.example/arabic/kurd1.aspx", "http://www.newsportal.example/arabic/kurd2.aspx", R.string.arabic_kurdistan);
		AddCategory("http://www.newsportal.example/arabic/iraq1.aspx", "http://www.newsportal.example/arabic/iraq2.aspx", R.string.arabic_iraq);
		AddCategory("http://www.newsportal.example/arabic/jihan1.aspx", "http://www.newsportal.example/arabic/jihan2.aspx", R.string.arabic_world);
		AddCategory("http://www.newsportal.example/arabic/jor1.aspx", "http://www.newsportal.example/arabic/jor2.aspx", R.string.arabic_entertaintment);
		AddCategory("http://www.newsportal.example/arabic/tan1.aspx", "http://www.newsportal.example/arabic/tan2.aspx", R.string.arabic_health);
		// "no" marks a category that has only a second URL
		AddCategory("no", "http://www.newsportal.example/arabic/wtars.aspx", R.string.arabic_opinion);
		AddCategory("no", "http://www.newsportal.example/arabic/vid.aspx", R.string.arabic_video);

		InitAction();
		ApplyGesture();
	}

	/**
	 * Adds one category to all three lists at once, keeping their indexes aligned; the title is
	 * resolved from resources here, so the fragment must be attached.
	 */
	private void AddCategory(String mainurl, String secondurl, int title) {
		mainlist.add(mainurl);
		secondlist.add(secondurl);
		headerlist.add(getActivity().getResources().getString(title));
	}

	private void InitAction() {
		for (int i = 0; i < TILES.length; i++) {
			// The listener can capture only a final value, so each listener gets its own copy;
			// tile 3 always opens index 3, not the loop's last value.
			final int index = i;
			getActivity().findViewById(TILES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The lists are read at tap time; because onActivityCreated clears and refills
					// them before wiring, their entries still match the tiles.
					MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
							mainlist, secondlist, headerlist, index, "arabic",
							mainlist.get(index), secondlist.get(index), headerlist.get(index)));
				}
			});
		}
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A swipe that drifts 300 pixels up or down exceeds 250 and is ignored, however
				// wide it is.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// For example, down at x 400 and up at x 200 travels 200 pixels right to left,
				// over 120, so at more than 200 px/s it opens the Sport menu. The same move left
				// to right opens the Kurdish menu.
				if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					MainActivity.goToFragment(SportCategoryFragment.newInstance());
				} else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					MainActivity.goToFragment(KurdishCategoryFragment.newInstance());
				}
			} catch (Exception e) {
			}
			// False in every case, so the touch listener reports the event as not handled even
			// after the screen has been switched.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
	}

	private void ApplyGesture() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// clickable, so the layout keeps the move and up events that make a fling
		arabic_cat_main.setOnClickListener(this);
		arabic_cat_main.setOnTouchListener(gestureListener);
	}
}
