/*
 * Shows a list of Arabic news items parsed from one or two feed URLs, with an optional headline
 * block above it, inside the shared MainActivity header. onActivityCreated sets up the header, the
 * views and the listeners, then starts Asynctasker when the network is up. Asynctasker and the
 * pull-to-refresh task both parse the feeds in the background and fill listent_all on the UI
 * thread. A new KurdishListAdapter is then built over listent_all, and that same list is passed to
 * the detail screen on item click. Horizontal flings and list swipes replace this fragment with
 * the Kurdish or Sport news fragment.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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

@SuppressLint("ValidFragment")
public class Arabic_10newsFragment extends SwipeListViewFragmentnew implements
		View.OnClickListener {

	public static String TAG = FirstFragment.class.getName();

	/**
	 * Pixel and pixel-per-second limits read by onFling: a fling counts only if it drifts no more
	 * than 250 vertically, travels over 120 horizontally and moves faster than 200 horizontally.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";
	FirstDialogFragment firstDialogFragment;
	RssFeed feed = null;
	PullAndLoadListView list_kurdish_cat;

	/**
	 * The rows that the adapter and the detail intent read. Each completed fetch replaces its
	 * contents in place rather than assigning a new list, so any holder of this object sees the
	 * same items.
	 */
	ArrayList<NewsEntity> listent_all = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	/**
	 * Raw parse results of the second and headline feeds; each fetch assigns a new list to these
	 * fields.
	 */
	ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent_header = new ArrayList<NewsEntity>();
	ArrayList<NewsEntityHeader> listent_main = new ArrayList<NewsEntityHeader>();
	ProgressDialog progress_dialog;
	TextView txt_headernews_title, txt_head_newsdate;
	ImageView img_head_news, mBlurredImage;
	RelativeLayout rl_main_news_heads, layout_main;
	int refreshflag = 0;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	private float alpha;
	private static final int TOP_HEIGHT = 200;
	private View headerView;
	int screenWidth;
	String headlineurl, secondurl, title;
	/**
	 * Static, so it is shared by every instance of this fragment. AsynCTask writes it on a
	 * background thread and reads it in onPostExecute.
	 */
	static Bitmap myBitmap = null;

	/**
	 * The URLs and title are kept in fields and in the arguments, from which onActivityCreated
	 * takes them back when the system re-creates the fragment through the empty constructor. The
	 * string "no" means there is no headline feed.
	 */
	public Arabic_10newsFragment(String headline, String second, String title) {
		headlineurl = headline;
		secondurl = second;
		this.title = title;
		Bundle args = new Bundle();
		args.putString("headlineurl", headline);
		args.putString("secondurl", second);
		args.putString("title", title);
		setArguments(args);
	}

	public Arabic_10newsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.news_list10, container, false);
	}

	public static Fragment newInstance(String headline, String second,
			String title) {
		Arabic_10newsFragment fragment = new Arabic_10newsFragment(headline,
				second, title);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (headlineurl == null) {
			headlineurl = getArguments().getString("headlineurl");
			secondurl = getArguments().getString("secondurl");
			title = getArguments().getString("title");
		}

		// Reconfigures the header owned by MainActivity for this screen. The titles, flag image
		// and visibility are overwritten each time the fragment's activity is created.
		MainActivity.getHeader().getTxt_subheader().setText("About us");
		MainActivity.setTitle("Arabic");
		MainActivity.setSubTitle("Arabic News");
		MainActivity.getHeader().get_firstheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader()
				.get_SubheaderChangeFlag()
				.setBackgroundResource(
						R.drawable.arabicflag_header);
		mBlurredImage = (ImageView) getActivity().findViewById(
				R.id.blurred_image);
		// The back image is hidden here, but it still gets the click listener below that opens
		// RadioFragment.
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack()
				.setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().getLayout_subheader()
				.setVisibility(View.VISIBLE);

		MainActivity.getHeader().get_CalvonoBack()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MainActivity.goToFragment(RadioFragment.newInstance());
					}
				});

		SavedSharedPrefrence preg = new SavedSharedPrefrence();
		// Only a stored value of 0 shows the intro dialog. Tapping the dialog stores 1 through
		// insertfirstdialog.
		int firsttime = preg.getfirsttimedialog(getActivity());

		if (firsttime == 0) {
			showFirstDialogFragment();
		}

		screenWidth = ImageUtils.getScreenWidth(getActivity());

		// Must run before the visibility check, ApplyGesture and the list listeners, because those
		// read the view fields that InitUi fills. getListView returns list_kurdish_cat.
		InitUi();

		// "no" means no headline feed, so the headline block is hidden.
		if (!headlineurl.equals("no")) {
			Log.d("post_in", "pp");
			rl_main_news_heads.setVisibility(View.VISIBLE);

		} else {
			rl_main_news_heads.setVisibility(View.GONE);
		}
		ApplyGesture();

		MainActivity.getHeader().get_firstheader()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MainActivity
								.goToFragment(ArabicCategoryFragment
										.newInstance());
					}
				});
		
		 ((PullAndLoadListView)getListView() ).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			 
	            @Override
	            public void onRefresh() {
	            	 // The flag stays 1 afterwards. Asynctasker reads it to skip the progress
	            	 // dialog and to call onLoadMoreComplete instead of hideProgDialog.
	            	 refreshflag=1;
	            	 new PullToRefreshDataTask().execute();
	            }
	        });
	        
	        // set a listener to load more when list reaches the end
	       ((PullAndLoadListView)getListView()).setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
	 
	            // Completes at once, so reaching the end of the list never fetches more items.
	            @Override
	            public void onLoadMore() {
	            	((PullAndLoadListView)getListView()).onLoadMoreComplete();
	            }
	        });
		

		// When offline, only a toast is shown and no fetch starts, so the list stays empty until a
		// pull-to-refresh.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "Connection is not available",
					Toast.LENGTH_LONG).show();

		} else {

			new Asynctasker().execute();

		}
	}

	/**
	 * Routes raw touches on the main layout through a GestureDetector, so onFling in
	 * MyGestureDetector sees swipes made on that layout.
	 */
	private void ApplyGesture() {

		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		};

		layout_main.setOnClickListener(this);
		layout_main.setOnTouchListener(gestureListener);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {

				// Positive value means finger moved right, positive dY means it moved up.
				float value = e2.getX() - e1.getX();
				float dY = e1.getY() - e2.getY();

				Log.d("valueeeeee", "AAAA    " + (e1.getY() - e2.getY()));
				Toast.makeText(getActivity(), "ppppp " + dY, Toast.LENGTH_LONG)
						.show();
				// A fling that drifts more than 250 px vertically is treated as a scroll and
				// ignored. For example, a start at y=100 and an end at y=400 gives 300, so the
				// method returns false.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					MainActivity
							.goToFragment(Sport_10newsFragment
									.newInstance(
											"http://www.portal.example/sport/manshet.aspx",
											"http://www.portal.example/sport/manshet2.aspx",
											getActivity().getResources()
													.getString(
															R.string.sport_10news)));

				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					MainActivity
							.goToFragment(Kurdish_10newsFragment
									.newInstance(
											"http://www.portal.example/manshet.aspx",
											"http://www.portal.example/manshet2.aspx",
											getActivity()
													.getResources()
													.getString(
															R.string.kurdistan_10news)));

				}
			} catch (Exception e) {
				// nothing
			}
			// Returns false whether or not a swipe navigated, so the event is never reported as
			// consumed. Any exception above is swallowed.
			return false;
		}
	}

	/**
	 * Looks the views up through the activity rather than the fragment's own view, so these ids
	 * must be present in the activity's current view hierarchy.
	 */
	private void InitUi() {

		list_kurdish_cat = (PullAndLoadListView) getActivity().findViewById(R.id.tenlist_kurdish_cat);
		txt_headernews_title = (TextView) getActivity().findViewById(
				R.id.tentxt_headernews_title);
		txt_head_newsdate = (TextView) getActivity().findViewById(
				R.id.tentxt_head_newsdate);
		img_head_news = (ImageView) getActivity()
				.findViewById(R.id.tenimg_head_news);
		rl_main_news_heads = (RelativeLayout) getActivity().findViewById(
				R.id.tenrl_main_news_heads);
		layout_main = (RelativeLayout) getActivity().findViewById(
				R.id.tenlayout_main_kurdishcatlist);
	}

	private void showProgDialog() {
		progress_dialog = null;
		// The themed ProgressDialog constructor is only used from API 11 (Honeycomb) up; older
		// devices get the default style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			progress_dialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);

		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}
		progress_dialog.setMessage("Loading..");
		// Not cancelable, so the dialog stays until hideProgDialog dismisses it after the fetch.
		progress_dialog.setCancelable(false);
		progress_dialog.show();

	}

	private void hideProgDialog() {

		// The null check covers runs where showProgDialog never ran, for example when refreshflag
		// is 1.
		if (progress_dialog != null && progress_dialog.isShowing()) {

			progress_dialog.dismiss();

		}
	}

	private void updateView(int screenWidth) {
		new AsynCTask().execute();
	}

	class AsynCTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Downloads one fixed header image into the static myBitmap. On an IOException it is set
		 * to null, so onPostExecute skips the image.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(
						"http://www.portal.example/arabic/imgnews2/header-b.jpg");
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

			if (myBitmap != null) {

				// Scales to the screen width and keeps the aspect ratio. A 400x200 image on a 1080
				// px wide screen gives 200*1080/400 = 540 px high. The float cast keeps the
				// division exact before truncating to int.
				Bitmap bmpBlurred = Bitmap
						.createScaledBitmap(
								myBitmap,
								screenWidth,
								(int) ((float) myBitmap.getHeight()
										* screenWidth / myBitmap
										.getWidth()), false);
				mBlurredImage.setImageBitmap(bmpBlurred);

			}

		}

	}

	/**
	 * Holds the rows built off the UI thread. It stays null if parsing throws, which onPostExecute
	 * checks before touching listent_all.
	 */
	class Asynctasker extends AsyncTask<String, String, String> {
		ArrayList<NewsEntity> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (refreshflag == 0) {
				showProgDialog();

			}

		}

		@Override
		protected String doInBackground(String... params) {

			Log.d("baclkkk", "pp" + secondurl + "K");
			// A task cancelled before it runs skips parsing and returns with rows still null.
			if (!isCancelled()) {
				Log.d("apiii", "AA " + secondurl);
				try {
					listent.clear();
					listent = Xml_Parse_Data.get_PraseData(secondurl);

					if (!headlineurl.equals("no")) {
						listent_header.clear();
						listent_header = Xml_Parse_Data
								.get_PraseData(headlineurl);
					}
					// The rows are built apart, headline items first, and onPostExecute moves them
					// into listent_all on the UI thread. The adapter and the detail intent both
					// receive that same object. If parsing throws, rows stays null and listent_all
					// keeps its items.
					rows = new ArrayList<NewsEntity>();
					for (int i = 0; i < listent_header.size(); i++) {

						rows.add(listent_header.get(i));

					}
					for (int j = 0; j < listent.size(); j++) {

						rows.add(listent.get(j));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * On cancel, only the list's load-more state is ended. No data or dialog is touched, so if
		 * the progress dialog was shown it is not dismissed here.
		 */
		@Override
		protected void onCancelled() {
			 ((PullAndLoadListView)getListView()).onLoadMoreComplete();

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// The first load dismisses its progress dialog. Later runs with refreshflag 1 end the
			// list's load-more state instead.
			if (refreshflag == 0) {
				hideProgDialog();
				}else{
					((PullAndLoadListView)getListView()).onLoadMoreComplete();
				}

			Log.d("post", "pp");
			if (!headlineurl.equals("no")) {
				Log.d("post_in", "pp");
				try {
					rl_main_news_heads.setVisibility(View.GONE);
					// get(0) throws when the headline feed parsed to an empty list. The catch
					// below prints the exception and leaves the headline texts unchanged.
					txt_headernews_title.setText("" + listent_header.get(0).getTitle());
					UrlImageViewHelper.setUrlDrawable(img_head_news,
							listent_header.get(0).getImage(), R.drawable.photo2);
					txt_head_newsdate
							.setText("" + listent_header.get(0).getPubdate());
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
				// A new adapter is built on every completed fetch, even when rows was null and
				// listent_all kept its old items.
				KurdishListAdapter adp = new KurdishListAdapter(getActivity(),
						listent_all, title, headlineurl,"other");
				list_kurdish_cat.setAdapter(adp);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void showFirstDialogFragment() {
		// A new dialog is created only when this fragment's own one is not visible, so that one is
		// never stacked.
		if (firstDialogFragment == null || !firstDialogFragment.isVisible()) {
			firstDialogFragment = new FirstDialogFragment();
			firstDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			firstDialogFragment.show(MainActivity.fm, "FirstDialogFragment");
		}

	}

	/**
	 * Static nested class, so the system can re-create it through the empty public constructor.
	 */
	public static class FirstDialogFragment extends DialogFragment {
		TextView tvAnswer;
		ImageView imvClose;
		TextView tvExplanation;
		WebView answerimgs;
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
				public void onClick(View arg0) {
					// Dismisses and records 1 so that later fragment starts skip this dialog.
					dismiss();
					SavedSharedPrefrence preg = new SavedSharedPrefrence();
					preg.insertfirstdialog(getActivity(), 1);
				}
			});

			// Window features must be requested before the dialog's content is set, which has not
			// happened yet inside onCreateView.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background lets the inflated layout define everything that is
			// visible.
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			return view;
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Supplies the list to the base class and to the pull and load-more calls in this class. It is
	 * null until InitUi has run.
	 */
	@Override
	public ListView getListView() {
		return list_kurdish_cat;
	}

	@Override
	public void getSwipeItem(boolean isRight, int position) {

		// isRight leads to the Kurdish fragment and otherwise to Sport, the same targets as a
		// left-to-right and a right-to-left fling in onFling.
		if (isRight) {

			MainActivity
					.goToFragment(Kurdish_10newsFragment
							.newInstance(
									"http://www.portal.example/manshet.aspx",
									"http://www.portal.example/manshet2.aspx",
									getActivity()
											.getResources()
											.getString(
													R.string.kurdistan_10news)));
		} else {
			MainActivity
					.goToFragment(Sport_10newsFragment
							.newInstance(
									"http://www.portal.example/sport/manshet.aspx",
									"http://www.portal.example/sport/manshet2.aspx",
									getActivity()
											.getResources()
											.getString(
													R.string.sport_10news)));
		}

	}

	@Override
	public void onItemClickListener(ListAdapter adapter, int position) {

		Intent in = new Intent(getActivity(),Kurdish_Cat_DetailnewActivity.class);
		
		// Converts the list position to an index into listent_all by subtracting one; for example,
		// position 1 becomes index 0.
		in.putExtra("position",(position-1));
		in.putExtra("title", ""+title);
		in.putExtra("fromwhere", "arabic");
		// Passes the whole listent_all, with the index above, so the detail activity can page
		// through every item. putParcelableArrayListExtra requires NewsEntity to be Parcelable.
		in.putParcelableArrayListExtra("lentity",listent_all);
		startActivity(in);
		
	}
	
	/**
	 * Repeats Asynctasker's parse and display steps for a pull-to-refresh, but shows no progress
	 * dialog. Its onPostExecute ends the refresh state first instead.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void>{
		ArrayList<NewsEntity> rows;

		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				Log.d("apiii", "AA " + secondurl);
				try {
					listent.clear();
					listent = Xml_Parse_Data.get_PraseData(secondurl);

					if (!headlineurl.equals("no")) {
						listent_header.clear();
						listent_header = Xml_Parse_Data
								.get_PraseData(headlineurl);
					}
					rows = new ArrayList<NewsEntity>();
					for (int i = 0; i < listent_header.size(); i++) {

						rows.add(listent_header.get(i));

					}
					for (int j = 0; j < listent.size(); j++) {

						rows.add(listent.get(j));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		 @Override
	        protected void onPostExecute(Void result) {
	            // Call onRefreshComplete when the list has been refreshed.
	            ((PullAndLoadListView)getListView()).onRefreshComplete();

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

				} else {

					rl_main_news_heads.setVisibility(View.GONE);

				}

				// As in Asynctasker, a failed parse leaves rows null and keeps the current items.
				if (rows != null) {
					listent_all.clear();
					listent_all.addAll(rows);
				}
				try {
					KurdishListAdapter adp = new KurdishListAdapter(getActivity(),
							listent_all, title, headlineurl,"other");
					list_kurdish_cat.setAdapter(adp);

				} catch (Exception e) {
					e.printStackTrace();
				}

	            super.onPostExecute(result);
	        }
		
		/**
		 * A cancelled refresh only ends the load-more state. onRefreshComplete is not called here.
		 */
		@Override
		protected void onCancelled() {
			 ((PullAndLoadListView)getListView()).onLoadMoreComplete();

		}

	}

	protected void PlayPullToRefreshSound() {

		// MediaPlayer.create returns a prepared player, so start can follow directly. The
		// completion listener releases it once the sound ends, so each call frees its own player.
		final MediaPlayer mp = MediaPlayer.create(getActivity(),R.raw.pulldownsound);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();

			}
		});

	}
	
}
