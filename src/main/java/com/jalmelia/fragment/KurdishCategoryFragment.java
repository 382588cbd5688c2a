/*
 * Shows a grid of news category tiles, sets up the shared header owned by MainActivity, and fills
 * three parallel lists (first URL, second URL, title) for ten categories. onCreateView inflates
 * the layout. onActivityCreated then sets the header, calls Initui to look up the tiles, refills
 * the lists, calls InitAction to give each tile a click handler, and calls ApplyGesture to watch
 * for flings. A tapped tile opens Kurdish_Cat_List with the whole lists and its own index. A
 * right-to-left fling on the main container switches to ArabicCategoryFragment. InitAction and
 * ApplyGesture use fields that Initui assigns, so Initui must run first.
 */
package com.jalmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvono.MainActivity;
import com.calvono.R;

import java.util.ArrayList;

public class KurdishCategoryFragment extends Fragment implements
		OnClickListener {
	public static String TAG = FirstFragment.class.getName();

	/**
	 * The three lists are parallel: entry i of each belongs to the same category, and the index
	 * each tile passes, from 0 to 9, points into all three at once.
	 */
	ArrayList<String> mainlist = new ArrayList<String>();
	ArrayList<String> secondlist = new ArrayList<String>();
	ArrayList<String> headerlist = new ArrayList<String>();

	RelativeLayout ln_10news, ln_kurdish, ln_iraq, ln_world, ln_entertaintment,
			ln_business, ln_opinion, ln_health, ln_bearkingnews, ln_artmusic,
			ln_video;

	TextView txtpersonelinfo, txtchangepassword, txtemailreport;
	LinearLayout kurdish_cat_main;

	/** Gesture **/
	private GestureDetector gestureDetector;

	View.OnTouchListener gestureListener;
	/**
	 * These thresholds are compared with MotionEvent pixel coordinates, and the velocity limit
	 * with GestureDetector's velocity in pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.kurdish_category, container,
				false);

		return view;
	}

	/**
	 * The instance gets no arguments; all of its state is built in onActivityCreated.
	 */
	public static Fragment newInstance() {
		return new KurdishCategoryFragment();

	}

	/**
	 * View lookup happens here, not in onCreateView, because Initui searches through
	 * getActivity().findViewById, which relies on the fragment's view already being part of the
	 * activity's hierarchy.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set the header and sub header titles
		MainActivity.setTitle("Kurdish");
		// The header is shared through static MainActivity accessors, so this screen resets every
		// part it depends on rather than trusting the state an earlier screen left behind.
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Kurdish News");
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);
		// This replaces whatever listener an earlier screen set on the logo, so a tap on it does
		// nothing while this screen is shown.
		MainActivity.getHeader().get_CalvonoBack()
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

		Initui();
		// This runs again when the user comes back from a list, so the lists start empty.
		mainlist.clear();
		secondlist.clear();
		headerlist.clear();

		// The order of these adds fixes the indices: 0 top news, 1 Kurdistan, 2 Iraq, 3 world, 4
		// entertainment, 5 business, 6 opinion, 7 health, 8 art and music, 9 video. InitAction
		// hard-codes these same indices, so a reorder here must be matched there.
		mainlist.add("http://www.news.example/manshet.aspx");
		secondlist.add("http://www.news.example/manshet2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_10news));

		mainlist.add("http://www.news.example/kurd1.aspx");
		secondlist.add("http://www.news.example/kurd2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_kurdistan));

		mainlist.add("http://www.news.example/iraq1.aspx");
		secondlist.add("http://www.news.example/iraq2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_iraq));

		mainlist.add("http://www.news.example/jihan1.aspx");
		secondlist.add("http://www.news.example/jihan2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_world));

		mainlist.add("http://www.news.example/jor1.aspx");
		secondlist.add("http://www.news.example/jor2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_entertaintment));

		mainlist.add("http://www.news.example/abury1.aspx");
		secondlist.add("http://www.news.example/abury2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_business));

		// For opinion, index 6, and video, index 9, mainlist holds the literal "no" in place of a
		// first URL, and their handlers pass the same "no" onward.
		mainlist.add("no");
		secondlist.add("http://www.news.example/wtars.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_opinion));

		mainlist.add("http://www.news.example/tan1.aspx");
		secondlist.add("http://www.news.example/tan2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_health));

		mainlist.add("http://www.news.example/hamarang1.aspx");
		secondlist.add("http://www.news.example/hamarang2.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_artandmusic));

		mainlist.add("no");
		secondlist.add("http://www.news.example/vid.aspx");
		headerlist.add(getActivity().getResources().getString(
				R.string.kurdistan_video));

		// The handlers read the lists only when a tile is tapped, so they always see the contents
		// filled just above.
		InitAction();
		ApplyGesture();

	}

	/**
	 * Each handler passes the shared lists, its index, the section tag "kurdish", and its own two
	 * URLs and title again. These repeat the list entries for that index, so any URL change must
	 * be made in both places.
	 */
	@SuppressWarnings("deprecation")
	private void InitAction() {
		ln_10news.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the world tile, for example, passes index 3, which selects jihan1,
				// jihan2 and the world title in the three lists, matching the explicit arguments.
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 0, "kurdish",
						"http://www.news.example/manshet.aspx",
						"http://www.news.example/manshet2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_10news));

				// Adding to the back stack lets back navigation return to this grid.
				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_kurdish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 1, "kurdish",
						"http://www.news.example/kurd1.aspx",
						"http://www.news.example/kurd2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_kurdistan));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_iraq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 2, "kurdish",
						"http://www.news.example/iraq1.aspx",
						"http://www.news.example/iraq2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_iraq));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_world.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 3, "kurdish",
						"http://www.news.example/jihan1.aspx",
						"http://www.news.example/jihan2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_world));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_entertaintment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 4, "kurdish",
						"http://www.news.example/jor1.aspx",
						"http://www.news.example/jor2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_entertaintment));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_business.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 5, "kurdish",
						"http://www.news.example/abury1.aspx",
						"http://www.news.example/abury2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_business));
				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_opinion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 6, "kurdish", "no",
						"http://www.news.example/wtars.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_opinion));

				MainActivity.goToFragmentWithBackStack(k);
			}
		});

		ln_health.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 7, "kurdish",
						"http://www.news.example/tan1.aspx",
						"http://www.news.example/tan2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_health));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_artmusic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List.newInstance(mainlist, secondlist,
						headerlist, 8, "kurdish",
						"http://www.news.example/hamarang1.aspx",
						"http://www.news.example/hamarang2.aspx", getActivity()
								.getResources().getString(
										R.string.kurdistan_artandmusic));

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

		ln_video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Kurdish_Cat_List k = Kurdish_Cat_List
						.newInstance(mainlist, secondlist, headerlist, 9,
								"kurdish", "no", "http://www.news.example/vid.aspx", getActivity()
						.getResources().getString(
								R.string.kurdistan_video)
								);

				MainActivity.goToFragmentWithBackStack(k);

			}
		});

	}

	/**
	 * Each cast throws ClassCastException if the layout changes a tile's type. A missing id leaves
	 * a field null, and the null surfaces later as a NullPointerException in InitAction or
	 * ApplyGesture.
	 */
	private void Initui() {

		ln_10news = (RelativeLayout) getActivity().findViewById(
				R.id.layout_10news_kurdishlayout);
		ln_artmusic = (RelativeLayout) getActivity().findViewById(
				R.id.layout_artmusic_kurdishlayout);
		ln_bearkingnews = (RelativeLayout) getActivity().findViewById(
				R.id.layout_breaknews_kurdishlayout);
		ln_business = (RelativeLayout) getActivity().findViewById(
				R.id.layout_business_kurdishlayout);
		ln_entertaintment = (RelativeLayout) getActivity().findViewById(
				R.id.layout_entertaintment_kurdishlayout);
		ln_health = (RelativeLayout) getActivity().findViewById(
				R.id.layout_health_kurdishlayout);
		ln_iraq = (RelativeLayout) getActivity().findViewById(
				R.id.layout_iraq_kurdishlayout);
		ln_kurdish = (RelativeLayout) getActivity().findViewById(
				R.id.layout_kurdish_kurdishlayout);
		ln_opinion = (RelativeLayout) getActivity().findViewById(
				R.id.layout_opinion_kurdishlayout);
		ln_video = (RelativeLayout) getActivity().findViewById(
				R.id.layout_video_kurdishlayout);
		ln_world = (RelativeLayout) getActivity().findViewById(
				R.id.layout_world_kurdishlayout);

		kurdish_cat_main = (LinearLayout) getActivity().findViewById(
				R.id.kurdish_cat_main);

	}

	/**
	 * Every touch on the main container goes to the detector, and onTouch returns whatever the
	 * detector reports.
	 */
	private void ApplyGesture() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// Setting a click listener makes the LinearLayout clickable, so it consumes ACTION_DOWN
		// even though the detector's onDown returns false. Without that, the later move and up
		// events would not reach the listener, and onFling would never fire.
		kurdish_cat_main.setOnClickListener(this);
		kurdish_cat_main.setOnTouchListener(gestureListener);
	}

	/**
	 * This body is empty. It exists only so the fragment can be registered as the container's
	 * click listener above.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Classifies a fling by the straight-line distance between its down event e1 and its up event
	 * e2.
	 */
	class MyGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Any exception thrown inside is caught, and the fling is then reported as not
			// handled.
			try {

				// A fling that drifts too far vertically is ignored. For example, going from y=100
				// to y=400 is a drift of 300, which exceeds 250.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// For example, going from x=500 to x=300 covers 200 px, more than 120. With
					// velocityX of -800, the absolute value 800 exceeds 200, so the Arabic
					// category screen opens.
					MainActivity.goToFragment(ArabicCategoryFragment
							.newInstance());

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				}
			} catch (Exception e) {
			}

			// The method returns false on every path, including after navigating, so it never
			// reports the fling as consumed.
			return false;
		}
	}

}
