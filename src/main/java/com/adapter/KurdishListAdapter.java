/*
 * Binds a list of NewsEntity items to list rows and lets each row be shared through Facebook,
 * Twitter or the system share chooser. getView inflates one layout that holds two alternative row
 * groups. It shows the second_ group when fromwhere is "kirmanji" and the first group otherwise,
 * and row 0 can switch to a large headline block. Share buttons call Facebookshare, TwitterShare
 * or MoreShare with the position of the clicked row. Tweeting runs on a background thread that
 * downloads the item image, re-encodes it and posts it, reporting back through a progress dialog
 * and toasts on the UI thread. mHandler is created in TwitterShare, so showToast depends on
 * TwitterShare having run first.
 */
package com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facbk.assist.FacebookEventObserver;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.facebook.FacebookFacade;
import com.nrtd.twittersh.TwitterApp;
import com.calvono.R;
import com.rendanex.NewsEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import twitter4j.StatusUpdate;

public class KurdishListAdapter extends BaseAdapter {

	private Activity activity;
	private String cat_id;

	private LayoutInflater mLayoutInflater = null;

	private String name;

	/**
	 * Holds the holder of the row most recently bound; getView reassigns it on every call, while
	 * the click listeners look items up by their captured position instead of through this field.
	 */
	private ViewHolder holder;
	boolean get = true;

	/**
	 * Backing list: getCount returns its size, and every bind and share reads from it by position,
	 * so it must not be null.
	 */
	ArrayList<NewsEntity> rssItems;

	Dialog dialog;
	ImageView img_volume_refresh;
	int start;
	int total;
	
	String title;
	/**
	 * Compared against the literal "no" in getView, where any other value turns row 0 into the
	 * large headline block; equals is called on it, so it must not be null.
	 */
	String headlineurl;
	/**
	 * Selects the row group: "kirmanji" shows the second_ views, and anything else shows the
	 * unprefixed ones; like headlineurl it must not be null.
	 */
	String fromwhere;

	public KurdishListAdapter(Activity activity, ArrayList<NewsEntity> Show,
			String next, String spare_value, String fromwhere) {

		this.activity = activity;
		this.rssItems = Show;
		this.title = next;
		this.headlineurl=spare_value;
		this.fromwhere=fromwhere;
		// One FacebookFacade is built per adapter and reused by every Facebook share from its
		// rows.
		facebook = new FacebookFacade(this.activity, APP_ID);
		mLayoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Assigned in TwitterShare, which must run before showToast posts through this handler.
	 */
	private Handler mHandler = null;
	private TwitterApp mTwitter = null;

	private ProgressDialog progressdialog = null;
	/**
	 * Written by the tweet thread, it holds the downloaded image until the image is compressed
	 * and, on success, recycled.
	 */
	private Bitmap myBitmap = null;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private FacebookFacade facebook;
	private final Handler mFacebookHandler = new Handler();

	@Override
	public int getCount() {

		return rssItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Recycles convertView through its ViewHolder tag, then picks a row group and, for row 0, the
	 * headline or the ordinary layout; listeners are attached again on every call, so a recycled
	 * row shares the item at its new position.
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// A freshly inflated view looks up every child once and stores them in its tag; a recycled
		// view reuses that holder without further lookups.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.kurdish_list_item_n,
					null);
			holder = new ViewHolder();

			holder.ln_main_cover_first_list_item = (LinearLayout) convertView
					.findViewById(R.id.ln_main_cover_first_list_item);
			
			holder.second_ln_main_cover_second_list_item = (LinearLayout) convertView
					.findViewById(R.id.second_ln_main_cover_second_list_item);
			holder.ln_main_cover_top = (LinearLayout) convertView
					.findViewById(R.id.ln_main_cover_top);
			
			holder.imgg = (ImageView) convertView
					.findViewById(R.id.img_listtshow);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txt_li_date = (TextView) convertView
					.findViewById(R.id.txt_li_detail);

			holder.list_item_fbshare = (ImageView) convertView
					.findViewById(R.id.list_item_fbshare);
			holder.list_item_twittershare = (ImageView) convertView
					.findViewById(R.id.list_item_twittershare);
			holder.list_item_moreshare = (ImageView) convertView
					.findViewById(R.id.list_item_moreshare);
			holder.txt_headernews_title = (TextView) convertView
					.findViewById(R.id.item_txt_headernews_title);
			holder.txt_head_newsdate = (TextView) convertView
					.findViewById(R.id.item_txt_head_newsdate);
			holder.img_head_news = (ImageView) convertView
					.findViewById(R.id.item_img_head_news);
			holder.rl_left_rightforshow = (RelativeLayout) convertView
					.findViewById(R.id.rl_left_rightforshow);
			holder.lnCover = (RelativeLayout) convertView
					.findViewById(R.id.kurdish_item_main);
			holder.item_rl_main_news_heads_first = (RelativeLayout) convertView
					.findViewById(R.id.item_rl_main_news_heads_first);
			
			
			holder.second_txt_title = (TextView) convertView
					.findViewById(R.id.second_txt_title);
			holder.second_txt_li_date = (TextView) convertView
					.findViewById(R.id.second_txt_li_detail);

			holder.second_list_item_fbshare = (ImageView) convertView
					.findViewById(R.id.second_list_item_fbshare);
			holder.second_list_item_twittershare = (ImageView) convertView
					.findViewById(R.id.second_list_item_twittershare);
			holder.second_list_item_moreshare = (ImageView) convertView
					.findViewById(R.id.second_list_item_moreshare);
			holder.second_txt_headernews_title = (TextView) convertView
					.findViewById(R.id.second_item_txt_headernews_title);
			holder.second_txt_head_newsdate = (TextView) convertView
					.findViewById(R.id.second_item_txt_head_newsdate);
			holder.second_imgg = (ImageView) convertView
					.findViewById(R.id.second_img_listtshow);
			holder.second_img_head_news = (ImageView) convertView
					.findViewById(R.id.second_item_img_head_news);
			holder.second_rl_left_rightforshow = (RelativeLayout) convertView
					.findViewById(R.id.second_rl_left_rightforshow);
			holder.second_lnCover = (RelativeLayout) convertView
					.findViewById(R.id.second_kurdish_item_main);
			holder.second_item_rl_main_news_heads_first = (RelativeLayout) convertView
					.findViewById(R.id.second_item_rl_main_news_heads_first);

			
			
			
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row shows the large headline layout unless no headline is given ("no").
		if (fromwhere.equals("kirmanji")) {
			// Both groups get their visibility set on every bind, because a recycled view may come
			// from the other branch with the opposite settings.
			holder.ln_main_cover_first_list_item.setVisibility(View.GONE);
			holder.second_ln_main_cover_second_list_item.setVisibility(View.VISIBLE);
			// Example: with headlineurl "no", row 0 takes the same small layout as rows 1, 2 and
			// so on; with any other value it shows the title, image and date of item 0 in the
			// headline block.
			if(position==0){
				if (!headlineurl.equals("no")) {
					holder.second_item_rl_main_news_heads_first.setVisibility(View.VISIBLE);
					holder.second_lnCover.setVisibility(View.GONE);
					holder.second_txt_headernews_title.setText("" + rssItems.get(0).getTitle());
					// FIT_XY stretches the image to the headline frame, and the drawable passed to
					// setUrlDrawable is shown until the URL image loads.
					holder.second_img_head_news.setScaleType(ImageView.ScaleType.FIT_XY);
					UrlImageViewHelper.setUrlDrawable(holder.second_img_head_news, rssItems.get(0).getImage(),R.drawable.calvono320250);
					holder.second_txt_head_newsdate.setText("" + rssItems.get(0).getPubdate());
				} else {
					holder.second_item_rl_main_news_heads_first.setVisibility(View.GONE);
					holder.second_lnCover.setVisibility(View.VISIBLE);
					UrlImageViewHelper.setUrlDrawable(holder.second_imgg, rssItems.get(position).getImage(),R.drawable.calvono120120);
					holder.second_txt_title.setText("" + rssItems.get(position).getTitle());
					holder.second_txt_li_date.setText("" + rssItems.get(position).getPubdate());
				}
			} else {
				// Headline and cover are both reset because this view may earlier have been bound
				// as row 0 with the headline showing.
				holder.second_item_rl_main_news_heads_first.setVisibility(View.GONE);
				holder.second_lnCover.setVisibility(View.VISIBLE);
				UrlImageViewHelper.setUrlDrawable(holder.second_imgg, rssItems.get(position).getImage(),R.drawable.calvono120120);
				holder.second_txt_title.setText("" + rssItems.get(position).getTitle());
				holder.second_txt_li_date.setText("" + rssItems.get(position).getPubdate());
			}
			
		} else {
			// Mirrors the "kirmanji" branch, but with the unprefixed group shown and the second_
			// group hidden.
			holder.ln_main_cover_first_list_item.setVisibility(View.VISIBLE);
			holder.second_ln_main_cover_second_list_item.setVisibility(View.GONE);
			
			if(position==0){
				if (!headlineurl.equals("no")) {
					holder.item_rl_main_news_heads_first.setVisibility(View.VISIBLE);
					holder.lnCover.setVisibility(View.GONE);
					holder.txt_headernews_title.setText("" + rssItems.get(0).getTitle());
					holder.img_head_news.setScaleType(ImageView.ScaleType.FIT_XY);
					UrlImageViewHelper.setUrlDrawable(holder.img_head_news, rssItems.get(0).getImage(),R.drawable.calvono320250);
					holder.txt_head_newsdate.setText("" + rssItems.get(0).getPubdate());
				} else {
					holder.item_rl_main_news_heads_first.setVisibility(View.GONE);
					holder.lnCover.setVisibility(View.VISIBLE);
					UrlImageViewHelper.setUrlDrawable(holder.imgg, rssItems.get(position).getImage(),R.drawable.calvono120120);
					holder.txt_title.setText("" + rssItems.get(position).getTitle());
					holder.txt_li_date.setText("" + rssItems.get(position).getPubdate());
				}
			} else {
				holder.item_rl_main_news_heads_first.setVisibility(View.GONE);
				holder.lnCover.setVisibility(View.VISIBLE);
				UrlImageViewHelper.setUrlDrawable(holder.imgg, rssItems.get(position).getImage(),R.drawable.calvono120120);
				holder.txt_title.setText("" + rssItems.get(position).getTitle());
				holder.txt_li_date.setText("" + rssItems.get(position).getPubdate());
			}
		}
		
		

		// Each listener captures the final position from this bind, so a click shares the item the
		// row currently shows.
		holder.list_item_fbshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Facebookshare(rssItems.get(position).getLink(), rssItems
						.get(position).getImage());

			}
		});

		holder.list_item_twittershare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stored in fields because, without a token, TwitterShare only starts login, and
				// mTwLoginDialogListener later posts with these values when login completes.
				linkt = rssItems.get(position).getLink();
				imageurlt = rssItems.get(position).getImage();
				TwitterShare(rssItems.get(position).getLink(), rssItems.get(
						position).getImage());

			}
		});

		holder.list_item_moreshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MoreShare(position);

			}
		});

		// The second group's buttons behave the same as the first group's; only the group left
		// visible can receive taps.
		holder.second_list_item_fbshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Facebookshare(rssItems.get(position).getLink(), rssItems
						.get(position).getImage());

			}
		});

		holder.second_list_item_twittershare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				linkt = rssItems.get(position).getLink();
				imageurlt = rssItems.get(position).getImage();
				TwitterShare(rssItems.get(position).getLink(), rssItems.get(
						position).getImage());

			}
		});

		holder.second_list_item_moreshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MoreShare(position);

			}
		});

		return convertView;
	}

	/**
	 * Puts the item's title in the subject and its link in the text of an ACTION_SEND chooser, so
	 * any app that accepts plain text can take it.
	 */
	protected void MoreShare(int position) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Clears the chosen share activity from the task when the task is reset, so relaunching
		// the app does not return into it.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		share.putExtra(Intent.EXTRA_SUBJECT, rssItems.get(position).getTitle());
		share.putExtra(Intent.EXTRA_TEXT, rssItems.get(position).getLink());

		activity.startActivity(Intent.createChooser(share, "Share via"));

	}

	private FacebookEventObserver facebookEventObserver;

	/**
	 * Publishes at once when already authorized; otherwise it authorizes first and publishes from
	 * onAuthSucceed, while onAuthFail leaves the share undone without a message.
	 */
	protected void Facebookshare(final String link, final String imgurl) {

		facebookEventObserver = FacebookEventObserver.newInstance();
		if (facebook.isAuthorized()) {

			publishMessage(link, imgurl);

		} else {
			facebook.authorize(new AuthListener() {

				@Override
				public void onAuthSucceed() {

					publishMessage(link, imgurl);

				}

				@Override
				public void onAuthFail(String error) {

				}
			});

		}

	}

	String linkt;
	String imageurlt;

	/**
	 * Creates a new Handler and TwitterApp on each call; the Handler binds to the calling thread's
	 * looper, which for these click listeners is the UI thread, so showToast messages run there.
	 */
	protected void TwitterShare(final String linkn, final String imgurln) {
		mHandler = new Handler();
		mTwitter = new TwitterApp(activity, CONSUMER_KEY, CONSUMER_SECRET);
		mTwitter.setListener(mTwLoginDialogListener);

		// With a stored token the tweet is posted now; otherwise authorize starts login, and
		// onComplete of mTwLoginDialogListener posts using linkt and imageurlt.
		if (mTwitter.hasAccessToken()) {
			postMsgOnTwitter("Shared the Link " + linkn, imgurln);
		} else {
			mTwitter.authorize();
		}

	}

	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * onError resets the stored token, so the next share starts a fresh login.
	 */
	public TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

		@Override
		public void onComplete(String value) {
			postMsgOnTwitter("Shared the Link " + linkt, imageurlt);
		}

		@Override
		public void onError(String value) {
			showToast("Twitter login failed");
			mTwitter.resetAccessToken();
		}
	};

	/**
	 * Runs the download and the post off the UI thread; the dialog is handled through
	 * runOnUiThread and toasts through mHandler.
	 */
	private void postMsgOnTwitter(final String msg, final String imgurl) {
		showProgressDialog("sending tweet..");

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Example: for link L the tweet text is "Shared the Link L", with the item image
				// attached as media further down.
				StatusUpdate status = new StatusUpdate(msg);

				URL TempUrl = null;
				try {
					TempUrl = new URL(imgurl);

					HttpURLConnection conn = (HttpURLConnection) TempUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					input = conn.getInputStream();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// BitmapFactory returns null for a null or undecodable stream, and the check below
				// turns that into a failure toast and an early return.
				myBitmap = BitmapFactory.decodeStream(input);
				try {
					if (input != null) input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (myBitmap == null) {
					hideProgressDialog();
					showToast("Failed to Tweet");
					return;
				}

				// The bitmap is re-encoded as PNG in memory, where the quality value 100 has no
				// effect, and is handed to twitter4j as a stream under the given media name.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				InputStream bis = new ByteArrayInputStream(byteArray);
				status.setMedia("newyear", bis);

				try {
					// On success the bitmap is recycled and the field cleared to free its pixel
					// memory before the success toast.
					mTwitter.updateStatus(status);
					hideProgressDialog();
					myBitmap.recycle();
					myBitmap = null;

					showToast("Posted successfully.");
				} catch (Exception e) {
					hideProgressDialog();
					showToast("Failed to Tweet");
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Stream of the image download, opened and closed within the tweet thread's run.
	 */
	InputStream input;

	/**
	 * Lets the tweet thread show toasts by posting them to the Handler created in TwitterShare.
	 */
	private void showToast(final String msg) {
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows a non-cancelable progress dialog on the UI thread; RunShowLoader creates no new dialog
	 * if one is already showing.
	 */
	public void showProgressDialog(final String msg) {
		activity.runOnUiThread(new RunShowLoader(msg, false));

	}

	/**
	 * Dismisses on the UI thread and nulls the field in every case, so the next showProgressDialog
	 * builds a new dialog.
	 */
	public void hideProgressDialog() {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				try {
					if (progressdialog != null && progressdialog.isShowing()) {
						progressdialog.dismiss();

					}
					progressdialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
	}

	class RunShowLoader implements Runnable {
		private String strMsg;
		private boolean isCancalable;

		public RunShowLoader(final String strMsg, final boolean isCancalable) {
			this.strMsg = strMsg;
			this.isCancalable = isCancalable;
		}

		public void run() {
			try {
				// Example: a dialog that was dismissed without being nulled is not showing, so a
				// new one is created and replaces it; if show throws, the field is left null.
				if (progressdialog == null
						|| (progressdialog != null && !progressdialog
								.isShowing())) {
					progressdialog = ProgressDialog
							.show(activity, "", strMsg);
					progressdialog.setCancelable(isCancalable);
				}
			} catch (Exception e) {
				progressdialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes a fixed message, the item's link in two argument positions and its image URL to the
	 * FacebookFacade.
	 */
	private void publishMessage(String link, String imgurl) {
		facebook.publishMessage("Read this news", null, link, link, imgurl);
	}

	/**
	 * Caches one inflated row's child views: the unprefixed fields belong to the first row group,
	 * and the second_ fields to the group used for "kirmanji".
	 */
	private class ViewHolder {

		LinearLayout ln_main_cover_first_list_item,second_ln_main_cover_second_list_item,second_ln_main_cover_first_list_item;
		LinearLayout ln_main_cover_top,second_second_ln_main_cover_second_list_item,second_ln_main_cover_top;
		public ImageView imgg, list_item_fbshare, list_item_twittershare,
				list_item_moreshare, img_head_news,second_imgg, second_list_item_fbshare, second_list_item_twittershare,
				second_list_item_moreshare, second_img_head_news;
		public TextView txt_title, txt_li_date, txt_headernews_title,
				txt_head_newsdate,second_txt_title, second_txt_li_date, second_txt_headernews_title,
				second_txt_head_newsdate;
		public RelativeLayout lnCover,second_lnCover;
		public RelativeLayout rl_main_news_heads,second_rl_main_news_heads;
		public RelativeLayout item_rl_main_news_heads_first,second_item_rl_main_news_heads_first;
		RelativeLayout rl_left_rightforshow,second_rl_left_rightforshow;

	}

}
