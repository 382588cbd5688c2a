/*
 * Shows one news item out of a list passed in the launching Intent: its title, date and image, the
 * item's link in a WebView, and body text scraped from that same link. The shared field position
 * indexes rssItems. Previous and Next buttons, horizontal swipes and the back key all move
 * position, roll it back when there is no network, refresh the header views, set secondurl and
 * start an AsyncTask. That task fetches secondurl with Jsoup and stores the body HTML in secfinal
 * for onPostExecute to render. Sharing goes to Facebook, to Twitter (which downloads the item
 * image on a worker thread) or to the system chooser, and full-screen web video swaps the page
 * layout for customViewContainer.
 */
package com.calvono;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facbk.assist.FacebookEventObserver;
import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.facebook.FacebookFacade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nrtd.twittersh.TwitterApp;
import com.jalmelia.fragment.FirstFragment;
import com.utils.Utils;
import com.rendanex.NewsEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import twitter4j.StatusUpdate;

/**
 * Registered as the click listener of the main layout in ApplyGesture; its onClick has no body, so
 * swipes there are handled by the touch listener alone.
 */
public class Kurdish_Cat_DetailnewActivity extends Activity implements
        OnClickListener {
    TextView txt_detail_title, txt_detail_date, txt_detail_news_detail,
            txt_subheaderdett, header_tv_title_det;
    ImageView img_detail_news, img_detail_fb, img_detail_twitter,
            img_detail_more, img_back_calvono_det, imageVie_previousn,
            imageVi_nextnk,img_volume_refresh;

    public static String TAG = FirstFragment.class.getName();
    /**
     * Link and image URL of the item that was current when Twitter was tapped; the login listener
     * reads these, so a post made after authorization uses that item even if position has moved
     * since.
     */
    String linknt, urlnt;

    // Twitter
    private Handler mHandler = null;
    private TwitterApp mTwitter = null;
    private ProgressDialog progressdialog = null;
    InputStream input;
    private Bitmap myBitmap = null;
    String title;
    /**
     * Index into rssItems of the item on screen; every navigation path below keeps it within 0 to
     * size minus 1 and restores it when it cannot load the new item.
     */
    int position;
    private FacebookEventObserver facebookEventObserver;
    private final Handler mFacebookHandler = new Handler();
    private FacebookFacade facebook;
    ArrayList<NewsEntity> rssItems;
    /**
     * The same placeholder drawable covers loading, failure and an empty URI; images are cached in
     * memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.calvono320250)
            .showImageOnFail(R.drawable.calvono320250)
            .showImageForEmptyUri(R.drawable.calvono320250).cacheInMemory(true)
            .cacheOnDisc(true).build();
    /**
     * secondurl is the page the scraping tasks fetch, secfinal the body HTML they extract,
     * fromwhere picks the title alignment in InitUi; secfinal stays null until a task has run.
     */
    String secondurl, finalvlaue, fromwhere, secfinal;
    int pos;
    private WebView webView;
    ArrayList<NewsEntity> listent = new ArrayList<NewsEntity>();
    LinearLayout detailwebviewmaing, kurdish_detail_ln_mainknn;
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    ImageLoaderConfiguration config;
    ImageLoader imageloader;
    Dialog dialog;
    /**
     * Distances are in MotionEvent pixels and velocity in pixels per second; e.g. a fling from
     * x=400 to x=250 with 80 px vertical drift and velocityX -900 passes all three (150>120,
     * 80<250, 900>200) and shows the next item.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    /**
     * Non-null exactly while a full-screen view from the WebView is shown; customViewCallback must
     * be told when that view is removed.
     */
    private View mCustomView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Order matters: fromwhere is read before InitUi, which calls equals on it, and InitUi must
     * find the views before any text is set; rssItems must be non-null and hold index position, or
     * the get calls throw.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kurdish_detail);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                Kurdish_Cat_DetailnewActivity.this).build();
        // The loader singleton needs a configuration before the displayImage calls below.
        ImageLoader.getInstance().init(config);

        imageloader = ImageLoader.getInstance();
        imageloader.init(config);

        facebook = new FacebookFacade(this, "YOUR_FACEBOOK_APP_ID");
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        position = intent.getIntExtra("position", 0);
        rssItems = intent.getParcelableArrayListExtra("lentity");
        fromwhere = intent.getStringExtra("fromwhere");
        InitUi();
        secondurl = rssItems.get(position).getLink();
        title = intent.getStringExtra("title");
        txt_subheaderdett.setText("" + title);
        txt_detail_title.setText("" + rssItems.get(position).getTitle());
        txt_detail_date.setText("" + rssItems.get(position).getPubdate());
        // secfinal is still null here because no scraping task has started yet, so the body text
        // stays empty on first display.
        if (secfinal != null) {
            txt_detail_news_detail.setText(Html.fromHtml(secfinal));
        }
        imageloader.displayImage(rssItems.get(position).getImage(),
                img_detail_news, options);
        txt_detail_title.setText("" + rssItems.get(position).getTitle());
        txt_detail_date.setText("" + rssItems.get(position).getPubdate());

        webView = (WebView) findViewById(R.id.web_termslayoutnk);

        mWebViewClient = new myWebViewClient();
        webView.setWebViewClient(mWebViewClient);

        mWebChromeClient = new myWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSaveFormData(true);
        // The page for the opening item loads here, but no scraping task is started, so the body
        // TextView fills only after a navigation.
        webView.loadUrl(secondurl);

        // Both need the views found by InitUi.
        ApplyGesture();

        InitAction();

    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Defers to the default WebViewClient behaviour, which returns false, so link clicks load
     * inside this WebView rather than in another app.
     */
    class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class myWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        /**
         * The orientation argument is dropped and handling goes to the two-argument overload.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation,
                                     CustomViewCallback callback) {
            onShowCustomView(view, callback);


        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The page layout is hidden and the container shown in its place; the callback is kept
            // so onHideCustomView can report the removal.
            mCustomView = view;
            detailwebviewmaing.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        /**
         * The progress view is inflated once and reused for later videos.
         */
        @Override
        public View getVideoLoadingProgressView() {

            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(Kurdish_Cat_DetailnewActivity.this);
                mVideoProgressView = inflater.inflate(
                        R.layout.video_progress, null);
            }
            return mVideoProgressView;

        }

        /**
         * Returns early when nothing is shown, so a second call from onStop or the back key does
         * nothing.
         */
        @Override
        public void onHideCustomView() {

            super.onHideCustomView();
            if (mCustomView == null)
                return;
            detailwebviewmaing.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeView(mCustomView);
            // The WebView is told the view is gone before the reference is cleared, which makes
            // inCustomView false again.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own processing together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaves full-screen before the activity stops, restoring the normal layout.
        if (inCustomView()) {
            hideCustomView();
        }

    }

    // Action
    private void InitAction() {
        // Previous
        imageVie_previousn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // position moves first so the views below read the new item; e.g. at 3 with no
                // connection it goes to 2, a toast shows and it returns to 3, leaving the screen
                // unchanged.
                if (position > 0){
                    position--;
                    if (!Utils.isNetworkAvailable(Kurdish_Cat_DetailnewActivity.this)) {
                        Toast.makeText(Kurdish_Cat_DetailnewActivity.this,
                                "Connection is not available", Toast.LENGTH_LONG).show();
                        position++;
                    } else {
                        imageloader.displayImage(rssItems.get(position).getImage(), img_detail_news, options);
                        txt_detail_title.setText(""
                                + rssItems.get(position).getTitle());
                        txt_detail_date.setText(""
                                + rssItems.get(position).getPubdate());
                        secondurl = rssItems.get(position).getLink();
                        webView.loadUrl(secondurl);
                        // Each tap starts a new task; it reads secondurl when it runs in the
                        // background and position again in onPostExecute.
                        new Asynctaskernextprev().execute();
                    }
                }

            }
        });
        // Next
        imageVi_nextnk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bound check: with 5 items and position 4, 4 > 4 is false, so Next does nothing
                // on the last item.
                if (rssItems.size() -1 > position) {
                    position++;
                    if (!Utils.isNetworkAvailable(Kurdish_Cat_DetailnewActivity.this)) {
                        Toast.makeText(Kurdish_Cat_DetailnewActivity.this,
                                "Connection is not available", Toast.LENGTH_LONG).show();
                        position--;
                    } else {
                        imageloader.displayImage(rssItems.get(position).getImage(), img_detail_news, options);
                        txt_detail_title.setText(""
                                + rssItems.get(position).getTitle());
                        txt_detail_date.setText(""
                                + rssItems.get(position).getPubdate());
                        secondurl = rssItems.get(position).getLink();
                        webView.loadUrl(secondurl);
                        new Asynctaskernextprev().execute();
                    }
                }

            }
        });
        // Back Btn
        img_back_calvono_det.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Facebook
        img_detail_fb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes link and image from the item current at the time of the tap.
                Facebookshare(rssItems.get(position).getLink(), rssItems
                        .get(position).getImage());
            }
        });
        // Twitter
        img_detail_twitter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stored before TwitterShare so the login listener can post this item after
                // authorization.
                linknt = rssItems.get(position).getLink();
                urlnt = rssItems.get(position).getImage();

                TwitterShare(rssItems.get(position).getLink(), rssItems
                        .get(position).getImage());
            }
        });
        // More
        img_detail_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MoreShare();
            }
        });
    }

    /**
     * Must run after fromwhere is read from the Intent; a missing fromwhere extra makes the equals
     * call throw.
     */
    private void InitUi() {
        txt_detail_title = (TextView) findViewById(R.id.txt_detail_title);
        txt_detail_date = (TextView) findViewById(R.id.txt_detail_date);
        txt_detail_news_detail = (TextView) findViewById(R.id.txt_detail_news_detail);
        txt_subheaderdett = (TextView) findViewById(R.id.txt_subheaderdett);
        img_detail_news = (ImageView) findViewById(R.id.img_detail_news);
        img_detail_fb = (ImageView) findViewById(R.id.img_detail_fb);
        img_detail_twitter = (ImageView) findViewById(R.id.img_detail_twitter);
        img_detail_more = (ImageView) findViewById(R.id.img_detail_more);
        img_back_calvono_det = (ImageView) findViewById(R.id.img_back_calvono_det);
        imageVie_previousn = (ImageView) findViewById(R.id.imageVie_previousnn);
        imageVi_nextnk = (ImageView) findViewById(R.id.imageVi_nextnkn);
        detailwebviewmaing = (LinearLayout) findViewById(R.id.detailwebviewmaing);
        kurdish_detail_ln_mainknn = (LinearLayout) findViewById(R.id.kurdish_detail_ln_mainknn);
        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
        Log.d("where", "AA " + fromwhere);
        // Kirmanji is written left to right, the other dialects right to left
        if (fromwhere.equals("kirmanji")) {
            txt_detail_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            txt_detail_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    /**
     * The title goes in as subject and the link as text; createChooser lets the user pick any app
     * that accepts plain text.
     */
    protected void MoreShare() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, rssItems.get(position)
                .getTitle());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, rssItems.get(position)
                .getLink());
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Publishes at once when authorized, otherwise only after a successful authorization; a failed
     * authorization does nothing visible.
     */
    protected void Facebookshare(String link, String imgurl) {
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

    /**
     * A new TwitterApp and listener are set up on every tap; with a token the post goes out
     * directly, otherwise authorize runs and mTwLoginDialogListener posts using linknt and urlnt.
     */
    protected void TwitterShare(String linkn, String imgurln) {
        mHandler = new Handler();
        mTwitter = new TwitterApp(Kurdish_Cat_DetailnewActivity.this,
                "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter.setListener(mTwLoginDialogListener);
        if (mTwitter.hasAccessToken()) {
            postMsgOnTwitter("Shared the Link " + linkn, imgurln);
        } else {
            mTwitter.authorize();
        }
    }

    public TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
        @Override
        public void onComplete(String value) {
            // Uses the stored linknt and urlnt, since this callback has no access to the tapped
            // item.
            postMsgOnTwitter("Shared the Link " + linknt, urlnt);
        }

        @Override
        public void onError(String value) {
            // Runs through mHandler, which TwitterShare created before authorize could trigger
            // this.
            showToast("Twitter login failed");
            mTwitter.resetAccessToken();
        }
    };

    /**
     * The dialog shows first, then a worker thread downloads the image, attaches it and posts;
     * every exit path hides the dialog and posts a toast back through mHandler.
     */
    private void postMsgOnTwitter(final String msg, final String imgurl) {
        showProgressDialog("sending tweet..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusUpdate status = new StatusUpdate(msg);
                URL url = null;
                try {
                    url = new URL(imgurl);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    input = connection.getInputStream();

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A missing, unreachable or undecodable image gives no bitmap and ends the attempt
                // with a failure toast.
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
                // The bitmap is re-encoded to bytes so setMedia gets a fresh in-memory stream,
                // because the network stream was read and closed above; PNG is lossless, so the
                // quality of 100 has no effect.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
                status.setMedia("newyear", bis);

                try {

                    mTwitter.updateStatus(status);
                    hideProgressDialog();
                    // The bitmap is recycled only after updateStatus has consumed its bytes.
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
     * Lets the worker thread show a toast, because the Runnable runs on the thread that owns
     * mHandler, the UI thread.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Kurdish_Cat_DetailnewActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgressDialog(String msg) {
        // Always non-cancelable; runOnUiThread makes it callable from the tweet thread.
        runOnUiThread(new RunShowLoader(msg, false));
    }

    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                    }
                    // Cleared even when not showing, so the next showProgressDialog creates a new
                    // dialog.
                    progressdialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class RunShowLoader implements Runnable {
        private String strMsg;
        private boolean isCancalable;

        public RunShowLoader(String strMsg, boolean isCancalable) {
            this.strMsg = strMsg;
            this.isCancalable = isCancalable;
        }

        public void run() {
            try {
                // A new dialog is created only when none is showing, so repeated calls never stack
                // dialogs.
                if ((progressdialog == null)
                        || (progressdialog != null && !progressdialog
                        .isShowing())) {
                    progressdialog = ProgressDialog.show(
                            Kurdish_Cat_DetailnewActivity.this, "", strMsg);
                    progressdialog.setCancelable(isCancalable);
                }
            } catch (Exception e) {
                // A failed show leaves no half-made dialog for hideProgressDialog to dismiss.
                progressdialog = null;
                e.printStackTrace();
            }
        }
    }

    // Facebook
    private void publishMessage(final String link, final String imgurl) {
        // Fixed message text, the item link passed in two argument slots, null in the second slot
        // and the image URL.
        facebook.publishMessage("Read this news", null, link,
                link, imgurl);
    }

    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Keep link navigation inside the WebView instead of a browser
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
            }

        });

        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        // Load the url

        webView.loadUrl(url);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Full-screen video is closed first, then WebView history is used, and only without either
        // does the default back action finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;

            }

            // The WebView's own history supplies the previous page; the header, image and extracted
            // text follow to the item whose link that page is, as Previous, Next and swipes all
            // add pages to that history.
            if ((mCustomView == null) && webView.canGoBack()) {
                WebBackForwardList history = webView.copyBackForwardList();
                // canGoBack guarantees current index is at least 1, so index minus 1 is a valid
                // entry; its original URL is compared with item links.
                String backurl = history.getItemAtIndex(history.getCurrentIndex() - 1).getOriginalUrl();
                webView.goBack();
                int back = position;
                // The last matching item wins when links repeat; with no match back stays equal to
                // position and only the page goes back. E.g. history [link of item 0, link of item
                // 2] at index 1 moves position from 2 to 0.
                for (int i = 0; i < rssItems.size(); i++) {
                    if (backurl.equals(rssItems.get(i).getLink())) {
                        back = i;
                    }
                }
                if (back != position) {

                    int was = position;
                    position = back;
                    // The page has already gone back at this point; without a connection only
                    // position is restored, so the header views keep showing the same item.
                    if (!Utils.isNetworkAvailable(Kurdish_Cat_DetailnewActivity.this)) {
                        Toast.makeText(Kurdish_Cat_DetailnewActivity.this,
                                "Connection is not available", Toast.LENGTH_LONG).show();
                        position = was;
                    } else {
                        imageloader.displayImage(rssItems.get(position).getImage(), img_detail_news, options);
                        txt_detail_title.setText(""
                                + rssItems.get(position).getTitle());
                        txt_detail_date.setText(""
                                + rssItems.get(position).getPubdate());
                        secondurl = rssItems.get(position).getLink();
                        // No loadUrl here, since goBack already loads the page.
                        new Asynctaskernextprev().execute();
                    }

                }

                // Consumes the key so the activity stays open while history remains.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    // Gesture
    private void ApplyGesture() {
        // gesture detection
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        // Every touch on the main layout goes to the detector, which calls onFling when a fling
        // ends.
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        // A click listener makes the layout clickable, so it keeps receiving the later events of a
        // gesture even when the detector does not claim the down event.
        kurdish_detail_ln_mainknn.setOnClickListener(this);
        kurdish_detail_ln_mainknn.setOnTouchListener(gestureListener);
    }

    // Click Event
    @Override
    public void onClick(View v) {

    }

    // Gesture
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                // A fling that drifts more than 250 px vertically is treated as a scroll, not a
                // swipe.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A right-to-left swipe moves to the next item, with the same bound and
                    // network rollback as the Next button.
                    if (rssItems.size() - 1 > position) {
                        position++;
                        if (!Utils.isNetworkAvailable(Kurdish_Cat_DetailnewActivity.this)) {
                            Toast.makeText(Kurdish_Cat_DetailnewActivity.this,
                                    "Connection is not available", Toast.LENGTH_LONG).show();
                            position--;
                        } else {
                            imageloader.displayImage(rssItems.get(position).getImage(),
                                    img_detail_news, options);
                            txt_detail_title.setText(""
                                    + rssItems.get(position).getTitle());
                            txt_detail_date.setText(""
                                    + rssItems.get(position).getPubdate());
                            secondurl = rssItems.get(position).getLink();
                            // A swipe loads the link into the WebView too, so the page matches the
                            // header, image and extracted text.
                            webView.loadUrl(secondurl);
                            // Swipes use Asynctasker, while buttons and the back key use
                            // Asynctaskernextprev.
                            new Asynctasker().execute();
                        }

                    }
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // left to right swipe

                    if (position > 0) {

                        // A left-to-right swipe moves to the previous item, stopping at index 0.
                        position--;
                        if (!Utils.isNetworkAvailable(Kurdish_Cat_DetailnewActivity.this)) {
                            Toast.makeText(Kurdish_Cat_DetailnewActivity.this,
                                    "Connection is not available", Toast.LENGTH_LONG).show();
                            position++;
                        } else {
                            imageloader.displayImage(rssItems.get(position).getImage(),
                                    img_detail_news, options);
                            txt_detail_title.setText(""
                                    + rssItems.get(position).getTitle());
                            txt_detail_date.setText(""
                                    + rssItems.get(position).getPubdate());
                            secondurl = rssItems.get(position).getLink();
                            webView.loadUrl(secondurl);
                            new Asynctasker().execute();
                        }

                    }
                }
            } catch (Exception e) {
                // nothing
            }
            // Always returns false, so the fling is never marked consumed; any exception, such as
            // a null first event, is swallowed.
            return false;
        }

    }

    /**
     * doInBackground fetches and scrapes secondurl off the UI thread; onPostExecute then runs on
     * the UI thread and redraws the header and body from position and secfinal as they are at
     * completion.
     */
    class Asynctasker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("baclkkk", "pp" + secondurl + "K");
            Log.d("apiii", "AA " + secondurl);
            Document document = null;
            try {
                // If the fetch fails, the previous article's text is cleared; document stays null
                // and the select below throws inside the second try.
                document = Jsoup.connect(secondurl).timeout(6000).get();
            } catch (IOException e1) {
                e1.printStackTrace();
                secfinal = "";
            }

            try {
                // The article body is the bold right-to-left div
                Elements at = document
                        .select("div[style=font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;]");
                // Outer HTML of every matching div, joined; when nothing matches Elements gives an
                // empty string, so the body is cleared.
                secfinal = at.toString();
                Log.d("Outtt", "AAA"
                        + at.toString()
                        .replace(
                                "font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;",
                                "").replace("<div style=", "")
                        .replace(">", "").replace("\"", ""));

                // Strips the style text, the opening-tag prefix, every '>' and every quote;
                // roughly, <div style="...">Hi</div> becomes Hi</div.
                finalvlaue = at
                        .toString()
                        .replace(
                                "font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;",
                                "").replace("<div style=", "")
                        .replace(">", "").replace("\"", "");

                Log.d("preee", "KKK  " + finalvlaue);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Re-reads position at completion, so if the user moves again before the fetch ends, the
         * header shows the newer item next to the older body.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("post", "pp");
            try {
                txt_detail_title.setText(""
                        + rssItems.get(position).getTitle());
                txt_detail_date.setText(""
                        + rssItems.get(position).getPubdate());
                if (secfinal != null) {
                    // Html.fromHtml turns the scraped markup into styled text, so tags are not
                    // shown literally.
                    txt_detail_news_detail
                            .setText(Html.fromHtml(secfinal));
                }
                imageloader.displayImage(rssItems.get(position).getImage(),
                        img_detail_news, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Async Previous and Next
    class Asynctaskernextprev extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("baclkkk", "pp" + secondurl + "K");
            Log.d("apiii", "AA " + secondurl);
            Document document = null;
            try {
                // On failure secfinal becomes empty and document stays null; the select below then
                // throws, is caught, and onPostExecute shows an empty body.
                document = Jsoup.connect(secondurl).timeout(6000).get();
            } catch (IOException e1) {
                e1.printStackTrace();
                secfinal = "";
            }

            try {
                // The article body is the bold right-to-left div
                Elements at = document
                        .select("div[style=font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;]");
                secfinal = "";
                secfinal = at.toString();
                Log.d("Outtt", "AAA"
                        + at.toString()
                        .replace(
                                "font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;",
                                "").replace("<div style=", "")
                        .replace(">", "").replace("\"", ""));

                finalvlaue = at
                        .toString()
                        .replace(
                                "font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;",
                                "").replace("<div style=", "")
                        .replace(">", "").replace("\"", "");

                Log.d("preee", "KKK  " + secfinal);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("post", "pp");
            try {
                txt_detail_title.setText(""
                        + rssItems.get(position).getTitle());
                txt_detail_date.setText(""
                        + rssItems.get(position).getPubdate());
                if (secfinal != null) {
                    Log.d("postinnn", "pp");
                    // The blank text is replaced at once by the line below; an empty secfinal
                    // leaves the body cleared.
                    txt_detail_news_detail.setText("");
                    txt_detail_news_detail
                            .setText(Html.fromHtml(secfinal));
                }
                imageloader.displayImage(rssItems.get(position).getImage(),
                        img_detail_news, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
