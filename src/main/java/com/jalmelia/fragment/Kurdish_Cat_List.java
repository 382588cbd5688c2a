/*
 * Shows one news category as a scrolling list and lets the user swipe between neighbouring
 * categories. onActivityCreated restores the category lists and index pos, sets up the shared
 * MainActivity header, wires pull-to-refresh and load-more, and starts Asynctasker. Asynctasker
 * fetches the header feed and page pagecount of secondurl through Xml_Parse_Data and puts them,
 * header items first, into listent_all, which the adapter displays. Flings and getSwipeItem move
 * pos, reset pagecount to 1 and reload, LoadDataTask appends later pages, and
 * PullToRefreshDataTask rebuilds from page 1. Each task builds its rows off the UI thread and
 * changes listent_all only in onPostExecute.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.KurdishListAdapter;
import com.blur.ImageUtils;
import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.entity.NewsEntityHeader;
import com.utils.Utils;
import com.calvono.Kurdish_Cat_DetailnewActivity;
import com.calvono.MainActivity;
import com.calvono.R;
import com.rendanex.NewsEntity;
import com.rendanex.Xml_Parse_Data;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;

/**
 * Android re-creates fragments through the no-argument constructor, which leaves the URL lists,
 * pos and fragmentname null or zero, so onActivityCreated takes them back from the arguments the
 * other constructor set.
 */
@SuppressLint("ValidFragment")
public class Kurdish_Cat_List extends SwipeListViewFragmentnew implements
		View.OnClickListener {
	public static String TAG = FirstFragment.class.getName();
	String main_headurl;

	TextView txt_headernews_title, txt_head_newsdate;
	KurdishListAdapter adp;

	RssFeed feed = null;

	/**
	 * Static, so one bitmap is shared by every instance of this class; AsynCTask writes it on a
	 * background thread and reads it in onPostExecute.
	 */
	static Bitmap myBitmap = null;

	private ImageView mBlurredImage;

	RelativeLayout layout_main_kurdishcatlist, rl_main_news_heads;

	/**
	 * headlineurl set to "no" means the category has no header feed; secondurl is the page feed
	 * base, to which "?page=N" is appended.
	 */
	String headlineurl, secondurl, title;
	String fragmentname;

	int screenWidth;

	private float alpha;

	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";

	/**
	 * listent holds the last parsed page, listent_header the parsed header feed, and listent_all
	 * the combined rows the adapter shows and the detail screen receives.
	 */
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listentloadmore = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent_header = new ArrayList<NewsEntity>();
	ArrayList<NewsEntityHeader> listent_main = new ArrayList<NewsEntityHeader>();
	ArrayList<NewsEntity> listent_all = new ArrayList<NewsEntity>();

	private static final int TOP_HEIGHT = 200;

	private View headerView;
	ImageView img_head_news;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	ProgressDialog progress_dialog;

	/**
	 * Pixel thresholds for MyGestureDetector: a fling counts only if its vertical drift is at most
	 * 250, it moves over 120 sideways and its horizontal speed is over 200 per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	ArrayList<String> loadmoreurl = new ArrayList<String>();
	/**
	 * Parallel lists indexed by pos: mainlist gives the header feed URL, secondlist the page feed
	 * URL and headerlist the subtitle. Bounds checks use only mainlist.size(), so all three must
	 * be at least as long.
	 */
	ArrayList<String> mainlist, secondlist, headerlist;
	/**
	 * Number of the last page requested; starts at 1, and load-more raises it before fetching.
	 */
	int pagecount = 1;
	int pos;
	PullAndLoadListView list_kurdish_cat;

	public Kurdish_Cat_List(String headlineurl, String secondurl, String title,
			String thisfragname, ArrayList<String> mainurl,
			ArrayList<String> seconurl, ArrayList<String> headerurl, int posi) {

		this.headlineurl = headlineurl;
		this.secondurl = secondurl;
		this.title = title;
		fragmentname = thisfragname;
		mainlist = mainurl;
		secondlist = seconurl;
		headerlist = headerurl;
		pos = posi;
		Bundle args = new Bundle();
		// onActivityCreated reads these four strings back by index, so their order here must match
		// urls[0] to urls[3] there.
		args.putStringArray("urls", new String[] { headlineurl, secondurl, title, thisfragname });
		args.putStringArrayList("mainlist", mainurl);
		args.putStringArrayList("secondlist", seconurl);
		args.putStringArrayList("headerlist", headerurl);
		args.putInt("pos", posi);
		setArguments(args);
	}

	public Kurdish_Cat_List() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates; InitUi looks the views up through the activity, so it runs later, in
		// onActivityCreated.
		View root = inflater.inflate(R.layout.news_list10, container, false);

		return root;
	}

	/**
	 * Parameters come in a different order from the constructor's; for example urlmain becomes
	 * headlineurl and thisfrag becomes fragmentname.
	 */
	public static Kurdish_Cat_List newInstance(ArrayList<String> mainurl,
			ArrayList<String> seconurl, ArrayList<String> headerurl, int posi,
			String thisfrag, String urlmain, String seconurl1, String titleheader) {
		Kurdish_Cat_List newFragment = new Kurdish_Cat_List(urlmain, seconurl1,
				titleheader, thisfrag, mainurl, seconurl, headerurl, posi);
		return newFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null mainlist means the no-argument constructor ran, so every field is refilled from
		// the arguments Bundle.
		if (mainlist == null) {
			String[] urls = getArguments().getStringArray("urls");
			headlineurl = urls[0];
			secondurl = urls[1];
			title = urls[2];
			fragmentname = urls[3];
			mainlist = getArguments().getStringArrayList("mainlist");
			secondlist = getArguments().getStringArrayList("secondlist");
			headerlist = getArguments().getStringArrayList("headerlist");
			pos = getArguments().getInt("pos");
		}
		MainActivity.getHeader().show_back_calvono();

		// pos must be a valid index into headerlist, or get throws.
		MainActivity.setSubTitle("" + headerlist.get(pos));
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().get_firstheader().setVisibility(View.VISIBLE);
		ArrayList<NewsEntityHeader> newslist_new = new ArrayList<NewsEntityHeader>();

		// The header feed is always fetched from the mainlist entry; headlineurl decides only
		// whether a header feed is used at all.
		main_headurl = mainlist.get(pos);

		mBlurredImage = (ImageView) getActivity().findViewById(R.id.blurred_image);
		screenWidth = ImageUtils.getScreenWidth(getActivity());
		// InitUi must run before anything that touches the views, and InitPagingData must run
		// before the load-more listener can fire.
		InitUi();
		InitPagingData();
		// The header block is hidden again in Asynctasker.onPostExecute after every load, whatever
		// this branch sets.
		if (!headlineurl.equals("no")) {
			Log.d("post_in", "pp");
			rl_main_news_heads.setVisibility(View.VISIBLE);
		} else {
			rl_main_news_heads.setVisibility(View.GONE);
		}
		SettingsPreviousFragment();

		MainActivity.getHeader().get_firstheader().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View argView) {
				ChangePreviousFragment();
			}
		});
		((PullAndLoadListView) getListView())
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						new PullToRefreshDataTask().execute();
					}
				});

		((PullAndLoadListView) getListView())
				.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
					public void onLoadMore() {

						// pagecount is raised before the check. Starting from 1, the first
						// load-more fetches page 2, the second fetches page 3, and from the third
						// on pagecount is 4 or more, so the list just ends the load-more state.
						pagecount++;
						boolean ispaging = loadmoreurl
								.contains(secondurl.replaceFirst("//[^/]+/", "//www.news-site.example/"));

						if (ispaging) {
							if (pagecount < 4) {

								new LoadDataTask().execute();
							} else {

								((PullAndLoadListView) getListView())
										.onLoadMoreComplete();
							}
						} else {

							((PullAndLoadListView) getListView())
									.onLoadMoreComplete();
						}
					}
				});

		// The back button stays hidden, but it still gets its image and a listener that opens
		// RadioFragment if it is shown.
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		ApplyGesture();
		MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.back);
		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity
						.goToFragment(RadioFragment
								.newInstance());

			}
		});
	
		// With no connection nothing is loaded and no adapter is set; a later pull-to-refresh
		// creates it.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					"Connection is not available", Toast.LENGTH_LONG)
					.show();
		} else {
			new Asynctasker().execute();

		}
	}
	/**
	 * Each call creates its own player and releases it in the completion listener, so repeated
	 * calls play side by side without sharing state.
	 */
	protected void PlayLoadmoreSound() {
		MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.endsound);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  
		{  
			public void onCompletion(MediaPlayer mp) {  
				mp.release();  

			}  
		});    
	}

	/**
	 * Like PlayLoadmoreSound, this uses a fresh player per call that releases itself when playback
	 * ends.
	 */
	protected void PlayPullToRefreshSound() {

		MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pulldownsound);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  
		{  
			public void onCompletion(MediaPlayer mp) {  
				mp.release();  

			}  
		});    
	}

	/**
	 * Picks the header flag from fragmentname; any other name leaves the flag's background
	 * unchanged.
	 */
	private void SettingsPreviousFragment() {
		if (fragmentname.equals("arabic")) {
			MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(
					R.drawable.arabicflag_header);
		} else if (fragmentname.equals("kirmanji")) {
			MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(
					R.drawable.kirmanji_flag_header);
		} else if (fragmentname.equals("kurdish")) {
			MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(
					R.drawable.kurdish_flag_header);
		} else if (fragmentname.equals("life")) {
			MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(
					R.drawable.life_header);
		} else if (fragmentname.equals("sport")) {
			MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(
					R.drawable.sport_header);
		}

	}

	/**
	 * Returns to the category screen that matches fragmentname; an unknown name does nothing.
	 */
	protected void ChangePreviousFragment() {

		if (fragmentname.equals("arabic")) {
			MainActivity
					.goToFragment(ArabicCategoryFragment
							.newInstance());
		} else if (fragmentname.equals("kirmanji")) {
			MainActivity
					.goToFragment(KirmanjiCategoryFragment
							.newInstance());
		} else if (fragmentname.equals("kurdish")) {
			MainActivity
					.goToFragment(KurdishCategoryFragment
							.newInstance());
		} else if (fragmentname.equals("life")) {
			MainActivity
					.goToFragment(LifeCategoryFragment
							.newInstance());
		} else if (fragmentname.equals("sport")) {
			MainActivity
					.goToFragment(SportCategoryFragment
							.newInstance());
		}
	}

	/**
	 * Views are found through the activity, so they must be in the activity's hierarchy by the
	 * time this runs.
	 */
	private void InitUi() {
        list_kurdish_cat = (PullAndLoadListView) getActivity().findViewById(R.id.tenlist_kurdish_cat);

		txt_headernews_title = (TextView) getActivity().findViewById(
				R.id.tentxt_headernews_title);
		txt_head_newsdate = (TextView) getActivity().findViewById(
				R.id.tentxt_head_newsdate);

		img_head_news = (ImageView) getActivity().findViewById(R.id.tenimg_head_news);
		rl_main_news_heads = (RelativeLayout) getActivity().findViewById(
				R.id.tenrl_main_news_heads);
		layout_main_kurdishcatlist = (RelativeLayout) getActivity().findViewById(
				R.id.tenlayout_main_kurdishcatlist);

	}

	/**
	 * Non-cancelable, so the user can't dismiss it while a load runs; the Holo light theme is used
	 * only on API 11 and up, where that constant exists.
	 */
	private void showProgDialog() {
		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			progress_dialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}
		progress_dialog.setMessage("Loading..");
		progress_dialog.setCancelable(false);
		progress_dialog.show();

	}

	/**
	 * The checks make this harmless before any dialog was made and after one was already
	 * dismissed.
	 */
	private void hideProgDialog() {

		if (progress_dialog != null) {
			if (progress_dialog.isShowing()) {

				progress_dialog.dismiss();
			}
		}
	}


	private void updateView(int newSelection) {

		new AsynCTask().execute();

	}

	/**
	 * Downloads one fixed image into myBitmap; an IOException or an undecodable stream leaves it
	 * null, and onPostExecute then skips the image.
	 */
	class AsynCTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {

			try {

                URL url = new URL( "http://www.news-site.example/arabic/imgnews2/headline-b.jpg");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);

            } catch (IOException e) {
                myBitmap = null;
            }
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// For example, a 600x400 download on a 1080-wide screen gives a height of 400*1080/600
			// = 720, so a 1080x720 bitmap.
			if (myBitmap != null) {
				// Scale the downloaded image to the screen width, keeping its aspect ratio
				Bitmap bmpBlurred = Bitmap.createScaledBitmap(myBitmap,
						screenWidth,
						(int) ((float) myBitmap.getHeight() * screenWidth
								/ myBitmap.getWidth()), false);

				mBlurredImage.setImageBitmap(bmpBlurred);
			}
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Returns the view found in InitUi, so it is null until InitUi has run.
	 */
	@Override
	public ListView getListView() {
		return list_kurdish_cat;
	}

	/**
	 * isRight moves to the previous category and anything else to the next, within 0 and
	 * mainlist.size()-1. Without a connection pos is put back, so the index doesn't drift. After a
	 * move, headlineurl takes the mainlist entry, so the header feed is fetched unless that entry
	 * is the string "no".
	 */
	@Override
	public void getSwipeItem(boolean isRight, int position) {

		if (isRight) {

			if (pos > 0) {
				pos--;

				if (!Utils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Connection is not available",
							Toast.LENGTH_LONG).show();
					pos++;
				} else {

					MainActivity.setSubTitle("" + headerlist.get(pos));

					pagecount = 1;
					main_headurl = mainlist.get(pos);
					headlineurl = mainlist.get(pos);
					secondurl = secondlist.get(pos);
					new Asynctasker().execute();
				}
			}

		} else {

			if ((mainlist.size() > pos + 1)) {
				pos++;

				if (!Utils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Connection is not available",
							Toast.LENGTH_LONG).show();
					pos--;

				} else {

					MainActivity.setSubTitle("" + headerlist.get(pos));
					pagecount = 1;
					main_headurl = mainlist.get(pos);

					headlineurl = mainlist.get(pos);
					secondurl = secondlist.get(pos);

					new Asynctasker().execute();
				}

			}
		}
	}
	public void onItemClickListener(ListAdapter parent, int position) {
		Intent in = new Intent(getActivity(),
				Kurdish_Cat_DetailnewActivity.class);
		// The index passed is the list position minus one, so list position 1 opens listent_all
		// entry 0.
		in.putExtra("position", position - 1);

		in.putExtra("title", "" + title);
		in.putExtra("fromwhere", "" + fragmentname);
		// The whole combined list goes into the Intent, which requires NewsEntity to be
		// Parcelable.
		in.putParcelableArrayListExtra("lentity", listent_all);

		getActivity().startActivity(in);
	}
	/**
	 * A click listener makes the layout clickable, so it claims the down event and keeps receiving
	 * the move and up events the detector needs to recognise a fling.
	 */
	private void ApplyGesture() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());

		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		};
		layout_main_kurdishcatlist.setOnClickListener(this);
		layout_main_kurdishcatlist.setOnTouchListener(gestureListener);
	}

	/**
	 * Only feeds in this list support load-more. Membership is tested with contains on secondurl
	 * moved to this list's host, so the paths must match exactly.
	 */
	private void InitPagingData() {

		loadmoreurl.add("http://www.news-site.example/kurd2.aspx");
		loadmoreurl.add("http://www.news-site.example/iraq2.aspx");
		loadmoreurl.add("http://www.news-site.example/jihan2.aspx");
		loadmoreurl.add("http://www.news-site.example/jor2.aspx");
		loadmoreurl.add("http://www.news-site.example/abury2.aspx");
		loadmoreurl.add("http://www.news-site.example/wtars.aspx");
		loadmoreurl.add("http://www.news-site.example/tan2.aspx");
		loadmoreurl.add("http://www.news-site.example/hamarang2.aspx");
		loadmoreurl.add("http://www.news-site.example/vid.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/kurd2.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/iraq2.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/jihan2.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/jor2.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/vid.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/wtars.aspx");
		loadmoreurl.add("http://www.news-site.example/arabic/tan2.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/kurd2.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/jihan2.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/tan2.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/galry.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/vid.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/wtars.aspx");
		loadmoreurl.add("http://www.news-site.example/sport/yary.aspx");
		loadmoreurl.add("http://www.news-site.example/life/stayle.aspx");
		loadmoreurl.add("http://www.news-site.example/life/hamarang.aspx");
		loadmoreurl.add("http://www.news-site.example/life/tan.aspx");
		loadmoreurl.add("http://www.news-site.example/life/astera.aspx");
		loadmoreurl.add("http://www.news-site.example/life/dast.aspx");
		loadmoreurl.add("http://www.news-site.example/life/chesht.aspx");
		loadmoreurl.add("http://www.news-site.example/life/top.aspx");
		loadmoreurl.add("http://www.news-site.example/kurdi/kurd2.aspx");
		loadmoreurl.add("http://www.news-site.example/kurdi/iraq2.aspx");
		loadmoreurl.add("http://www.news-site.example/kurdi/jihan2.aspx");
		loadmoreurl.add("http://www.news-site.example/kurdi/jor2.aspx");
		loadmoreurl.add("http://www.news-site.example/kurdi/tan2.aspx");
	}

	/**
	 * onFling always returns false, so the fling is never reported as consumed, and any exception
	 * thrown while it handles the swipe is dropped.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A fling that drifts more than 250 pixels vertically counts as a scroll, not a
				// category change.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// Like getSwipeItem, a new category starts from page 1 with its own headline
					// feed.
					if ((mainlist.size() > pos + 1)) {
						pos++;

						if (!Utils.isNetworkAvailable(getActivity())) {
							Toast.makeText(getActivity(),
									"Connection is not available",
									Toast.LENGTH_LONG).show();
							pos--;
						} else {
							MainActivity.setSubTitle("" + headerlist.get(pos));
							pagecount = 1;
							main_headurl = mainlist.get(pos);
							headlineurl = mainlist.get(pos);
							secondurl = secondlist.get(pos);

							new Asynctasker().execute();
						}

					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// Swiping left to right, for example from x 300 to x 500 at 900 pixels per
					// second, opens the previous category.
					if (pos > 0) {
						pos--;

						if (!Utils.isNetworkAvailable(getActivity())) {
							Toast.makeText(getActivity(),
									"Connection is not available",
									Toast.LENGTH_LONG).show();
							pos++;
						} else {

							MainActivity.setSubTitle("" + headerlist.get(pos));
							pagecount = 1;
							main_headurl = mainlist.get(pos);
							headlineurl = mainlist.get(pos);
							secondurl = secondlist.get(pos);

							new Asynctasker().execute();
						}
					}
				}
			} catch (Exception e) {
			}
			return false;
		}

	}

	/**
	 * Reloads the current category from page pagecount, which is 1 on the first load and after
	 * every category change.
	 */
	class Asynctasker extends AsyncTask<String, String, String> {
		// built in the background, moved into listent_all (which the adapter reads) on the UI thread
		ArrayList<NewsEntity> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown on the UI thread before the fetch and is hidden in
			// onPostExecute.
			showProgDialog();
		}

		@Override
		protected String doInBackground(String... args) {

			Log.d("baclkkk", "pp" + secondurl + "K");
			Log.d("apiii", "AA " + secondurl);
			try {

				// For example, a secondurl ending in "kurd2.aspx" with pagecount 1 gives
				// "kurd2.aspx?page=1".
				String newUrl = secondurl + "?page="
						+ pagecount;
				Log.d("newUrlmorefirst", "newUrlhereeee  " + newUrl
						+ "     " + main_headurl);
				listent = Xml_Parse_Data
						.get_PraseData(newUrl);

				// When headlineurl is "no" the category has no header feed, so no header items
				// are copied in below.
				if (!headlineurl.equals("no")) {
					listent_header = Xml_Parse_Data
							.get_PraseData(main_headurl);
				} else {
					listent_header.clear();
				}

				// listent_all is rebuilt with header items first and page items after them. Item
				// clicks rely on that layout.
				rows = new ArrayList<NewsEntity>();

				for (int cnt = 0; cnt < listent_header.size(); cnt++) {

					rows.add(listent_header.get(cnt));
				}

				for (int cnt = 0; cnt < listent.size(); cnt++) {

					rows.add(listent.get(cnt));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			hideProgDialog();

			Log.d("post", "pp");

			// The separate header block stays hidden after a load; header items appear as rows of
			// the list instead.
			rl_main_news_heads.setVisibility(View.GONE);

			// rows stays null if parsing throws before it is created, and the list then keeps its
			// previous items.
			if (rows != null) {
				listent_all.clear();
				listent_all.addAll(rows);
			}
			try {

				// The adapter wraps listent_all itself, so LoadDataTask and PullToRefreshDataTask
				// can change that list and call notifyDataSetChanged.
				adp = new KurdishListAdapter(
						getActivity(), listent_all,
						title, headlineurl, fragmentname);
				list_kurdish_cat.setAdapter(adp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Appends page pagecount to the list. If the new page's last link equals the list's last link,
	 * the server returned a page already shown, and nothing is added.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		// the new page, added to listent_all on the UI thread
		ArrayList<NewsEntity> rows = new ArrayList<NewsEntity>();

		@Override
		protected Void doInBackground(Void... params) {

			if (isCancelled()) {

				// A cancelled task undoes the increment from onLoadMore, so the next load-more
				// asks for the same page again.
				pagecount--;

			} else {
				try {
					String newUrl = secondurl + "?page="
							+ pagecount;
					Log.d("newUrlmore_Loadmore", "newUrl  " + newUrl);

					listentloadmore = Xml_Parse_Data
							.get_PraseData(newUrl);

					// An empty listent_all or an empty new page makes get(size - 1) throw; the
					// catch below then lowers pagecount so the same page is tried again.
					String urllink1 = listent_all.get(
							listent_all.size() - 1).getLink();
					String urllink2 = listentloadmore.get(
							listentloadmore.size() - 1).getLink();

					if (!urllink1.equals(urllink2)) {

						rows.addAll(listentloadmore);

					}

				} catch (Exception e) {
					pagecount--;
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// rows is empty when nothing new came back, and then the list stays as it is.
			listent_all.addAll(rows);
			if (adp != null) {
				adp.notifyDataSetChanged();
			}
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled() {
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
		}

	}

	/**
	 * Reloads page 1 and the header feed. When main_headurl is "no", listent_header is left as it
	 * is, so the header rows from the last load are placed again.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
		// the fresh rows, moved into listent_all on the UI thread
		ArrayList<NewsEntity> rows;

		@Override
		protected Void doInBackground(Void... params) {

			if (isCancelled()) {

			} else {

				Log.d("apiii", "AA " + secondurl);

				try {
					String newUrl = secondurl + "?page=" + 1;

					Log.d("newUrlmorefirst", "newUrlhereeee  " + newUrl
							+ "     " + main_headurl);
					listent.clear();
					listent = Xml_Parse_Data
							.get_PraseData(newUrl);

					if (!main_headurl.equals("no")) {
						listent_header.clear();
						listent_header = Xml_Parse_Data
								.get_PraseData(main_headurl);
					}

					// The list is rebuilt as the first load builds it: header items, then page 1.
					rows = new ArrayList<NewsEntity>();
					for (int cnt = 0; cnt < listent_header.size(); cnt++) {

						rows.add(listent_header.get(cnt));
					}

					for (int cnt = 0; cnt < listent.size(); cnt++) {

						rows.add(listent.get(cnt));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// the older pages go, so load-more starts again from page 2
			if (rows != null) {
				listent_all.clear();
				listent_all.addAll(rows);
				pagecount = 1;
			}
			// the screen opened without a connection has no adapter yet
			if (adp == null) {
				adp = new KurdishListAdapter(getActivity(), listent_all,
						title, headlineurl, fragmentname);
				list_kurdish_cat.setAdapter(adp);
			}
			adp.notifyDataSetChanged();
			((PullAndLoadListView) getListView()).onRefreshComplete();
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled() {
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
		}

	}

	/**
	 * Does no work in the background; its only effect is to end the load-more state when it
	 * finishes or is cancelled.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			if (isCancelled()) {

			} else {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled() {
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
		}

	}

}
