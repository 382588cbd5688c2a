/*
 * Builds the Sport category screen: it inflates a layout of eight tappable category tiles, sets
 * the shared header in MainActivity, and opens a list fragment for whichever tile is tapped. Three
 * parallel lists hold, for every category, a main address, a second address and a display title,
 * and each tap passes all three lists plus its own index. A horizontal fling on the main layout
 * swaps in a neighbouring category screen instead. onActivityCreated drives everything: views are
 * looked up first, then the lists are filled, then click and gesture handlers are attached.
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

public class SportCategoryFragment extends Fragment implements
		View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.sport_category, container,false);
	}

	public static String TAG = FirstFragment.class.getName();
	LinearLayout sport_cat_main;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * These limits are compared with raw touch coordinates in pixels; the velocity limit is in
	 * pixels per second as reported by GestureDetector.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	RelativeLayout ln_10news, ln_local, ln_world, ln_health, ln_gallery,
			ln_video, ln_opinion, ln_livestram;
	
	/**
	 * The three lists are parallel: position i in each list describes the same category, and the
	 * click handlers rely on that order matching the indices 0 to 7 they pass.
	 */
	ArrayList<String> mainlist = new ArrayList<String>();
	ArrayList<String> secondlist = new ArrayList<String>();
	ArrayList<String> headerlist = new ArrayList<String>();

	public static Fragment newInstance() {
		SportCategoryFragment f = new SportCategoryFragment();
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header belongs to the activity and is shared across screens, so each visible part is
		// set explicitly here rather than assumed from the previous screen.
		MainActivity.setTitle("Sport");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Sport News");
		MainActivity.getHeader().hideback_calvono();

		MainActivity.getHeader().get_firstheader()
				.setVisibility(View.GONE);

		MainActivity.getHeader().get_CalvonoBack()
				.setVisibility(View.GONE);
		// The back image is replaced even though the view was just hidden, so it is already in
		// place if another screen shows it.
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);

		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		
		// Must run before InitAction and ApplyGesture, which dereference the views it finds;
		// lookup goes through the activity because by this callback the inflated layout is
		// attached to its hierarchy.
		inItUi();
		// This runs again when the user comes back from a list, so the lists start empty.
		mainlist.clear();
		secondlist.clear();
		headerlist.clear();

		mainlist.add("http://www.newsportal.example/sport/manshet.aspx");
		secondlist.add("http://www.newsportal.example/sport/manshet2.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_10news));	
		
		mainlist.add("http://www.newsportal.example/sport/kurd1.aspx");
		secondlist.add("http://www.newsportal.example/sport/kurd2.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_local));
		
		mainlist.add("http://www.newsportal.example/sport/jihan1.aspx");
		secondlist.add("http://www.newsportal.example/sport/jihan2.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_world));

		mainlist.add("http://www.newsportal.example/sport/tan1.aspx");
		secondlist.add("http://www.newsportal.example/sport/tan2.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_health));

		// From index 4 onward the main address is the literal "no", so those four categories have
		// only a second address.
		mainlist.add("no");
		secondlist.add("http://www.newsportal.example/sport/galry.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_gallery));
		
		mainlist.add("no");
		secondlist.add("http://www.newsportal.example/sport/vid.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_video));
	
		mainlist.add("no");
		secondlist.add("http://www.newsportal.example/sport/wtars.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_opinion));
		
		mainlist.add("no");
		secondlist.add("http://www.newsportal.example/sport/yary.aspx");
		headerlist.add(getActivity().getResources().getString(R.string.sport_livestreming));				
		
		InitAction();
		ApplyGesture();

	}

	/**
	 * Each findViewById returns null if the layout lacks the id, and the later setOnClickListener
	 * calls would then throw.
	 */
	private void inItUi() {
		ln_10news = (RelativeLayout) getActivity().findViewById(
				R.id.layout_10news_sportcatlayout);
		ln_gallery = (RelativeLayout) getActivity().findViewById(
				R.id.layout_gallery_sportcatlayout);
		ln_health = (RelativeLayout) getActivity().findViewById(
				R.id.layout_health_sportcatlayout);
		ln_livestram = (RelativeLayout) getActivity().findViewById(
				R.id.layout_livestreaming_sportcatlayout);
		ln_local = (RelativeLayout) getActivity().findViewById(
				R.id.layout_local_sportcatlayout);
		ln_opinion = (RelativeLayout) getActivity().findViewById(
				R.id.layout_opinions_sportcatlayout);
		ln_video = (RelativeLayout) getActivity().findViewById(
				R.id.layout_video_sportcatlayout);
		ln_world = (RelativeLayout) getActivity().findViewById(
				R.id.layout_world_sportcatlayout);
		sport_cat_main = (LinearLayout) getActivity().findViewById(
				R.id.sport_cat_main);

	}

	/**
	 * The listeners read the fields at tap time, and each passes its index and the strings stored
	 * at that same position in the lists, e.g. the world tile passes index 2 with the jihan1 and
	 * jihan2 addresses.
	 */
	private void InitAction() {

		ln_10news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						0,"sport","http://www.newsportal.example/sport/manshet.aspx",
						"http://www.newsportal.example/sport/manshet2.aspx" , getActivity().getResources().getString(R.string.sport_10news)));				 
			}
		});

		ln_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						1,"sport","http://www.newsportal.example/sport/kurd1.aspx",
						"http://www.newsportal.example/sport/kurd2.aspx"  , getActivity().getResources().getString(R.string.sport_local)));				 
			}
		});
		
		ln_world.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						2,"sport","http://www.newsportal.example/sport/jihan1.aspx",
						"http://www.newsportal.example/sport/jihan2.aspx" , getActivity().getResources().getString(R.string.sport_world)));				 
			}
		});	
		
		ln_health.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						3,"sport","http://www.newsportal.example/sport/tan1.aspx",
						"http://www.newsportal.example/sport/tan2.aspx" , getActivity().getResources().getString(R.string.sport_health)));				 
			}
		});	
		
		ln_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				// For the gallery, video, opinion and live-stream tiles the "no" value is passed
				// in place of a main address, matching what the lists hold at indices 4 to 7.
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						4,"sport","no","http://www.newsportal.example/sport/galry.aspx" , getActivity().getResources().getString(R.string.sport_gallery)));				 
			}
		});		
		
		ln_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						5,"sport","no","http://www.newsportal.example/sport/vid.aspx" , getActivity().getResources().getString(R.string.sport_video)));				 
			}
		});	
		
		ln_opinion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						6,"sport","no","http://www.newsportal.example/sport/wtars.aspx" , getActivity().getResources().getString(R.string.sport_opinion)));				 
			}
		});		

		
		ln_livestram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			
				MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(
						mainlist, secondlist, headerlist,
						7,"sport","no","http://www.newsportal.example/sport/yary.aspx" , getActivity().getResources().getString(R.string.sport_livestreming)));				 
			}
		});		
	}

	/**
	 * Only horizontal flings act; every path returns false, so the fling itself is never reported
	 * as consumed.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A gesture drifting more than 250 pixels vertically counts as a scroll, not a
				// swipe, and is ignored.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// Example: a fling from x 400 to x 200 with 50 pixels of vertical drift and
				// velocityX of -900 gives 200 > 120 and 900 > 200, so it is a leftward swipe and
				// opens the Life screen; the same motion to the right opens the Arabic screen.
				if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					MainActivity.goToFragment(LifeCategoryFragment.newInstance());
				} else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					MainActivity.goToFragment(ArabicCategoryFragment.newInstance());
				}
			} catch (Exception e) {
			}
			// Any exception thrown in the checks above is swallowed by the catch, so this false is
			// also the result after a failure.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Must run after inItUi, because sport_cat_main is used here.
	 */
	private void ApplyGesture() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// Registering a click listener makes the layout clickable, so the view's own touch
		// handling consumes the down event even when the detector returns false, and later move
		// and up events keep reaching the touch listener so flings can be detected.
		sport_cat_main.setOnClickListener(this);
		sport_cat_main.setOnTouchListener(gestureListener);
	}
}
