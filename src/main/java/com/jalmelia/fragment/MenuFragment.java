/*
 * Left sliding-menu fragment for a news reader. It inflates the menu layout, then, once the host
 * activity exists, finds each menu item in the activity's view tree, registers itself as their
 * click listener and shows the news section saved as the default category. A click either hands a
 * new content fragment to MainActivity.switchContent, starts the category-selection activity, or
 * opens a web-view activity with a social page URL in its extras. Content switching only takes
 * effect when the host is MainActivity; with any other host, or no host, the request is dropped.
 */
package com.jalmelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.CategorySellection;
import com.calvono.MainActivity;
import com.calvono.R;
import com.calvono.SavedSharedPrefrence;
import com.calvono.Web_view_twitter;
import com.calvono.Webview;

public class MenuFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = MenuFragment.class.getName();

    private TextView menu_left_kurdish, menu_left_arabic, menu_left_sport, menu_left_life, menu_left_kirmanji;
    private TextView menu_left_home, menu_left_radio, menu_left_notification, menu_left_report, menu_left_contact, menu_left_aboutus;

    ImageView left_menu_facebook, left_menu_twitter, left_menu_youtube;
    /**
     * Shared Intent for the social-link branches; it is rebuilt on every such click, so it never
     * carries extras from an earlier click.
     */
    Intent in;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Trong", "LeftFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Trong", "LeftFragment onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.menu_left, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("Trong", "LeftFragment onActivityCreated");
        // initView searches the activity's view tree with getActivity().findViewById, so it must
        // run here, after onCreateView's layout has been placed in that tree, and not earlier.
        initView();
        // Each time the activity is created or re-created, the content is reset to the category
        // saved in preferences.
        switchFragment(getSellectCategory());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Every lookup goes through the activity, not the fragment's own view; an id missing from
        // the layout yields null, and the setOnClickListener calls below would then throw a
        // NullPointerException.
        menu_left_kurdish = (TextView)getActivity().findViewById(R.id.menu_left_kurdish);
        menu_left_arabic = (TextView)getActivity().findViewById(R.id.menu_left_arabic);
        menu_left_sport = (TextView)getActivity().findViewById(R.id.menu_left_sport);
        menu_left_life = (TextView)getActivity().findViewById(R.id.menu_left_life);
        menu_left_kirmanji = (TextView)getActivity().findViewById(R.id.menu_left_kirmanji);
        menu_left_home = (TextView)getActivity().findViewById(R.id.menu_left_home);
        menu_left_radio = (TextView)getActivity().findViewById(R.id.menu_left_radio);
        menu_left_notification = (TextView)getActivity().findViewById(R.id.menu_left_notification);
        menu_left_report = (TextView)getActivity().findViewById(R.id.menu_left_report);
        menu_left_contact = (TextView)getActivity().findViewById(R.id.menu_left_contact);

        menu_left_aboutus = (TextView)getActivity().findViewById(R.id.menu_left_aboutus);

        left_menu_facebook=(ImageView)getActivity().findViewById(R.id.left_menu_facebook);
        left_menu_twitter=(ImageView)getActivity().findViewById(R.id.left_menu_twitter);
        left_menu_youtube=(ImageView)getActivity().findViewById(R.id.left_menu_youtube);
        menu_left_kurdish.setOnClickListener(this);
        menu_left_arabic.setOnClickListener(this);
        menu_left_sport.setOnClickListener(this);
        menu_left_life.setOnClickListener(this);
        menu_left_kirmanji.setOnClickListener(this);
        menu_left_home.setOnClickListener(this);

        left_menu_facebook.setOnClickListener(this);
        left_menu_twitter.setOnClickListener(this);
        left_menu_youtube.setOnClickListener(this);

        menu_left_notification.setOnClickListener(this);
        menu_left_report.setOnClickListener(this);
        menu_left_contact.setOnClickListener(this);
        menu_left_radio.setOnClickListener(this);
        menu_left_aboutus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // News items build their section fragment from two page URLs and a localized title string.
        // Radio, settings, report, contact and about-us swap in parameterless fragments. Home
        // starts an activity instead of swapping content, and ids not listed here do nothing.
        switch(v.getId())
        {
            case R.id.menu_left_sport:
                switchFragment(Sport_10newsFragment.newInstance("http://www.newsportal.example/sport/manshet.aspx", "http://www.newsportal.example/sport/manshet2.aspx",getActivity().getResources().getString(R.string.sport_10news)));
                break;
            case R.id.menu_left_kurdish:
                switchFragment(Kurdish_10newsFragment.newInstance("http://www.newsportal.example/manshet.aspx", "http://www.newsportal.example/manshet2.aspx", getActivity().getResources().getString(R.string.kurdistan_10news)));
                break;
            case R.id.menu_left_arabic:
                switchFragment(Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx", "http://www.newsportal.example/arabic/manshet2.aspx", getActivity().getResources().getString(R.string.arabic_10news)));
                break;
            case R.id.menu_left_life:
                switchFragment(Life_10newsFragment.newInstance("http://www.newsportal.example/life/manshet.aspx", "http://www.newsportal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news)));
                break;
            case R.id.menu_left_kirmanji:
                switchFragment(Kirmanji_10newsFragment.newInstance("http://www.newsportal.example/kurdi/manshet.aspx", "http://www.newsportal.example/kurdi/manshet2.aspx", getActivity().getResources().getString(R.string.kirmani_10news)));
                break;
            case R.id.menu_left_radio:
                switchFragment(RadioFragment.newInstance());
                break;
            case R.id.menu_left_home:
                // Starts the activity through the fragment itself rather than switchFragment, so
                // this item works whatever activity hosts the menu.
                startActivity(new Intent(getActivity(), CategorySellection.class));
                break;
            case R.id.menu_left_notification:
                switchFragment(SettingsFragment.newInstance());
                break;
            case R.id.menu_left_report:
                switchFragment(ReportEmailFragment.newInstance());
                break;
            case R.id.menu_left_contact:

                switchFragment(ContactUsFragment.newInstance());
                break;

            case R.id.menu_left_aboutus:
                switchFragment(AboutUsFragment.newInstance());
                break;
            case R.id.left_menu_facebook:
                in = new Intent(getActivity(), Webview.class);
                // Facebook and YouTube both target Webview with the keys "url" and "stype", while
                // the Twitter branch uses Web_view_twitter with its own "_twitter" keys, so the
                // keys must match the activity chosen.
                in.putExtra("url", "https://www.facebook.com/pages/NewsPortal/000000000000");
                in.putExtra("stype", "Facebook");
                Log.d("url", "url "+in);
                getActivity().startActivity(in);
                break;
            case R.id.left_menu_twitter:
                in = new Intent(getActivity(), Web_view_twitter.class);
                in.putExtra("url_twitter", "https://twitter.com/NewsPortalOrg");
                in.putExtra("stype_twitter", "Twitter");
                Log.d("stype_twitter_menu", "Twitter "+in);
                getActivity().startActivity(in);
                break;
            case R.id.left_menu_youtube:
                in = new Intent(getActivity(), Webview.class);
                in.putExtra("url", "https://www.youtube.com/");
                in.putExtra("stype", "Youtube");
                getActivity().startActivity(in);
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly when the fragment is detached (no activity) or hosted by something other
     * than MainActivity, so a click in either state changes nothing.
     */
    private void switchFragment(Fragment fragment){
        if(getActivity() == null)
            return;

        if(getActivity() instanceof MainActivity){
            MainActivity main = (MainActivity)getActivity();
            main.switchContent(fragment);
        }
    }

    private void switchRightMenu(){
        if(getActivity() == null)
            return;

        if(getActivity() instanceof MainActivity){
            MainActivity main = (MainActivity)getActivity();
            main.getSlidingMenu().showSecondaryMenu();
        }
    }

    // Maps the saved default category to its news fragment; unknown values fall back to life news.
    private Fragment getSellectCategory() {

        SavedSharedPrefrence pref = new SavedSharedPrefrence();

        // For example, a stored 2 gives the Arabic section, 0 and 1 both give the Kurdish section,
        // and any value outside 0 to 5, such as 7, reaches the final else and gives life news.
        int cat = pref.getdefaultcat(getActivity());

        return cat == 0 ? Kurdish_10newsFragment.newInstance("http://www.newsportal.example/manshet.aspx", "http://www.newsportal.example/manshet2.aspx", getActivity().getResources().getString(R.string.kurdistan_10news)) :

                cat == 1 ? Kurdish_10newsFragment.newInstance("http://www.newsportal.example/manshet.aspx", "http://www.newsportal.example/manshet2.aspx", getActivity().getResources().getString(R.string.kurdistan_10news)) :
                        cat == 2 ? Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx", "http://www.newsportal.example/arabic/manshet2.aspx", getActivity().getResources().getString(R.string.arabic_10news)) :
                                cat == 3 ? Sport_10newsFragment.newInstance("http://www.newsportal.example/sport/manshet.aspx", "http://www.newsportal.example/sport/manshet2.aspx", getActivity().getResources().getString(R.string.sport_10news)) :
                                        cat == 4 ? Life_10newsFragment.newInstance("http://www.newsportal.example/life/manshet.aspx", "http://www.newsportal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news)) :
                                                cat == 5 ? Kirmanji_10newsFragment.newInstance("http://www.newsportal.example/kurdi/manshet.aspx", "http://www.newsportal.example/kurdi/manshet2.aspx", getActivity().getResources().getString(R.string.kirmani_10news)) : Life_10newsFragment.newInstance("http://www.newsportal.example/life/manshet.aspx", "http://www.newsportal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news));

    }

}
