/*
 * Menu screen for the life category: it sets up the shared header, then rebuilds three parallel
 * lists with one entry per subcategory, holding a first URL, a second URL and a title. Each of the
 * seven rows opens Kurdish_Cat_List with all three lists, its own index, "life", and its own two
 * URLs and title. Horizontal flings on the main layout switch to neighbouring category fragments.
 * onActivityCreated must look up the views before InitAction and ApplyGesture attach listeners to
 * them.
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

public class LifeCategoryFragment extends Fragment implements View.OnClickListener {
    public static String TAG = FirstFragment.class.getName();

    /**
     * Row order matches the list indexes: 10news 0, style 1, artmusic 2, health 3, horoscope 4,
     * design 5, kitchen 6.
     */
    RelativeLayout ln_10news, ln_style, ln_artmusic, ln_health, ln_horoscope, ln_design, ln_kitchen;
    LinearLayout life_cat_main;
    /**
     * Parallel lists in which index i of each one describes the same subcategory; mainlist holds
     * "no" where a subcategory has no first URL.
     */
    ArrayList<String> mainlist = new ArrayList<String>();
    ArrayList<String> secondlist = new ArrayList<String>();
    ArrayList<String> headerlist = new ArrayList<String>();


    public LifeCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.life_category, container, false);

        return view;

    }

    public static Fragment newInstance() {
        LifeCategoryFragment fragment = new LifeCategoryFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.setTitle("Life");
        MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
        MainActivity.setSubTitle("Life News");
        MainActivity.getHeader().hideback_calvono();
        MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
        MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
        // Installs a do-nothing listener in place of the onBackPressed listener that a detail
        // screen such as Kurdish_Cat_Detail sets on the same shared control.
        MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.logo_left_header);
        MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        inItUi();
        // This runs again when the user comes back from a list, so the lists start empty.
        mainlist.clear();
        secondlist.clear();
        headerlist.clear();

        //add urls for 10 news
        mainlist.add("http://www.news-portal.example/life/manshet.aspx");
        secondlist.add("http://www.news-portal.example/life/manshet2.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_10news));

        //add urls for styles
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/stayle.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_style));

        //add urls for art and music
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/hamarang.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_artandmusic));

        //add urls for health
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/tan.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_health));

        //add urls for horoscope
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/astera.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_horoscope));

        //add urls for design
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/dast.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_design));

        //add urls for kitchen
        mainlist.add("no");
        secondlist.add("http://www.news-portal.example/life/chesht.aspx");
        headerlist.add(getActivity().getResources().getString(R.string.life_kitchen));

        InitAction();
        ApplyGesture();
    }

    /**
     * Each listener also passes its row's own entries as separate arguments, so a URL or title
     * change must be made both in the lists and in the matching listener. For example, style
     * passes index 1, "no", the stayle URL and life_style, which equal mainlist[1], secondlist[1]
     * and headerlist[1].
     */
    private void InitAction() {
        ln_10news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes on the back stack, so pressing back returns here and onActivityCreated runs
                // again, which is why the lists are cleared first.
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 0, "life", "http://www.news-portal.example/life/manshet.aspx", "http://www.news-portal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news)));
            }
        });
        ln_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 1, "life", "no", "http://www.news-portal.example/life/stayle.aspx", getActivity().getResources().getString(R.string.life_style)));

            }
        });
        ln_artmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 2, "life", "no", "http://www.news-portal.example/life/hamarang.aspx", getActivity().getResources().getString(R.string.life_artandmusic)));

            }
        });
        ln_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 3, "life", "no", "http://www.news-portal.example/life/tan.aspx", getActivity().getResources().getString(R.string.life_health)));

            }
        });
        ln_horoscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 4, "life", "no", "http://www.news-portal.example/life/astera.aspx", getActivity().getResources().getString(R.string.life_horoscope)));

            }
        });
        ln_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 5, "life", "no", "http://www.news-portal.example/life/dast.aspx", getActivity().getResources().getString(R.string.life_design)));
            }
        });
        ln_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.goToFragmentWithBackStack(Kurdish_Cat_List.newInstance(mainlist, secondlist, headerlist, 6, "life", "no", "http://www.news-portal.example/life/chesht.aspx", getActivity().getResources().getString(R.string.life_kitchen)));
            }
        });
    }

    private void inItUi() {
        ln_10news = (RelativeLayout) getActivity().findViewById(R.id.layout_10news_lifecatlayout);
        ln_artmusic = (RelativeLayout) getActivity().findViewById(R.id.layout_artmusic_lifecatlayout);
        ln_design = (RelativeLayout) getActivity().findViewById(R.id.layout_design_lifecatlayout);
        ln_horoscope = (RelativeLayout) getActivity().findViewById(R.id.layout_horoscope_lifecatlayout);
        ln_kitchen = (RelativeLayout) getActivity().findViewById(R.id.layout_kitchen_lifecatlayout);
        ln_health = (RelativeLayout) getActivity().findViewById(R.id.layout_health_lifecatlayout);
        ln_style = (RelativeLayout) getActivity().findViewById(R.id.layout_style_lifecatlayout);
        life_cat_main = (LinearLayout) getActivity().findViewById(R.id.life_cat_main);
    }

    /**
     * Pixel and pixel-per-second limits for a fling: at least 120 of horizontal travel, at most
     * 250 of vertical drift, and a horizontal speed above 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    /**
     * Touch events on life_cat_main go to the gesture detector, which calls
     * MyGestureDetector.onFling when a fling ends.
     */
    private void ApplyGesture() {
        gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);


            }
        };

        // Registering a click listener makes the layout clickable, so it accepts the initial down
        // event and keeps receiving the rest of the gesture that the touch listener passes to the
        // detector.
        life_cat_main.setOnClickListener(this);
        life_cat_main.setOnTouchListener(gestureListener);
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {

                // Rejects diagonal moves: starting at y=100 and ending at y=400 drifts 300, which
                // is more than 250, so nothing happens.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {

                    return false;
                }
                // A left swipe from x=500 to x=300 travels 200, more than 120, and with velocityX
                // of -800 its absolute speed of 800 is above 200, so it opens
                // KirmanjiCategoryFragment; a right swipe of the same size opens
                // SportCategoryFragment.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    // Uses goToFragment, not the back-stack variant that the rows use.
                    MainActivity.goToFragment(KirmanjiCategoryFragment.newInstance());


                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    MainActivity.goToFragment(SportCategoryFragment.newInstance());

                }

                // Reports the fling as unconsumed even when it has navigated.
                return false;
            } catch (Exception e) {

            }
            return false;
        }
    }

    /**
     * Left empty; what matters is that it is registered on life_cat_main.
     */
    @Override
    public void onClick(View v) {

    }


}
