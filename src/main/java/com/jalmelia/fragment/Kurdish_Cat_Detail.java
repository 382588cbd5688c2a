/*
 * Shows one news item picked from a list: it gets the list of NewsEntity objects and an index
 * through its constructor or its arguments. In onActivityCreated it finds its views, points the
 * header back button at the activity's back action and, if a network is available, starts
 * Asynctasker. The task downloads the item's link with Jsoup on a background thread, keeps one
 * styled div's HTML in secfinal, and then fills in the title, date, article text and image on the
 * UI thread. secfinal is shared between the two threads: doInBackground writes it and
 * onPostExecute reads it afterwards.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.utils.Utils;
import com.calvono.MainActivity;
import com.calvono.R;
import com.rendanex.NewsEntity;

import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

@SuppressLint("ValidFragment") public class Kurdish_Cat_Detail extends Fragment {
    /**
     * Index into rssItems of the item to show; a wrong index makes the get calls below throw.
     */
    int position;
    public static String TAG = FirstFragment.class.getName();
    TextView txt_detail_title, txt_detail_date, txt_detail_news_detail;
    ImageView img_detail_news, img_detail_fb, img_detail_twitter, img_detail_more;
    /**
     * secondurl is the page that gets downloaded, secfinal is the selected HTML that gets
     * displayed, and finalvlaue is a stripped copy that is only logged.
     */
    String secondurl, secfinal, finalvlaue;

    
    /**
     * Stays null after the no-argument constructor until onActivityCreated reads it back from the
     * arguments.
     */
    ArrayList<NewsEntity> rssItems;
    ArrayList<NewsEntity> listent=new ArrayList<NewsEntity>();

    RssFeed feed = null;

    public Kurdish_Cat_Detail(){

    }
    public Kurdish_Cat_Detail(ArrayList<NewsEntity> rssfe, int pos){
        this.rssItems = rssfe;
        this.position = pos;
        // Kept in the arguments too, so a fragment the system re-creates through the no-argument
        // constructor still has its item.
        Bundle args = new Bundle();
        args.putParcelableArrayList("lentity", rssfe);
        args.putInt("position", pos);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kurdish_detail, container, false);


        return view;
    }

    /**
     * Sets no arguments, so only the two-argument factory gives onActivityCreated a list and
     * position to read.
     */
    public static Fragment newInstance() {
        Kurdish_Cat_Detail fragment = new Kurdish_Cat_Detail();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.getHeader().show_back_calvono();
        // Runs here rather than in onCreateView because the lookups go through the activity, which
        // only finds these views once this fragment's layout is attached.
        InitUi();
        // After the system re-creates the fragment, both fields are back at their defaults, so
        // they are restored from the arguments the constructor saved.
        if (rssItems == null) {
            rssItems = getArguments().getParcelableArrayList("lentity");
            position = getArguments().getInt("position");
        }
        secondurl=rssItems.get(position).getLink();
        MainActivity.getHeader().get_CalvonoBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Without a network only the toast appears and the views keep their layout defaults,
        // because onPostExecute is what fills them.
        if (!Utils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "Connection is not available", Toast.LENGTH_LONG).show();
        }
        else{
            new Asynctasker().execute();
        }
        
    }

    private void InitUi() {
        txt_detail_title = (TextView) getActivity().findViewById(R.id.txt_detail_title);
        txt_detail_date = (TextView) getActivity().findViewById(R.id.txt_detail_date);
        txt_detail_news_detail = (TextView) getActivity().findViewById(R.id.txt_detail_news_detail);
        img_detail_news=(ImageView) getActivity().findViewById(R.id.img_detail_news);
        img_detail_fb=(ImageView) getActivity().findViewById(R.id.img_detail_fb);
        img_detail_twitter=(ImageView) getActivity().findViewById(R.id.img_detail_twitter);
        img_detail_more=(ImageView) getActivity().findViewById(R.id.img_detail_more);
        
    }


    public static Fragment newInstance(ArrayList<NewsEntity> rssfe, int pos) {

        Kurdish_Cat_Detail fragment = new Kurdish_Cat_Detail(rssfe,pos);
        return fragment;
    }

    /**
     * Takes no parameters and returns null; its only output is the secfinal field.
     */
    class Asynctasker extends AsyncTask<String, String, String>
    {

        @Override
        protected String doInBackground(final String... arg0) {


            Log.d("baclkkk","pp"+secondurl+"K");
            Log.d("apiii","AA "+secondurl);
            try
            {
                // The request times out after 6000 ms, and any network or parse failure lands in
                // the catch.
                org.jsoup.nodes.Document document = Jsoup.connect(secondurl).timeout(6000).get();
                // Matches only divs whose style attribute equals this exact string; if none match,
                // the Elements are empty and secfinal becomes an empty string.
                Elements jobElements = document.select("div[style=font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;]");

                secfinal = jobElements.toString();

                // strip the div wrapper and its style to keep only the text
                Log.d("Outtt","AAA"+jobElements.toString().replace("font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;","").replace("<div style=","").replace(">","").replace("\"", ""));
                // Removes the style text, the "<div style=" prefix, every ">" and every double
                // quote, so any markup left inside the div is broken up too.
                finalvlaue =jobElements.toString().replace("font-family:Arial, Helvetica, sans-serif;font-size:11pt;font-weight:bold;direction:rtl;","").replace("<div style=","").replace(">","").replace("\"","");

                Log.d("preee","KKK  "+finalvlaue);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // no article text, so the title, date and image are still shown
                secfinal = "";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("post","pp");
            try {

                // Concatenating with "" turns a null title or date into the text null instead of
                // throwing.
                txt_detail_title.setText("" + rssItems.get(position).getTitle());
                txt_detail_date.setText("" + rssItems.get(position).getPubdate());
                // The kept div is rendered as styled text, with its tags interpreted rather than
                // shown.
                txt_detail_news_detail.setText(Html.fromHtml(secfinal));
                // Loads the image from the item's image URL asynchronously, with arrow_down as the
                // default drawable.
                UrlImageViewHelper.setUrlDrawable(img_detail_news, rssItems.get(position).getImage(), R.drawable.arrow_down);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
