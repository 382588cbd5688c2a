/*
 * Shows the "Life" news list: a headline feed and a secondary feed are parsed on a background
 * task, headline rows are placed before secondary rows in listent_all, and that list is bound to a
 * KurdishListAdapter. onActivityCreated restores the two URLs and the title, sets up the shared
 * MainActivity header, finds the views, wires gestures and list callbacks, and starts Asynctasker
 * only when the network is available. Pull-to-refresh repeats the same load through
 * PullToRefreshDataTask. A horizontal fling or a swipe reported through getSwipeItem replaces this
 * fragment with the Sport or Kirmanji list. The headline URL value "no" turns off headline
 * fetching everywhere it is checked.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.costum.android.widget.PullToRefreshListView;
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

/**
 * The no-argument constructor leaves headlineurl, secondurl and title null, and onActivityCreated
 * then takes them from the arguments that newInstance's constructor stores.
 */
@SuppressLint("ValidFragment")
public class Life_10newsFragment extends SwipeListViewFragmentnew implements
		View.OnClickListener {

	private static final int TOP_HEIGHT = 200;
	static Bitmap myBitmap = null;
	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";

	public static String TAG = FirstFragment.class.getName();

	PullAndLoadListView list_kurdish_cat;
	RssFeed feed = null;
	/**
	 * The adapter and the detail intent both read this list, and every load refills this same
	 * object in place.
	 */
	ArrayList<NewsEntity> listent_all = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent_header = new ArrayList<NewsEntity>();
	ArrayList<NewsEntityHeader> listent_main = new ArrayList<NewsEntityHeader>();
	RelativeLayout layout_main;
	ProgressDialog progress_dialog;
	private float alpha;
	private View headerView;
	private ImageView mBlurredImage;
	FirstDialogFragment firstDialogFragment;
	ImageView img_head_news;
	RelativeLayout rl_main_news_heads;
	TextView txt_head_newsdate, txt_headernews_title;
	int screenWidth;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * These defaults are replaced by ApplyGesture, which recomputes all three values in pixels for
	 * the screen density.
	 */
	private int SWIPE_MIN_DISTANCE = 120;
	private int SWIPE_MAX_OFF_PATH = 250;
	private int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * headlineurl equal to "no" means there is no headline feed. The code calls equals on it, so
	 * it must be non-null by the time onActivityCreated reaches InitUi.
	 */
	String headlineurl,secondurl,title;

	public Life_10newsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.news_list10, container, false);
	}

	public static Fragment newInstance(String url,String url2,String title) {
		return new Life_10newsFragment(url,url2,title);
	}
	
	/**
	 * The values go into both the fields and the argument Bundle, so an instance built later
	 * through the no-arg constructor can still recover them in onActivityCreated.
	 */
	public Life_10newsFragment(String url,String url2,String title){
		this.headlineurl=url;
		this.secondurl=url2;
		this.title=title;
		Bundle args = new Bundle();
		args.putString("headlineurl", url);
		args.putString("secondurl", url2);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null headlineurl means the no-arg constructor made this instance, so the fields are
		// reloaded from the arguments stored by the three-argument constructor.
		if (headlineurl == null) {
			headlineurl = getArguments().getString("headlineurl");
			secondurl = getArguments().getString("secondurl");
			title = getArguments().getString("title");
		}

		MainActivity.setTitle("Life");
		MainActivity.getHeader().getLayout_subheader()
				.setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Life News");

		MainActivity.getHeader().get_firstheader()
				.setVisibility(View.VISIBLE);
		MainActivity.getHeader().get_SubheaderChangeFlag()
				.setBackgroundResource(R.drawable.life_header);

		MainActivity.getHeader().get_CalvonoBack()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity
								.goToFragment(RadioFragment.newInstance());
					}
				});
		
		// Only AsynCTask writes an image into this view, which belongs to the activity's layout.
		mBlurredImage = (ImageView) getActivity().findViewById(R.id.blurred_image);

		SavedSharedPrefrence preg = new SavedSharedPrefrence();
		// Zero means the intro dialog has not been dismissed yet; the dialog's tap handler stores
		// 1, so it appears only until the first dismissal.
		int firsttime = preg.getfirsttimedialog(getActivity());
		if (firsttime == 0)
			showFirstDialogFragment();

		screenWidth = ImageUtils.getScreenWidth(getActivity());

		// InitUi must run before ApplyGesture, which uses layout_main, and before the visibility
		// calls on rl_main_news_heads below.
		InitUi();
		ApplyGesture();
		if (!headlineurl.equals("no")) {
			Log.d("post_in", "pp");

			rl_main_news_heads.setVisibility(View.VISIBLE);

		} else {
			rl_main_news_heads.setVisibility(View.GONE);

		}

		// The back control is hidden here, and its listener is set again with the same navigation
		// to RadioFragment.
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);

		MainActivity.getHeader().get_CalvonoBack()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity
								.goToFragment(RadioFragment.newInstance());
					}
				});

		MainActivity.getHeader().get_firstheader()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MainActivity.goToFragment(LifeCategoryFragment
								.newInstance());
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

					// No paging is done: the load-more request is completed at once, so the list
					// shows only what the last load produced.
					public void onLoadMore() {
						((PullAndLoadListView) getListView())
								.onLoadMoreComplete();
					}

				});

		// Without a network nothing is fetched and the list stays empty until a pull-to-refresh.
		if (!Utils.isNetworkAvailable(getActivity())) {

			Toast.makeText(getActivity(), "Connection is not available",
					Toast.LENGTH_LONG).show();

		} else {
			new Asynctasker().execute();
		}

	}

	private void ApplyGesture() {
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		// Converts density-independent values to pixels with rounding. At densityDpi 320 this
		// gives 120*320/160+0.5 = 240.5, so 240, and likewise 500 and 400. At 160 dpi the values
		// stay at 120, 250 and 200.
		SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);

		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Registering a click listener makes the view clickable, so it consumes the down event and
		// keeps receiving the rest of the gesture. The touch listener passes that gesture to the
		// detector.
		layout_main.setOnClickListener(this);
		layout_main.setOnTouchListener(gestureListener);

	}

	/**
	 * All views are looked up through the activity rather than the fragment's own view, so the
	 * fragment's layout must already be attached when this runs.
	 */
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

	private void showProgDialog() {
		// A new dialog is built on each call, with the holo light theme on Honeycomb and later.
		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			progress_dialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);

		else
			progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage("Loading..");
		// The user cannot cancel it, so it stays up until hideProgDialog runs in
		// Asynctasker.onPostExecute.
		progress_dialog.setCancelable(false);
		progress_dialog.show();

	}

	private void hideProgDialog() {
		// The null and isShowing checks make it harmless to call this before any dialog exists or
		// more than once.
		if (progress_dialog != null) {
			if (progress_dialog.isShowing())
				progress_dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * offset is not read; the method only starts an AsynCTask.
	 */
	private void updateView(int offset) {
		new AsynCTask().execute();
	}

	/**
	 * Downloads one fixed image in the background and, on the UI thread, scales it to the screen
	 * width into mBlurredImage.
	 */
	class AsynCTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				URL url = new URL(
						"http://www.newsportal.example/arabic/imgnews2/header-image-b.jpg");
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(input);
			} catch (IOException e) {
				// On any I/O failure the static bitmap is set to null, which makes onPostExecute
				// skip the image. Because the field is static, every instance of this fragment
				// shares it.
				myBitmap = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (myBitmap != null) {

				// The height keeps the aspect ratio: an 800x400 bitmap on a 1080-pixel-wide screen
				// becomes 1080 by 400*1080/800 = 540.
				Bitmap bmpBlurred = Bitmap.createScaledBitmap(myBitmap,
						screenWidth, (int) ((float) myBitmap.getHeight()
								* screenWidth / myBitmap.getWidth()), false);
				
				mBlurredImage.setImageBitmap(bmpBlurred);
			}

		}

	}

	/**
	 * A one-time full-screen intro overlay. Tapping anywhere on it closes it and records that it
	 * has been seen.
	 */
	public static class FirstDialogFragment extends DialogFragment {
		TextView tvAnswer, tvExplanation;
		WebView answerimgs;
		ImageView imvClose;

		CheckBox checkBtnn;

		public FirstDialogFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.show_first_time_dialog,
					container, false);
			Log.d("OnCreateViewExam", "ExamDialog");
			RelativeLayout tranview = (RelativeLayout) view
					.findViewById(R.id.tranview);

			tranview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FirstDialogFragment.this.dismiss();
					SavedSharedPrefrence preg = new SavedSharedPrefrence();
					// Storing 1 is what stops onActivityCreated from showing this dialog again.
					preg.insertfirstdialog(getActivity(), 1);
				}
			});

			// Removes the title and gives the window a transparent background, so only the
			// inflated overlay is visible.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			return view;

		}

	}

	private void showFirstDialogFragment() {

		// Avoids stacking a second intro dialog while this fragment's own one is still visible.
		if (firstDialogFragment == null || !firstDialogFragment.isVisible()) {
			firstDialogFragment = new FirstDialogFragment();
			firstDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			// Shown through the activity's static fragment manager under a fixed tag.
			firstDialogFragment.show(MainActivity.fm,
					"FirstDialogFragment");
		}
	}
	
	@Override
	public ListView getListView() {
		// Returns the list found by InitUi, so it is null until InitUi has run. The refresh and
		// load-more wiring in onActivityCreated depends on that order.
		return list_kurdish_cat;
	}

	@Override
	public void getSwipeItem(boolean isRight, int position) {
		// isRight leads to the Sport list and otherwise to the Kirmanji list, each created with
		// its own two feed URLs and a title read from resources.
		if (isRight) {
			MainActivity.goToFragment(Sport_10newsFragment.newInstance(
					"http://www.newsportal.example/sport/manshet.aspx",
					"http://www.newsportal.example/sport/manshet2.aspx",getActivity()
							.getResources().getString(R.string.sport_10news)));
		} else {
			MainActivity.goToFragment(Kirmanji_10newsFragment.newInstance(
					"http://www.newsportal.example/kurdi/manshet.aspx",
					"http://www.newsportal.example/kurdi/manshet2.aspx", getActivity()
							.getResources().getString(
									R.string.kirmani_10news)));

		}
	}

	/**
	 * Turns a horizontal fling on layout_main into navigation to a neighbouring news list, using
	 * the pixel thresholds set by ApplyGesture.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
				// A fling that drifts vertically by more than SWIPE_MAX_OFF_PATH is ignored. At
				// 160 dpi, a 300-pixel vertical drift rejects it whatever the horizontal movement.
				if ((Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH))
					return false;
				// Right-to-left movement, where the start X exceeds the end X by more than
				// SWIPE_MIN_DISTANCE, opens the Kirmanji list. Both branches also need horizontal
				// speed above SWIPE_THRESHOLD_VELOCITY pixels per second.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					MainActivity
							.goToFragment(Kirmanji_10newsFragment
									.newInstance(
											"http://www.newsportal.example/kurdi/manshet.aspx",
											"http://www.newsportal.example/kurdi/manshet2.aspx",getActivity()
													.getResources()
													.getString(
															R.string.kirmani_10news)));

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// call sport list
					MainActivity.goToFragment(Sport_10newsFragment
							.newInstance(
									"http://www.newsportal.example/sport/manshet.aspx",
									"http://www.newsportal.example/sport/manshet2.aspx" ,getActivity()
											.getResources()
											.getString(
													R.string.sport_10news)));

				}
			} catch (Exception e) {
				// nothing
			}
			// The event is never reported as consumed, even after navigation.
			return false;
		}
	}

	@Override
	public void onItemClickListener(ListAdapter adapter, int position) {
		Intent in = new Intent(getActivity(), Kurdish_Cat_DetailnewActivity.class);

		// The detail activity gets position minus one as its index into lentity; for example, a
		// click at position 3 sends index 2.
		in.putExtra("position", position - 1);
		in.putExtra("title", "" + title);
		in.putExtra("fromwhere", "life");
		// The whole merged list goes in the intent, so the detail screen can page through the
		// other items as well.
		in.putParcelableArrayListExtra("lentity", listent_all);
		startActivity(in);

	}
	
	/**
	 * The initial load: it shows the progress dialog, fetches both feeds off the UI thread and
	 * binds the merged rows in onPostExecute.
	 */
	class Asynctasker extends AsyncTask<String, String, String> {
		ArrayList<NewsEntity> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgDialog();

		}

		@Override
		protected String doInBackground(String... params) {

			Log.d("baclkkk", "pp" + secondurl + "K");

			Log.d("apiii", "AA " + secondurl);

			try {
				// If parsing throws, listent keeps its previous contents, which are empty on the
				// first load.
				listent = Xml_Parse_Data.get_PraseData(secondurl);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {

				if (!headlineurl.equals("no")) {

					// listent_header is assigned before get(0) runs, so an empty headline feed
					// still leaves an empty list that the merge below can use.
					listent_header = Xml_Parse_Data.get_PraseData(headlineurl);

					String data = listent_header.get(0).getImage();
					Log.d("MAinLinkkkkk", "ABC  " + data);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Headline items always come first, then the secondary items; the adapter and the
			// detail index read this combined order once onPostExecute moves the rows into
			// listent_all on the UI thread.
			rows = new ArrayList<NewsEntity>();
			for (int i = 0; i < listent_header.size(); i++)
				rows.add(listent_header.get(i));

			for (int i = 0; i < listent.size(); i++)
				rows.add(listent.get(i));

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			hideProgDialog();

			Log.d("post", "pp");

			// The header views are filled from the first headline item, and any error, such as an
			// empty headline list, is caught. The header block is set to GONE in both branches.
			if (!headlineurl.equals("no")) {

				Log.d("post_in", "pp");

				try {

					rl_main_news_heads.setVisibility(View.GONE);
					txt_headernews_title.setText(""
							+ listent_header.get(0).getTitle());

					UrlImageViewHelper.setUrlDrawable(img_head_news,
							listent_header.get(0).getImage(),
							R.drawable.photo2);

					txt_head_newsdate.setText(""
							+ listent_header.get(0).getPubdate());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {

				rl_main_news_heads.setVisibility(View.GONE);

			}

			// The list is refilled in place rather than replaced, so listent_all remains the same
			// object that the adapter and onItemClickListener read.
			listent_all.clear();
			listent_all.addAll(rows);
			try {

				// A new adapter is built on every load, with the title, the headline URL and the
				// fixed mode string "other".
				KurdishListAdapter adp = new KurdishListAdapter(
						getActivity(), listent_all,title,headlineurl,"other");
				list_kurdish_cat.setAdapter(adp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	
	/**
	 * Repeats the Asynctasker load for pull-to-refresh, without the progress dialog, and ends the
	 * refresh animation when it finishes.
	 */
	private class PullToRefreshDataTask extends
			AsyncTask<Void, Void, Void> {
		ArrayList<NewsEntity> rows;

		protected Void doInBackground(Void... arg0) {

			if (!isCancelled()) {

				Log.d("apiii", "AA " + secondurl);

				try {
					// The list is cleared before fetching, so a failed parse leaves it empty
					// instead of keeping the old items.
					listent.clear();
					listent = Xml_Parse_Data.get_PraseData(secondurl);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {

					if (!headlineurl.equals("no")) {

						listent_header.clear();
						listent_header = Xml_Parse_Data
								.get_PraseData(headlineurl);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// rows is built only when the task is not cancelled. A cancelled task goes to
				// onCancelled instead of onPostExecute, so rows is not read there.
				rows = new ArrayList<NewsEntity>();
				for (int i = 0; i < listent_header.size(); i++)
					rows.add(listent_header.get(i));

				for (int i = 0; i < listent.size(); i++)
					rows.add(listent.get(i));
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
					txt_headernews_title.setText(""
							+ listent_header.get(0).getTitle());

					UrlImageViewHelper.setUrlDrawable(img_head_news,
							listent_header.get(0).getImage(),
							R.drawable.photo2);

					txt_head_newsdate.setText(""
							+ listent_header.get(0).getPubdate());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {

				rl_main_news_heads.setVisibility(View.GONE);

			}

			listent_all.clear();
			listent_all.addAll(rows);
			try {

				KurdishListAdapter adp = new KurdishListAdapter(
						getActivity(), listent_all,title,headlineurl,"other");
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
	 * Plays the bundled pull-down sound once. The completion listener releases the player after
	 * playback, so each call creates and frees its own MediaPlayer.
	 */
	protected void PlayPullToRefreshSound() {
		MediaPlayer mp = MediaPlayer.create(getActivity(),
				R.raw.pulldownsound);
		mp.start();

		// release the player once the sound has finished
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();

			}
		});

	}
}
