/*
 * Shows six tiles for the "Kirmanji" news categories. Each tile opens a Kurdish_Cat_List on the
 * back stack with its index and its own pair of page addresses. onActivityCreated rebuilds three
 * parallel lists: a main address, a second address and a title per category. It builds them before
 * InitAction runs, because every tile hands all three lists to the list screen along with its own
 * index. A left-to-right swipe on the main layout switches to LifeCategoryFragment instead.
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
import android.widget.RelativeLayout;

import com.calvono.MainActivity;
import com.calvono.R;

import java.util.ArrayList;

public class KirmanjiCategoryFragment extends Fragment implements
		View.OnClickListener {

	public static String TAG = FirstFragment.class.getName();

	RelativeLayout kirmani_10_news;
	RelativeLayout ln_kurdish;
	RelativeLayout ln_entertaintment;
	RelativeLayout ln_health;
	RelativeLayout ln_iraq;
	RelativeLayout ln_world;
	LinearLayout kirmanji_cat_main;

	/**
	 * mainlist, secondlist and headerlist are parallel: entry i of each describes the same
	 * category, so any change must keep the three lists in step.
	 */
	ArrayList<String> mainlist = new ArrayList<String>();
	ArrayList<String> secondlist = new ArrayList<String>();
	ArrayList<String> headerlist = new ArrayList<String>();

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Gesture limits, in pixels and pixels per second, that onFling checks a swipe against.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.kirmani_category, container,
				false);

		return view;

	}

	public static Fragment newInstance() {
		Fragment fragment = new KirmanjiCategoryFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("Kirmanji");
		MainActivity.setSubTitle("Kirmanji News");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
		// The header's back image is given the logo and hidden, and its click listener does
		// nothing.
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.logo_left_header);
		
		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// Views are found through the activity, so this needs the inflated layout already
		// attached; the listeners set later depend on these fields.
		Initui();
		// This runs again when the user comes back from a list, so the lists start empty.
		mainlist.clear();
		secondlist.clear();
		headerlist.clear();
		// The order of these additions fixes each category's index; entry 0 here must match the
		// index 0 passed by the first tile in InitAction.
		mainlist.add("http://www.news.example/kurdi/manshet.aspx");
		secondlist.add("http://www.news.example/kurdi/manshet2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_10news));

		mainlist.add("http://www.news.example/kurdi/kurd1.aspx");
		secondlist.add("http://www.news.example/kurdi/kurd2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_kurdistan));

		mainlist.add("http://www.news.example/kurdi/iraq1.aspx");
		secondlist.add("http://www.news.example/kurdi/iraq2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_iraq));

		mainlist.add("http://www.news.example/kurdi/jihan1.aspx");
		secondlist.add("http://www.news.example/kurdi/jihan2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_world));

		mainlist.add("http://www.news.example/kurdi/jor1.aspx");
		secondlist.add("http://www.news.example/kurdi/jor2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_entertaintment));

		mainlist.add("http://www.news.example/kurdi/tan1.aspx");
		secondlist.add("http://www.news.example/kurdi/tan2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kirmani_health));

		InitAction();
		ApplyGesture();
	}

	private void InitAction() {

		kirmani_10_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The index passed here and the two addresses and title repeat list entry 0
				// exactly; if the list order changes, these arguments must change with it.
				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List
								.newInstance(
										mainlist,
										secondlist,
										headerlist,
										0,
										"kirmanji",
										"http://www.news.example/kurdi/manshet.aspx",
										"http://www.news.example/kurdi/manshet2.aspx",
										getActivity().getResources()
												.getString(R.string.kirmani_10news)));
			}
		});

		ln_kurdish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List
								.newInstance(
										mainlist,
										secondlist,
										headerlist,
										1,
										"kirmanji",
										"http://www.news.example/kurdi/kurd1.aspx",
										"http://www.news.example/kurdi/kurd2.aspx",
										getActivity().getResources()
												.getString(
														R.string.kirmani_kurdistan)));
			}
		});

		ln_iraq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
								mainlist,
								secondlist,
								headerlist,
								2,
								"kirmanji",
								"http://www.news.example/kurdi/iraq1.aspx",
								"http://www.news.example/kurdi/iraq2.aspx",
								getActivity().getResources().getString(
										R.string.kirmani_iraq)));
			}
		});

		ln_world.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List
								.newInstance(
										mainlist,
										secondlist,
										headerlist,
										3,
										"kirmanji",
										"http://www.news.example/kurdi/jihan1.aspx",
										"http://www.news.example/kurdi/jihan2.aspx",
										getActivity().getResources()
												.getString(R.string.kirmani_world)));
			}
		});

		ln_entertaintment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List
								.newInstance(
										mainlist,
										secondlist,
										headerlist,
										4,
										"kirmanji",
										"http://www.news.example/kurdi/jor1.aspx",
										"http://www.news.example/kurdi/jor2.aspx",
										getActivity().getResources()
												.getString(
														R.string.kirmani_entertaintment)));
			}
		});

		ln_health.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity
						.goToFragmentWithBackStack(Kurdish_Cat_List
								.newInstance(
										mainlist,
										secondlist,
										headerlist,
										5,
										"kirmanji",
										"http://www.news.example/kurdi/tan1.aspx",
										"http://www.news.example/kurdi/tan2.aspx",
										getActivity().getResources()
												.getString(R.string.kirmani_health)));
			}
		});
	}

	private void Initui() {

		kirmani_10_news = (RelativeLayout) getActivity().findViewById(
				R.id.layout_10news_kirmanilayout);
		ln_kurdish = (RelativeLayout) getActivity().findViewById(
				R.id.layout_kurdish_kirmanilayout);
		ln_entertaintment = (RelativeLayout) getActivity().findViewById(
				R.id.layout_entertaintment_kirmanilayout);
		ln_health = (RelativeLayout) getActivity().findViewById(
				R.id.layout_health_kirmanilayout);
		ln_iraq = (RelativeLayout) getActivity().findViewById(
				R.id.layout_iraq_kirmanilayout);
		ln_world = (RelativeLayout) getActivity().findViewById(
				R.id.layout_world_kirmanilayout);

		kirmanji_cat_main = (LinearLayout) getActivity().findViewById(
				R.id.kirmanji_cat_main);
	}

	/**
	 * Must run after Initui, since it attaches to kirmanji_cat_main.
	 */
	private void ApplyGesture() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Setting a click listener makes the layout clickable. The touch listener returns the
		// detector's result, which is false on the first touch. The event then falls through to
		// the view's own handling, which a clickable view accepts, so the later move and up events
		// still reach the detector and a fling can be seen.
		kirmanji_cat_main.setOnClickListener(this);
		kirmanji_cat_main.setOnTouchListener(gestureListener);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {

				// A swipe that drifts more than 250 px vertically is ignored; for example, going
				// from y=100 to y=400 gives 300 and is rejected.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// right to left swipe

				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// For example, from x=100 to x=300 is 200 px, more than 120, and with a
					// horizontal speed of 800 it passes, so the screen switches to
					// LifeCategoryFragment.
					MainActivity.goToFragment(LifeCategoryFragment
							.newInstance());

				}
			} catch (Exception e) {
				// nothing
			}
			// Always returns false, and any exception in the checks above is swallowed, so a fling
			// never fails this way.
			return false;
		}
	}

	/**
	 * Left empty: it exists so that setOnClickListener(this) makes kirmanji_cat_main clickable for
	 * the gesture handling.
	 */
	@Override
	public void onClick(View view) {

	}
}
