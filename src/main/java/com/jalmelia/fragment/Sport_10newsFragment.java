/*
 * Shows a sports news list built from one or two XML feeds. onActivityCreated sets up the shared
 * header in MainActivity and may show a first-time intro dialog. It binds views in InitUi, wires
 * gestures, then starts Asynctasker, which parses the feeds off the UI thread. The task puts
 * headline items before the second feed's items in listent_all, and a KurdishListAdapter shows
 * that list. Pull-to-refresh repeats the same fetch through PullToRefreshDataTask. Horizontal
 * flings and base-class swipes switch to the Life or Arabic news fragments, and a tapped row opens
 * the detail activity with the whole list.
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
 * Use newInstance or the three-argument constructor, which also keeps the values in the arguments
 * that onActivityCreated reads back after the system re-creates the fragment. The "no" value
 * means there is no headline feed.
 */
@SuppressLint("ValidFragment")
public class Sport_10newsFragment extends SwipeListViewFragmentnew implements
		View.OnClickListener {
	public static String TAG = FirstFragment.class.getName();
	RssFeed feed = null;
	ProgressDialog progress_dialog;
	PullAndLoadListView list_kurdish_cat;
	TextView txt_headernews_title;
	TextView txt_head_newsdate;
	ImageView img_head_news;
	RelativeLayout rl_main_news_heads;
	RelativeLayout layout_main;
	/**
	 * The merged rows shown by the adapter and sent to the detail activity; they are only replaced
	 * on the UI thread, in an onPostExecute.
	 */
	ArrayList<NewsEntity> listent_all=new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	/**
	 * Items parsed from secondurl; each fetch replaces this with the new list that get_PraseData
	 * returns.
	 */
	ArrayList<NewsEntity> listent=new ArrayList<NewsEntity>();
	/**
	 * Items parsed from headlineurl; the list stays empty when headlineurl is "no", so the merge
	 * loops add nothing from it.
	 */
	ArrayList<NewsEntity> listent_header=new ArrayList<NewsEntity>();
	ArrayList<NewsEntityHeader> listent_main=new ArrayList<NewsEntityHeader>();
	/**
	 * Default values in dp that ApplyGesture overwrites with pixels for the screen density: at
	 * densityDpi 320, 120 dp becomes (int)(120*320/160+0.5) = 240 px.
	 */
	private int SWIPE_MIN_DISTANCE = 120;
	private int SWIPE_MAX_OFF_PATH = 250;
	private int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	int screenWidth;
	private static final int TOP_HEIGHT = 200;
	String headlineurl;
	String secondurl;
	// blur
	private float alpha;
	private View headerView;
	private ImageView mBlurredImage;
	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";
	/**
	 * Static, so one bitmap is shared by every instance; AsynCTask writes it on a worker thread,
	 * reads it in onPostExecute, and sets it to null when the download throws IOException.
	 */
	static Bitmap myBitmap = null;
	
	FirstDialogFragment firstDialogFragment;
	String title;
	/**
	 * Used when the system re-creates the fragment; the fields stay null until onActivityCreated
	 * copies them back from the arguments.
	 */
	public Sport_10newsFragment() {
		// Required empty public constructor
	}
	public Sport_10newsFragment(String headlineurl, String secondurl,
			String title) {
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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.news_list10, container, false);
	}
	public static Fragment newInstance(String headlineurl,
			String secondurl, String title) {
		return new Sport_10newsFragment(headlineurl,secondurl,title);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// headlineurl is null only after the empty constructor, so all three values are then
		// restored from the arguments bundle.
		if(headlineurl==null)
		{
			headlineurl=getArguments().getString("headlineurl");
			secondurl=getArguments().getString("secondurl");
			title=getArguments().getString("title");
		}
		MainActivity.setTitle("Sports");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("Sports News");
		MainActivity.getHeader().get_firstheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(R.drawable.sport_header);
		// The blurred image view is looked up in the activity layout, not in this fragment's view;
		// AsynCTask fills it with the scaled header bitmap.
		mBlurredImage = (ImageView)getActivity().findViewById(R.id.blurred_image);
		SavedSharedPrefrence preg=new SavedSharedPrefrence();
		// A stored 0 means the intro dialog has not been dismissed yet; the dialog's tap handler
		// stores 1, so it keeps appearing on each visit until the user taps it away.
		int firsttime=preg.getfirsttimedialog(getActivity());
		if(firsttime==0)
		{
			showFirstDialogFragment();
		}
		// AsynCTask later scales the header bitmap to this width.
		screenWidth = ImageUtils.getScreenWidth(getActivity());
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				MainActivity.goToFragment(RadioFragment.newInstance());
			}
		});
		// InitUi must run before ApplyGesture, the visibility switch and the listener casts below,
		// because each of them uses a view that InitUi binds, including the list that getListView
		// returns.
		InitUi();
		ApplyGesture();
		// equals is called on headlineurl, so it must be non-null here; the value "no" hides the
		// headline block.
		if(!headlineurl.equals("no"))
		{
			Log.d("post_in", "pp");
			rl_main_news_heads.setVisibility(View.VISIBLE);
		}else
		{
			rl_main_news_heads.setVisibility(View.GONE);
		}
		MainActivity.getHeader().get_firstheader().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.goToFragment(SportCategoryFragment.newInstance());
			}
		});
		((PullAndLoadListView) getListView())
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						
						// Each pull starts a new task that parses both feeds again.
						new PullToRefreshDataTask().execute();
					}
				});
		((PullAndLoadListView) getListView())
				.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
					// No paging is done: load-more finishes at once, so the footer spinner clears
					// without fetching anything.
					public void onLoadMore() {
						
						((PullAndLoadListView) getListView())
								.onLoadMoreComplete();
						
					}
				});
		// Without a network only a toast appears and no adapter is set; a later pull-to-refresh
		// runs the fetch without this check.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					"Connection is not available",
					Toast.LENGTH_LONG).show();
		} else {

			new Asynctasker().execute();
		}
	}
	/**
	 * Only layout_main gets this touch listener, so flings are detected on that view alone.
	 */
	private void ApplyGesture() {
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		// convert the swipe thresholds from dp to pixels, rounded
		SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160f + 0.5);
		SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160f + 0.5);
		SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160f + 0.5);
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());

		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees every touch on the view, and navigation happens inside
				// MyGestureDetector.onFling.
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Setting a click listener makes the layout clickable, so it consumes ACTION_DOWN and
		// keeps receiving the move and up events the detector needs to spot a fling.
		layout_main.setOnClickListener(this);
		layout_main.setOnTouchListener(gestureListener);
	}
	private void InitUi() {

		// The views are found through getActivity(), which works because the fragment's view is
		// already attached to the activity by onActivityCreated.
		list_kurdish_cat = (PullAndLoadListView) getActivity().findViewById(R.id.tenlist_kurdish_cat);
		txt_headernews_title = (TextView) getActivity().findViewById(R.id.tentxt_headernews_title);
		txt_head_newsdate = (TextView) getActivity().findViewById(R.id.tentxt_head_newsdate);
		img_head_news = (ImageView) getActivity().findViewById(R.id.tenimg_head_news);
		rl_main_news_heads = (RelativeLayout) getActivity().findViewById(R.id.tenrl_main_news_heads);
		layout_main = (RelativeLayout) getActivity().findViewById(R.id.tenlayout_main_kurdishcatlist);
	}

	/**
	 * The dialog cannot be cancelled, so it stays up until hideProgDialog dismisses it in
	 * Asynctasker.onPostExecute; the holo light theme is only requested on Honeycomb and later.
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

	private void hideProgDialog() {

		// The null and isShowing checks let this run safely before any dialog exists or after it
		// has already closed.
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}
	/**
	 * Starts the header-image download; the task reads the screenWidth field set in
	 * onActivityCreated, not this parameter.
	 */
	private void updateView(int screenWidth) {

		new AsynCTask().execute();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Initial load: shows the progress dialog, parses the feeds on a worker thread, then binds the
	 * header views and the merged rows on the UI thread.
	 */
	class Asynctasker extends AsyncTask<String, String, String> {
		/**
		 * Stays null when parsing throws before it is created, and onPostExecute takes that as a
		 * sign to keep the current listent_all.
		 */
		ArrayList<NewsEntity> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgDialog();

		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("baclkkk", "pp"+secondurl+"K");
			Log.d("apiii", "AA "+secondurl);
			
			try {
				
						// When no headline feed exists, listent_header is not parsed again and
						// keeps its earlier contents, which start empty.
						listent=Xml_Parse_Data.get_PraseData(secondurl);
						if(!headlineurl.equals("no"))
						{
							listent_header=Xml_Parse_Data.get_PraseData(headlineurl);
						}
						// The rows are built in a new list that onPostExecute moves into
						// listent_all on the UI thread, so running the task again does not
						// duplicate entries.
						rows=new ArrayList<NewsEntity>();
						// Headline items go first: with 3 headline and 10 feed items, rows holds
						// 13 entries and the first feed item sits at index 3.
						for(int i=0;i< listent_header.size();i++)
						{
							rows.add(listent_header.get(i));
						}
						for(int i=0;i< listent.size();i++)
						{
							rows.add(listent.get(i));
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
			Log.d("post","pp");
			// Only the first headline entry fills the header views; an empty header list throws
			// IndexOutOfBoundsException, which the catch swallows and leaves the views unchanged.
			if(!headlineurl.equals("no"))
			{
				Log.d("post_in", "pp");
				try {
					rl_main_news_heads.setVisibility(View.GONE);
					// The ""+ prefix turns a null title into the text "null" instead of throwing.
					txt_headernews_title.setText(""+listent_header.get(0).getTitle());
					// UrlImageViewHelper loads the image URL into the view in the background and
					// shows photo2 until the image arrives or if loading fails.
					UrlImageViewHelper.setUrlDrawable(img_head_news, listent_header.get(0).getImage(), R.drawable.photo2);
					txt_head_newsdate.setText(""+listent_header.get(0).getPubdate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else
			{
				rl_main_news_heads.setVisibility(View.GONE);
			}
			if(rows!=null)
			{
				// Only a successful parse replaces the rows; after a failure the previous list is
				// kept and bound again.
				listent_all.clear();
				listent_all.addAll(rows);
			}
			try {
				// A new adapter is set after each load, so the list redraws from the merged rows.
				KurdishListAdapter adp = new KurdishListAdapter(getActivity(),listent_all,title,headlineurl,"other");
				list_kurdish_cat.setAdapter(adp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			 return false;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Flings that drift vertically by more than SWIPE_MAX_OFF_PATH pixels are ignored,
				// so vertical scrolling does not switch screens.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// At densityDpi 160 the thresholds are 120 px and 200 px/s, so a leftward
					// fling of 150 px at 300 px/s lands here and opens the Life news feeds.
					MainActivity.goToFragment(Life_10newsFragment.newInstance("http://www.newsportal.example/life/manshet.aspx", "http://www.newsportal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news)));
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// A rightward fling opens the Arabic news feeds; getSwipeItem maps the same
					// two targets to its right and left flags.
					MainActivity.goToFragment(Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx", "http://www.newsportal.example/arabic/manshet2.aspx", getActivity().getResources().getString(R.string.arabic_10news)));
				}
			} catch (Exception e) {
			}
			// Always reports the fling as unhandled, and exceptions thrown while navigating are
			// swallowed by the empty catch.
			return false;

		}
	}
	/**
	 * Downloads a fixed header image into the static myBitmap and shows it scaled to the screen
	 * width; updateView is what starts it.
	 */
	class AsynCTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			URL url;
			try {
				url = new URL("http://www.newsportal.example/arabic/imgnews2/header-b.jpg");
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				// decodeStream returns null when the bytes are not a decodable image, and
				// onPostExecute treats that the same as a failed download.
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
				// The height keeps the aspect ratio: a 1000x500 image on a 720 px wide screen
				// becomes 720x360, and the float cast keeps 500*720 from being truncated before
				// the divide.
				Bitmap bmpBlurred = Bitmap.createScaledBitmap(myBitmap, screenWidth, (int) (((float) myBitmap.getHeight() * screenWidth) / myBitmap.getWidth()), false);
				mBlurredImage.setImageBitmap(bmpBlurred);
			}
		}
	}
	

	
	/**
	 * Returns the list bound in InitUi, so it is null until onActivityCreated has run; the
	 * listener setup and the refresh task cast it to PullAndLoadListView.
	 */
	@Override
	public ListView getListView() {
		return list_kurdish_cat;
	}
	@Override
	public void getSwipeItem(boolean isRight, int position) {
		if(isRight){
			MainActivity.goToFragment(Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx", "http://www.newsportal.example/arabic/manshet2.aspx", getActivity().getResources().getString(R.string.arabic_10news)));
		}else{
			MainActivity.goToFragment(Life_10newsFragment.newInstance("http://www.newsportal.example/life/manshet.aspx", "http://www.newsportal.example/life/manshet2.aspx", getActivity().getResources().getString(R.string.life_10news)));
		}
	}
	@Override
	public void onItemClickListener(ListAdapter adapter, int position) {
		Intent in=new Intent(getActivity(),Kurdish_Cat_DetailnewActivity.class);
		in.putExtra("position", position-1);
		in.putExtra("title", ""+title);
		in.putExtra("fromwhere", "sport");
		// The whole merged list travels as parcelables, so NewsEntity has to be Parcelable for the
		// intent to carry it.
		in.putParcelableArrayListExtra("lentity", listent_all);
		startActivity(in);
		
	}
	/**
	 * Pull-to-refresh fetch: it repeats the initial load's parsing and binding, but ends the
	 * refresh header instead of using the progress dialog.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
		ArrayList<NewsEntity> rows;

		@Override
		protected Void doInBackground(Void... params) {
		
			// Cancellation is checked only once, on entry; if the task is cancelled during
			// parsing, the work still finishes, but AsyncTask then calls onCancelled instead of
			// onPostExecute.
			if(!isCancelled())
			{
					Log.d("apiii", "AA "+secondurl);
					
					try {
						
								
								// The old list is cleared before it is reassigned, so if the parse
								// throws, listent is left empty rather than stale, while rows
								// stays null and listent_all keeps its rows.
								listent.clear();
								listent=Xml_Parse_Data.get_PraseData(secondurl);
								if(!headlineurl.equals("no"))
								{
									listent_header.clear();
									listent_header=Xml_Parse_Data.get_PraseData(headlineurl);
								}
								rows=new ArrayList<NewsEntity>();
								for(int i=0;i< listent_header.size();i++)
								{
									rows.add(listent_header.get(i));
								}
								for(int i=0;i< listent.size();i++)
								{
									rows.add(listent.get(i));
								}
							
						
					} catch (Exception e) {
						e.printStackTrace();

					}
			}
			

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			((PullAndLoadListView) getListView()).onRefreshComplete();
			
			Log.d("post","pp");
			// This is the same header and list binding as Asynctasker, and it runs after the pull
			// header has been reset.
			if(!headlineurl.equals("no"))
			{
				Log.d("post_in", "pp");
				try {
					rl_main_news_heads.setVisibility(View.GONE);
					txt_headernews_title.setText(""+listent_header.get(0).getTitle());
					UrlImageViewHelper.setUrlDrawable(img_head_news, listent_header.get(0).getImage(), R.drawable.photo2);
					txt_head_newsdate.setText(""+listent_header.get(0).getPubdate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else
			{
				rl_main_news_heads.setVisibility(View.GONE);
			}
			if(rows!=null)
			{
				listent_all.clear();
				listent_all.addAll(rows);
			}
			try {
				KurdishListAdapter adp = new KurdishListAdapter(getActivity(),listent_all,title,headlineurl,"other");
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
	 * Each call creates its own MediaPlayer and frees it in the completion listener, so
	 * overlapping calls play independent copies.
	 */
	protected void PlayPullToRefreshSound() {
		MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pulldownsound);
		mp.start();
		 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

           @Override
           public void onCompletion(MediaPlayer mp) {
                   mp.release();
           }

   });
	}
	
	private void showFirstDialogFragment() {

		// This avoids stacking a second intro dialog while this fragment's own one is visible.
		if (firstDialogFragment == null || !firstDialogFragment.isVisible()) {
			firstDialogFragment = new FirstDialogFragment();
			firstDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			// The dialog is shown on MainActivity.fm, the fragment manager held statically by the
			// activity.
			firstDialogFragment.show(MainActivity.fm, "FirstDialogFragment");
		}
	}
	/**
	 * A static nested class with a public no-argument constructor, so the system can re-create it;
	 * a tap on the overlay dismisses it and stores 1, which stops onActivityCreated from showing
	 * it again.
	 */
	public static class FirstDialogFragment extends DialogFragment {

		ImageView imvClose;
		TextView tvExplanation, tvAnswer;
		CheckBox checkBtnn;
		WebView answerimgs;

		public FirstDialogFragment() {
		}

		@Override
		public View onCreateView(final LayoutInflater inflater,
				final ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.show_first_time_dialog,
					container, false);
			Log.d("OnCreateViewExam", "ExamDialog");

			RelativeLayout tranview = (RelativeLayout) view
					.findViewById(R.id.tranview);

			tranview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FirstDialogFragment.this.dismiss();
					SavedSharedPrefrence preg=new SavedSharedPrefrence();
					preg.insertfirstdialog(getActivity(), 1);
				}
			});
			// The title feature has to be removed before the dialog content is set, which happens
			// after onCreateView; the transparent background lets the overlay layout show what
			// lies behind it.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			return view;
		}
	}
}
