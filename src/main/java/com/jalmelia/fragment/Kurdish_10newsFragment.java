/*
 * Shows a pull-to-refresh list of news entries parsed from one or two XML feeds, and a left swipe
 * switches to the Arabic counterpart screen. onActivityCreated restores the URLs and title,
 * configures the shared header in MainActivity, and binds views from the activity layout. It then
 * scales the swipe thresholds to screen density and starts Asynctasker when a network is
 * available. Asynctasker and PullToRefreshDataTask parse the second feed, plus the headline feed
 * unless headlineurl is "no", on a background thread. On the UI thread they copy the merged rows
 * into listent_all, which is shared by the list adapter and the detail activity started on item
 * click.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
 * The URLs and title are held in fields and arguments set by the three-argument constructor; the
 * no-argument constructor leaves the fields null, and onActivityCreated takes them from the
 * arguments.
 */
@SuppressLint("ValidFragment")
public class Kurdish_10newsFragment extends SwipeListViewFragmentnew implements OnClickListener{
	
	public static String TAG = FirstFragment.class.getName();
	PullAndLoadListView list_kurdish_cat;
	RelativeLayout layout_main;
	RelativeLayout rl_main_news_heads;
	TextView txt_headernews_title,txt_head_newsdate;
	ImageView img_head_news;
	RssFeed feed = null;
	ArrayList<NewsEntity> listent_all = new ArrayList<NewsEntity>();
	ProgressDialog progress_dialog;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * These defaults are distances and speeds at 160 dpi; ApplyGesture overwrites all three with
	 * values scaled to the device density.
	 */
	private int SWIPE_MIN_DISTANCE = 120;
	private int SWIPE_MAX_OFF_PATH = 250;
	private int SWIPE_THRESHOLD_VELOCITY = 200;
	FirstDialogFragment firstDialogFragment;
	
	private static final String BLURRED_IMG_PATH = "blurred_imagesec.png";
	private static final int TOP_HEIGHT = 200;
	private View headerView;
	private ImageView mBlurredImage;
	private float alpha;
	int screenWidth;
	/**
	 * Static, so every instance shares it; AsynCTask writes it on a background thread and reads it
	 * back in onPostExecute on the UI thread.
	 */
	static Bitmap myBitmap = null;

	public Kurdish_10newsFragment(){}
	
   String headlineurl,secondurl,title;
   public Kurdish_10newsFragment(String headlineurl,String secondurl,String title){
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
		// InitUi finds the views through the activity rather than this inflated view, which works
		// because it runs in onActivityCreated, after this view has been attached.
		return inflater.inflate(R.layout.news_list10, container, false);
	}
	
	public static Fragment newInstance(String headlineurl,String secondurl,String title) {
		return new Kurdish_10newsFragment(headlineurl,secondurl,title);
	}
	
	ArrayList<NewsEntity> rssItems = new ArrayList<NewsEntity>();
	/**
	 * listent holds the regular feed and listent_header the headline feed; both fields are
	 * replaced by the parser's returned lists inside background tasks.
	 */
	ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> listent_header = new ArrayList<NewsEntity>();
	ArrayList<NewsEntityHeader> listent_main = new ArrayList<NewsEntityHeader>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(headlineurl == null){
			headlineurl = getArguments().getString("headlineurl");
			secondurl = getArguments().getString("secondurl");
			title = getArguments().getString("title");
		}
		MainActivity.setTitle("Kurdish");
		MainActivity.setSubTitle("Kurdish News");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().get_firstheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().get_SubheaderChangeFlag().setBackgroundResource(R.drawable.kurdish_flag_header);
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_CalvonoBack().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.goToFragment(RadioFragment.newInstance());
					}
				});
		
		mBlurredImage = (ImageView)getActivity().findViewById(R.id.blurred_image);
		
		SavedSharedPrefrence preg=new SavedSharedPrefrence();
		int firsttime=preg.getfirsttimedialog(getActivity());
		// A stored value of 0 means the intro dialog has never been dismissed; FirstDialogFragment
		// stores 1 when it is tapped.
		if(firsttime==0){
			showFirstDialogFragment();
		}
		
		screenWidth = ImageUtils.getScreenWidth(getActivity());
		// InitUi must run first: ApplyGesture attaches listeners to layout_main, and the check
		// below uses rl_main_news_heads.
		InitUi();
		ApplyGesture();
		
		// The literal "no" marks the absence of a headline feed; the tasks test for the same value
		// before parsing headlineurl.
		if(!headlineurl.equals("no")){
			Log.d("post_in", "pp");
			rl_main_news_heads.setVisibility(View.VISIBLE);
		} 
		else{
			rl_main_news_heads.setVisibility(View.GONE);
		}
		
		MainActivity.getHeader().get_firstheader().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.goToFragment(KurdishCategoryFragment.newInstance());
			}
		});
		
		((PullAndLoadListView) getListView()).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull starts a new task, whose onPostExecute calls onRefreshComplete to
				// close the refresh header.
				new PullToRefreshDataTask().execute();
			}
		});
		
		((PullAndLoadListView) getListView()).setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
			public void onLoadMore() {
				((PullAndLoadListView) getListView()).onLoadMoreComplete();
			}
		});
		
		
		// With no network, nothing is fetched and the list keeps whatever it already shows, which
		// is nothing on first display.
		if(!Utils.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "Connection is not available", Toast.LENGTH_LONG).show();
		}else{
			new Asynctasker().execute();
		}
	}
		
		private void ApplyGesture() {
			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			// Converts 160-dpi units to pixels and adds 0.5 so the int cast rounds to nearest; at
			// 320 dpi the thresholds become 240, 500 and 400 px, and at 240 dpi 180, 375 and 300.
			SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
			SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
			SWIPE_THRESHOLD_VELOCITY = (int) (200.0f
					* dm.densityDpi / 160.0f + 0.5);
			gestureDetector = new GestureDetector(getActivity(),
					new MyGestureDetector());
			gestureListener = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch on layout_main goes through the detector; onFling returns false,
					// so flings are not reported as consumed.
					return gestureDetector.onTouchEvent(event);
				}
			};
			
			layout_main.setOnClickListener(this);
			layout_main.setOnTouchListener(gestureListener);
		}

		/**
		 * A fling counts only if its vertical drift stays within SWIPE_MAX_OFF_PATH; a leftward
		 * move (start x minus end x) longer than SWIPE_MIN_DISTANCE and faster than
		 * SWIPE_THRESHOLD_VELOCITY opens the Arabic list, and any exception is swallowed.
		 */
		class MyGestureDetector extends SimpleOnGestureListener {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				try {
					if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
						return false;
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

						MainActivity.goToFragment(Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx","http://www.newsportal.example/arabic/manshet2.aspx",getActivity().getResources().getString(R.string.arabic_10news)));
						
					} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						// a swipe to the right does nothing
					}
				} catch (Exception e) {
					// nothing
				}
				return false;
			}
		}
		
		private void InitUi(){
			// Looked up in the activity's view hierarchy, so this must be called after the
			// fragment's layout is attached.
			list_kurdish_cat = (PullAndLoadListView)getActivity().findViewById(R.id.tenlist_kurdish_cat);
			txt_headernews_title = (TextView)getActivity().findViewById(R.id.tentxt_headernews_title);
			txt_head_newsdate = (TextView)getActivity().findViewById(R.id.tentxt_head_newsdate);
			img_head_news = (ImageView)getActivity().findViewById(R.id.tenimg_head_news);
			rl_main_news_heads = (RelativeLayout)getActivity().findViewById(R.id.tenrl_main_news_heads);
			layout_main = (RelativeLayout)getActivity().findViewById(R.id.tenlayout_main_kurdishcatlist);
		}
		
		class Asynctasker extends AsyncTask<String, String, String> {
			/**
			 * Stays null if parsing throws before it is assigned, which tells onPostExecute to
			 * keep the previous listent_all contents.
			 */
			ArrayList<NewsEntity> rows;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is not cancelable, so it blocks the screen until onPostExecute hides
				// it.
				showProgDialog();
			}

			@SuppressWarnings({ "unchecked", "unused" })
			@Override
			protected String doInBackground(String... params) {

				Log.d("baclkkk", "pp" + secondurl + "K");
				Log.d("apiii", "AA " + secondurl);
				
				try {
					
					listent.clear();
					listent = Xml_Parse_Data.get_PraseData(secondurl);
					// When headlineurl is "no", listent_header is left as it was, empty on first
					// load, so only the regular entries end up in rows.
					if(!headlineurl.equals("no")){
						listent_header.clear();
						listent_header = Xml_Parse_Data.get_PraseData(headlineurl);
					}
					rows = new ArrayList<NewsEntity>();
					
					// Headline entries go first and the regular entries follow, so the combined
					// list starts with the headlines; onPostExecute moves the rows into
					// listent_all on the UI thread.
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

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				hideProgDialog();
				
				 Log.d("post", "pp");
				 // The header shows the first headline entry; an empty headline list makes get(0)
				 // throw, and the catch below just logs it.
				 if(!headlineurl.equals("no")){
					 Log.d("post_in", "pp");
						try
						{
							rl_main_news_heads.setVisibility(View.GONE);
							txt_headernews_title.setText(""+listent_header.get(0).getTitle());
							UrlImageViewHelper.setUrlDrawable(img_head_news,listent_header.get(0).getImage(),R.drawable.photo2);
							txt_head_newsdate.setText(""+listent_header.get(0).getPubdate());

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					 
					
				 }else{
					 rl_main_news_heads.setVisibility(View.GONE);
				 }
				 
				 // Copying into the existing list instead of replacing it keeps listent_all the
				 // same object that is later handed to the detail activity.
				 if(rows != null){
					 listent_all.clear();
					 listent_all.addAll(rows);
				 }
				 try{
				
					 // The adapter gets listent_all itself, so list positions and the list sent on
					 // item click refer to the same entries.
					 KurdishListAdapter adp = new KurdishListAdapter(getActivity(),listent_all,title,headlineurl,"other");
					 list_kurdish_cat.setAdapter(adp);
				 }
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		private void showProgDialog() {
			progress_dialog = null;
			// Holo light theme on API 11 and later; earlier versions get the default dialog theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progress_dialog = new ProgressDialog(getActivity(),
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				progress_dialog = new ProgressDialog(getActivity());
			}
			progress_dialog.setMessage("Loading..");
			progress_dialog.setCancelable(false);
			progress_dialog.show();
		}

		private void hideProgDialog() {
			// Dismisses only a dialog that exists and is still on screen.
			if (progress_dialog != null && progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		}
		
		@Override
		public void onClick(View v) {
			
		}

		@Override
		public ListView getListView() {
			// The base class reaches the list through this override; it returns null until InitUi
			// has run.
			return list_kurdish_cat;
		}

		@Override
		public void getSwipeItem(boolean isRight, int position) {
			// A left swipe over a list item opens the same Arabic list as the fling on
			// layout_main; a right swipe does nothing.
			if (!isRight) {
				MainActivity.goToFragment(Arabic_10newsFragment.newInstance("http://www.newsportal.example/arabic/manshet.aspx","http://www.newsportal.example/arabic/manshet2.aspx",getActivity().getResources().getString(R.string.arabic_10news)));
			}
		}

		@Override
		public void onItemClickListener(ListAdapter adapter, int position) {
			Intent in= new Intent(getActivity(),Kurdish_Cat_DetailnewActivity.class);
			// Subtracting one offsets the list's leading header row, so list position 1 maps to
			// entry 0 of listent_all.
			in.putExtra("position",position-1);
			in.putExtra("title",""+title);
			in.putExtra("fromwhere", "kurdish");
			// The whole list goes along as a Parcelable extra, so the detail screen receives every
			// entry plus the index of the tapped one.
			in.putParcelableArrayListExtra("lentity", listent_all);
			startActivity(in);
		}
		
		private void updateView(int screenWidth) {
			// Starts AsynCTask, which downloads one fixed image and scales it to the screenWidth
			// field.
			new AsynCTask().execute();
		}
		
		private void showFirstDialogFragment() {
			// Avoids stacking a second intro dialog while this fragment's own one is on screen.
			if (firstDialogFragment==null || !firstDialogFragment.isVisible()) {
				firstDialogFragment = new FirstDialogFragment();
				firstDialogFragment.setStyle(DialogFragment.STYLE_NORMAL,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				// Shown through MainActivity's fragment manager under a fixed tag.
				firstDialogFragment.show(MainActivity.fm, "FirstDialogFragment");
			}
		}
		


		/**
		 * Downloads one image into the static myBitmap; an IOException sets it to null so
		 * onPostExecute leaves the image view unchanged.
		 */
		class AsynCTask extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			

			@Override
			protected String doInBackground(String... params) {
				 
				try {
					String imageUrl = "http://www.newsportal.example/arabic/imgnews2/photo1042-13-b.jpg";
					
					URL url = new URL(imageUrl);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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

									// scale to screen width, keeping the aspect ratio
									Bitmap bmpBlurred = Bitmap.createScaledBitmap(
											myBitmap, screenWidth,
							                (int) ((float) myBitmap.getHeight() * screenWidth / myBitmap.getWidth()),
							                false);
									
									mBlurredImage.setImageBitmap(bmpBlurred);
								}
	
			}

		}
		
		/**
		 * Static with a public no-argument constructor so the framework can re-create it on its
		 * own.
		 */
		public static class FirstDialogFragment extends DialogFragment {
			TextView tvExplanation, tvAnswer;
			ImageView imvClose;
			WebView answerimgs;
			CheckBox checkBtnn;

			public FirstDialogFragment() {
				// Empty constructor required for DialogFragment
			}

			@Override
			public View onCreateView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState) {
				View view = inflater.inflate(
						R.layout.show_first_time_dialog, container, false);
				
				Log.d("OnCreateViewExam", "ExamDialog");

				RelativeLayout tranview = (RelativeLayout) view.findViewById(R.id.tranview);
				tranview.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the overlay dismisses the dialog and stores 1, so
						// onActivityCreated will not show it again.
						dismiss();
						SavedSharedPrefrence preg=new SavedSharedPrefrence();
						preg.insertfirstdialog(getActivity(),1);
					}
				});

				// The title bar is removed and the window background made transparent, so only the
				// inflated layout is visible.
				getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
				getDialog().getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				return view;
			}

		}
		
		protected void PlayPullToRefreshSound() {
			// A new player is created per call; the completion listener releases it once playback
			// ends, so each player frees itself.
			MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pulldownsound);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		}
		
		/**
		 * Repeats Asynctasker's fetch and merge without the progress dialog, because the
		 * pull-to-refresh header already shows progress.
		 */
		private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
			ArrayList<NewsEntity> rows;

			@SuppressWarnings("unchecked")
			@Override
			protected Void doInBackground(Void... params) {
				// Skips the network work entirely when the task was cancelled before it started.
				if (!isCancelled()) {

					Log.d("apiii", "AA " + secondurl);
					
					try {
						
						listent.clear();
						listent = Xml_Parse_Data.get_PraseData(secondurl);
						if(!headlineurl.equals("no")){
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

				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				((PullAndLoadListView) getListView()).onRefreshComplete();
				 Log.d("post", "pp");
				 if(!headlineurl.equals("no")){
					 Log.d("post_in", "pp");
						try
						{
							rl_main_news_heads.setVisibility(View.GONE);
							txt_headernews_title.setText(""+listent_header.get(0).getTitle());
							UrlImageViewHelper.setUrlDrawable(img_head_news,listent_header.get(0).getImage(),R.drawable.photo2);
							txt_head_newsdate.setText(""+listent_header.get(0).getPubdate());

						}
						catch (Exception e) {
							e.printStackTrace();
						}
					 
					
				 }else{
					 rl_main_news_heads.setVisibility(View.GONE);
				 }
				 
				 // A null rows value means parsing failed, so the list keeps showing the previous
				 // entries.
				 if(rows != null){
					 listent_all.clear();
					 listent_all.addAll(rows);
				 }
				 try{
					 KurdishListAdapter adp = new KurdishListAdapter(getActivity(),listent_all,title,headlineurl,"other");
					 list_kurdish_cat.setAdapter(adp);
				 }
					catch (Exception e) {
						e.printStackTrace();
						
					}

				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {
				((PullAndLoadListView) getListView()).onLoadMoreComplete();
			}
		}
		
}
