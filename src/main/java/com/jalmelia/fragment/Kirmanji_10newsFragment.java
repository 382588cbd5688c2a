/*
 * Shows a Kirmanji news list that pulls two XML feeds, the headline feed first and then the
 * regular feed, and lets the user open, refresh or swipe away from it. onActivityCreated sets up
 * the shared MainActivity header, finds the views and attaches gestures, then starts Asynctasker
 * when the network is up. Pull-to-refresh runs PullToRefreshDataTask, which follows the same
 * steps. Both tasks parse on a background thread into listent and listent_header, join them into
 * rows, and then refill listent_all and rebuild the adapter on the UI thread. A tap on an item
 * hands all of listent_all to the detail activity, and a left-to-right swipe or fling opens
 * Life_10newsFragment.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.KurdishListAdapter;
import com.blur.ImageUtils;
import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullAndLoadListView.OnLoadMoreListener;
import com.costum.android.widget.PullToRefreshListView.OnRefreshListener;
import com.entity.NewsEntityHeader;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.utils.Utils;
import com.calvono.Kurdish_Cat_DetailnewActivity;
import com.calvono.MainActivity;
import com.calvono.R;
import com.calvono.SavedSharedPrefrence;
import com.rendanex.NewsEntity;
import com.rendanex.Xml_Parse_Data;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;

@SuppressLint("ValidFragment")
public class Kirmanji_10newsFragment extends SwipeListViewFragmentnew implements
		OnClickListener {
	public static String TAG = FirstFragment.class.getName();
	PullAndLoadListView list_kurdish_cat;
	ProgressDialog progress_dialog;
	RssFeed feed = null;
	/**
	 * Backs the list adapter and is sent whole to the detail activity; after each load that builds
	 * rows it is cleared and refilled in place rather than reassigned.
	 */
	ArrayList<NewsEntity> listent_all = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	/**
	 * listent and listent_header hold the last parse of secondurl and headlineurl; the background
	 * tasks reassign them, and listent_header keeps old items whenever it is not refetched.
	 */
	ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent_header = new ArrayList<NewsEntity>();
	static Bitmap myBitmap = null;
	ArrayList<NewsEntityHeader> listent_main = new ArrayList<NewsEntityHeader>();
	TextView txt_headernews_title, txt_head_newsdate;
	ImageView img_head_news;
	RelativeLayout rl_main_news_heads;
	RelativeLayout layout_main;
	int screenWidth;
	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * These defaults are density-independent values; ApplyGesture overwrites all three with pixel
	 * values for the current screen.
	 */
	private int SWIPE_MIN_DISTANCE = 120;
	private int SWIPE_MAX_OFF_PATH = 250;
	private int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * The value "no" means there is no headline feed: it is never fetched and the headline panel
	 * is hidden.
	 */
	String headlineurl;
	String secondurl;
	String title;
	FirstDialogFragment firstDialogFragment;
	private ImageView mBlurredImage;
	private static final int TOP_HEIGHT = 200;
	private View headerView;
	private float alpha;

	/**
	 * The framework re-creates fragments through this no-argument constructor, and it leaves the
	 * url and title fields unset; onActivityCreated then takes them from the arguments.
	 */
	public Kirmanji_10newsFragment() {

	}

	/**
	 * Sets the fields directly and also copies them into the arguments, so the same values survive
	 * when the framework re-creates the fragment.
	 */
	public Kirmanji_10newsFragment(String headlineurl, String secondurl, String title) {
		this.headlineurl = headlineurl;
		this.secondurl = secondurl;
		this.title = title;
		Bundle args = new Bundle();
		args.putString("headlineurl", headlineurl);
		args.putString("secondurl", secondurl);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.news_list10, container, false);
	}

	public static Fragment newInstance(String headlineurl, String secondurl, String title) {
		return new Kirmanji_10newsFragment(headlineurl, secondurl, title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fields are null only when the fragment came through the no-argument constructor, so
		// values set by the three-argument constructor are never overwritten.
		if (headlineurl == null) {
			headlineurl = getArguments().getString("headlineurl");
			secondurl = getArguments().getString("secondurl");
			title = getArguments().getString("title");
		}
		MainActivity.setTitle("Kirmanji");
		MainActivity.getHeader().getLayout_subheader()
				.setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Kirmanji News");
		MainActivity.getHeader().get_firstheader()
				.setVisibility(View.VISIBLE);
		MainActivity
				.getHeader()
				.get_SubheaderChangeFlag()
				.setBackgroundResource(R.drawable.kirmanji_flag_header);
		mBlurredImage = (ImageView) getActivity().findViewById(R.id.blurred_image);

		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_CalvonoBack()
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivity.goToFragment(RadioFragment.newInstance());
					}
				});

		// A stored value of 0 means the intro dialog has not been dismissed yet; the dialog's own
		// tap handler writes 1.
		SavedSharedPrefrence preg = new SavedSharedPrefrence();
		int firsttime = preg.getfirsttimedialog(getActivity());
		if (firsttime == 0) {
			showFirstDialogFragment();

		}

		// Stored for AsynCTask, which scales its bitmap to this width.
		screenWidth = ImageUtils.getScreenWidth(getActivity());
		// InitUi must come before ApplyGesture because ApplyGesture uses layout_main. The views
		// are looked up on the activity, so they only exist once onCreateView's layout is
		// attached, which is already true in onActivityCreated.
		InitUi();
		ApplyGesture();

		if (!headlineurl.equals("no")) {
			Log.d("post_in", "pp");
			rl_main_news_heads.setVisibility(View.VISIBLE);
		} else {

			rl_main_news_heads.setVisibility(View.GONE);
		}

		MainActivity.getHeader().get_firstheader()
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivity.goToFragment(KirmanjiCategoryFragment
								.newInstance());
					}
				});
		((PullAndLoadListView) getListView())
				.setOnRefreshListener(new OnRefreshListener() {

					public void onRefresh() {
						new PullToRefreshDataTask().execute();
					}
				});
		((PullAndLoadListView) getListView())
				.setOnLoadMoreListener(new OnLoadMoreListener() {

					// Load-more finishes at once; no further items are ever fetched.
					public void onLoadMore() {
						((PullAndLoadListView) getListView())
								.onLoadMoreComplete();
					}
				});
		// When offline, nothing is loaded and the list stays empty until a pull-to-refresh starts
		// PullToRefreshDataTask.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "Connection is not available",
					Toast.LENGTH_LONG).show();
		} else {
			new Asynctasker().execute();

		}
	}

	private void InitUi() {
		list_kurdish_cat = (PullAndLoadListView) getActivity().findViewById(
				R.id.tenlist_kurdish_cat);
		txt_headernews_title = (TextView) getActivity().findViewById(
				R.id.tentxt_headernews_title);
		txt_head_newsdate = (TextView) getActivity().findViewById(
				R.id.tentxt_head_newsdate);
		img_head_news = (ImageView) getActivity().findViewById(
				R.id.tenimg_head_news);
		rl_main_news_heads = (RelativeLayout) getActivity().findViewById(
				R.id.tenrl_main_news_heads);
		layout_main = (RelativeLayout) getActivity().findViewById(
				R.id.tenlayout_main_kurdishcatlist);

	}

	/**
	 * The dialog cannot be cancelled, so it stays up until hideProgDialog runs in
	 * Asynctasker.onPostExecute; a Holo light theme is used on API 11 and above.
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
	 * Guarded so a call made before any dialog exists, or after it is gone, does nothing.
	 */
	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}
	private void updateView(int screenWidth) {
		new AsynCTask().execute(); 
		}

	private void showFirstDialogFragment() {

		// Skips creating a second dialog while this fragment's own one is visible.
		if (firstDialogFragment == null || !firstDialogFragment.isVisible()) {

			firstDialogFragment = new FirstDialogFragment();
			firstDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			// Shown through the activity's shared fragment manager under a fixed tag.
			firstDialogFragment.show(MainActivity.fm, "FirstDialogFragment");

		}
	}

	@SuppressLint("NewApi")
	public static class FirstDialogFragment extends DialogFragment {

		TextView tvAnswer, tvExplanation;
		ImageView imvClose;
		WebView answerimgs;
		CheckBox checkBtnn;

		public FirstDialogFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.show_first_time_dialog,
					container, false);
			Log.d("OnCreateViewExam", "ExamDialog");
			RelativeLayout tranview = (RelativeLayout) view
					.findViewById(R.id.tranview);
			// A tap anywhere on the overlay closes the dialog and stores 1, so onActivityCreated
			// no longer shows it.
			tranview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
					SavedSharedPrefrence preg = new SavedSharedPrefrence();
					preg.insertfirstdialog(getActivity(), 1);

				}
			});
			// Removes the title bar and makes the window background transparent so only the
			// inflated layout is visible.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			return view;
		}




	}

	/**
	 * Converts the thresholds from density-independent units to pixels, with +0.5 for rounding. At
	 * 320 dpi the minimum distance becomes 120 * 320 / 160 + 0.5 = 240.5, stored as 240, the
	 * off-path limit becomes 500 and the velocity threshold 400.
	 */
	private void ApplyGesture() {
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		SWIPE_THRESHOLD_VELOCITY = (int) (200.0f
				* dm.densityDpi / 160.0f + 0.5);
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		// Returns whatever the detector reports; onFling and onSingleTapUp both return false, so a
		// fling does not consume the event.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		};

		// Both listeners go on layout_main; the click handler is empty, so the touch listener is
		// the one that acts.
		layout_main.setOnClickListener(this);
		layout_main.setOnTouchListener(gestureListener);
	}

	class MyGestureDetector extends SimpleOnGestureListener {

		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					MainActivity
							.goToFragment(Life_10newsFragment
									.newInstance(
											"http://news.example/life/manshet.aspx",
											"http://news.example/life/manshet2.aspx",
											getActivity()
													.getResources()
													.getString(
															R.string.life_10news)));

				}
			} catch (Exception e) {
				// nothing
			}
			return false;
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public ListView getListView() {
		return list_kurdish_cat;
	}

	@Override
	public void getSwipeItem(boolean isRight, int position) {
		if (isRight) {
			MainActivity
					.goToFragment(Life_10newsFragment
							.newInstance(
									"http://news.example/life/manshet.aspx",
									"http://news.example/life/manshet2.aspx",
									getActivity().getResources().getString(
											R.string.life_10news)));
		}
	}

	@Override
	public void onItemClickListener(ListAdapter adapter, int position) {

		// The position is reduced by one before it is sent, so list position 1 opens index 0 of
		// listent_all. The detail activity gets the whole list, the title and the "kirmanji"
		// source tag.
		Intent in = new Intent(getActivity(),
				Kurdish_Cat_DetailnewActivity.class);
		in.putExtra("position", position - 1);
		in.putExtra("title", "" + title);
		in.putExtra("fromwhere", "kirmanji");
		in.putParcelableArrayListExtra("lentity", listent_all);
		startActivity(in);
	}

	protected void PlayPullToRefreshSound() {
		// The player releases itself when playback completes, so each call creates and frees its
		// own MediaPlayer.
		MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pulldownsound);
		mp.start();
		mp.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	/**
	 * Runs the same fetch as Asynctasker, but ends the pull-to-refresh animation instead of a
	 * progress dialog.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
		ArrayList<NewsEntity> rows;

		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {

				Log.d("apiii", "AA " + secondurl);
				try {
					listent.clear();
					// listent is emptied and then replaced by the parser's list. If parsing throws
					// here, listent stays empty and the rows below are not built, so listent_all
					// keeps its previous items.
					listent = Xml_Parse_Data.get_PraseData(secondurl);
					if (!headlineurl.equals("no")) {
						listent_header.clear();
						listent_header = Xml_Parse_Data
								.get_PraseData(headlineurl);
					}
					// The rows are built with the headline items first and the regular items after
					// them, and onPostExecute moves them into listent_all on the UI thread. When
					// headlineurl is "no", listent_header is not refetched and keeps whatever it
					// last held, which is empty initially.
					rows = new ArrayList<NewsEntity>();
					for (int i = 0; i < listent_header.size(); i++) {
						rows.add(listent_header.get(i));
					}
					for (int i = 0; i < listent.size(); i++) {
						rows.add(listent.get(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		protected void onPostExecute(Void result) {

			((PullAndLoadListView) getListView()).onRefreshComplete();
			Log.d("post", "pp");
			if (!headlineurl.equals("no")) {
				Log.d("post_in", "pp");
				try {

					rl_main_news_heads.setVisibility(View.GONE);
					// An empty headline list throws IndexOutOfBoundsException here; it is caught,
					// and the old headline texts and image stay.
					txt_headernews_title.setText(""
							+ listent_header.get(0).getTitle());
					UrlImageViewHelper
							.setUrlDrawable(
									img_head_news,
									listent_header.get(0).getImage(),
									R.drawable.photo2);
					txt_head_newsdate.setText(""
							+ listent_header.get(0).getPubdate());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				rl_main_news_heads.setVisibility(View.GONE);
			}
			// rows stays null when parsing failed before it was built; listent_all then keeps its
			// earlier items.
			if (rows != null) {
				listent_all.clear();
				listent_all.addAll(rows);
			}
			try {

				// The adapter is rebuilt on every load with the current title and headlineurl
				// rather than being told that its data changed.
				KurdishListAdapter adp = new KurdishListAdapter(getActivity(),
						listent_all, title, headlineurl, "kirmanji");
				list_kurdish_cat.setAdapter(adp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
		}
	}

	/**
	 * Downloads one fixed image into the static myBitmap, which all instances of this fragment
	 * share; an IOException leaves it null.
	 */
	class AsynCTask extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				URL url = new URL("http://news.example/arabic/imgnews2/photo1042-13-b.jpg");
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

		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			if (myBitmap != null) {
				// Scales to the screen width and keeps the aspect ratio: a 400x300 bitmap at
				// screenWidth 1080 becomes 1080 by (1080 * 300) / 400 = 810 pixels.
				Bitmap bmpBlurred = Bitmap.createScaledBitmap(
						myBitmap,
						screenWidth,
						(int) ((screenWidth * (float) myBitmap.getHeight()) / myBitmap
								.getWidth()), false);

				mBlurredImage.setImageBitmap(bmpBlurred);

			}
		}

	}

	/**
	 * Runs the first load from onActivityCreated: it shows the blocking progress dialog, parses
	 * both feeds off the UI thread and fills the list.
	 */
	class Asynctasker extends AsyncTask<String, String, String> {
		ArrayList<NewsEntity> rows;

		protected void onPreExecute() {
			super.onPreExecute();

			showProgDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("baclkkk", "pp" + secondurl + "K");
			Log.d("apiii", "AA " + secondurl);
			try {
				listent.clear();
				// If this parse throws, rows is never assigned, and the list and headline panel
				// keep their previous content.
				listent = Xml_Parse_Data.get_PraseData(secondurl);
				if (!headlineurl.equals("no")) {
					listent_header.clear();
					listent_header = Xml_Parse_Data.get_PraseData(headlineurl);
				}
				rows = new ArrayList<NewsEntity>();
				for (int i = 0; i < listent_header.size(); i++) {
					rows.add(listent_header.get(i));
				}
				for (int i = 0; i < listent.size(); i++) {
					rows.add(listent.get(i));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			// Dismissed before the header and adapter updates, so the dialog closes even if they
			// throw.
			hideProgDialog();
			Log.d("post", "pp");
			if (!headlineurl.equals("no")) {
				Log.d("post_in", "pp");
				try {

					rl_main_news_heads.setVisibility(View.GONE);
					txt_headernews_title.setText(""
							+ listent_header.get(0).getTitle());
					UrlImageViewHelper
							.setUrlDrawable(
									img_head_news,
									listent_header.get(0).getImage(),
									R.drawable.photo2);
					txt_head_newsdate.setText("" + listent_header.get(0).getPubdate());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				rl_main_news_heads.setVisibility(View.GONE);
			}
			if (rows != null) {
				listent_all.clear();
				listent_all.addAll(rows);
			}
			try {

				KurdishListAdapter adp = new KurdishListAdapter(getActivity(),
						listent_all, title, headlineurl, "kirmanji");
				list_kurdish_cat.setAdapter(adp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
