/*
 * Builds and sends a report form. The user fills in a name, title and description, picks a country
 * from a list, and may attach up to five images and one video through the media chooser. The
 * chooser runs as a separate activity and answers by broadcast, so flagimagetyp remembers which
 * slot was tapped and the answer lands in that slot. Submit checks the fields and the network,
 * then an AsyncTask calls UserFunctions.ReportEmail off the main thread. mHandler shows and hides
 * the progress dialog and shows the reply. The receivers registered in onActivityCreated are
 * unregistered in onDestroyView.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.learnncode.mediachooser.MediaChooser;
import com.learnncode.mediachooser.MediaChooserConstants;
import com.learnncode.mediachooser.activity.BucketHomeFragmentActivity;
import com.photocapture.utils.DirectroryUtils;
import com.utils.UserFunctions;
import com.utils.Utils;
import com.calvono.MainActivity;
import com.calvono.R;

import java.io.File;
import java.util.ArrayList;

public class ReportEmailFragment extends Fragment {
	public static String TAG = FirstFragment.class.getName();

	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";

	/**
	 * Message codes for mHandler. Code 2 makes it show the server reply through ShowData.
	 */
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;
	/**
	 * Holds the last upload task so loadTask can refuse to start a second one while it runs.
	 */
	private AsyncLoadLoadData asyncLoaddata;
	/**
	 * Reply text written by the background task and read by ShowData. It is null until the first
	 * send returns.
	 */
	String msgg;
	String api = "http://reports.example/app/report.php";
	Button btn_cancle_forget,btn_submit_ireportlayout;
	EditText for_email;
	UserFunctions userfunction = new UserFunctions();
	/**
	 * Slot codes 0 to 4 stored in flagimagetyp. setImage compares against them to pick the target
	 * file and view.
	 */
	int PIC1=0,PIC2=1,PIC3=2,PIC4=3,PIC5=4;
	/**
	 * Attachments stay null until chosen, and all six go to ReportEmail as they are, so unused
	 * slots are passed as null.
	 */
	File mediaFile1 = null;
	File mediaFile2 = null;
	File mediaFile3 = null;
	File mediaFile4 = null;
	File mediaFile5 = null;	
	File videoFile = null;	
	EditText edttxt_firstname_ireportlayout,edtttxt_title,edttxt_desc_ireportlayout;
	TextView txt_location_ireportlayout;
	String fname,title,location,desc;
	ImageView reportimg1,reportimg2,reportimg3,reportimg4,reportimg5,reportvideoupload;
	// PIC1..PIC5 for the image slots, 12 for the video
	int flagimagetyp;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.ireport_layout, container, false);
	}
	public static Fragment newInstance()
	{
		ReportEmailFragment f= new ReportEmailFragment();
		return f;
	}
	String date;
	TextView txtemailreport,txtpersonelinfo,txtchangepassword;
	ImageView forgetback;
	Button for_send;
	/**
	 * Country names loaded from R.array.countryname and offered by ShowAllcountry.
	 */
	String strarytype[];
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		MainActivity.setTitle("iReport");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.setSubTitle("iReport");
		// Defaults to slot one, so an image broadcast arriving before any tap fills the first
		// slot.
		flagimagetyp=PIC1;
		
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().get_CalvonoBack().setVisibility(View.GONE);
		MainActivity.getHeader().get_CalvonoBack().setImageResource(R.drawable.logo_left_header);
		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);
		
		
		// Each receiver registered here is unregistered in onDestroyView, so the two calls must
		// stay paired. The action strings must match what the chooser broadcasts.
		IntentFilter imageIntentFilter = new IntentFilter("lNc_imageSelectedAction");
    	getActivity().registerReceiver(imageBroadcastReceiver, imageIntentFilter);
    	   	
    	IntentFilter videoIntentFilter = new IntentFilter("lNc_videoSelectedAction");
    	getActivity().registerReceiver(videoBroadcastReceiver, videoIntentFilter);
    	MediaChooser.setSelectionLimit(1);
		strarytype=getActivity().getResources().getStringArray(R.array.countryname);
		// InitUi must run first because InitAction attaches listeners to the views it looks up.
		InitUi();
		InitAction();
	}
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		getActivity().unregisterReceiver(imageBroadcastReceiver);
		getActivity().unregisterReceiver(videoBroadcastReceiver);
	}
	private void InitAction() 
	{
		// Each image slot records its code, resets the chooser to a single image-only pick and
		// opens it. The picked path comes back later through imageBroadcastReceiver.
		reportimg1.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				flagimagetyp=PIC1;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	MediaChooserConstants.showVideo = false;
		    	MediaChooserConstants.showImage = true;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});
		reportimg2.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				flagimagetyp=PIC2;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	MediaChooserConstants.showVideo = false;
		    	MediaChooserConstants.showImage = true;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});
		reportimg3.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				flagimagetyp=PIC3;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	MediaChooserConstants.showVideo = false;
		    	MediaChooserConstants.showImage = true;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});
		reportimg4.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				flagimagetyp=PIC4;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	MediaChooserConstants.showVideo = false;
		    	MediaChooserConstants.showImage = true;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});
		reportimg5.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				flagimagetyp=PIC5;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	MediaChooserConstants.showVideo = false;
		    	MediaChooserConstants.showImage = true;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});
		reportvideoupload.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{

				// Code 12 marks the video button. Both setImage and the video receiver treat it
				// apart from the image slots.
				flagimagetyp=12;
				MediaChooser.setSelectionLimit(1);
		    	MediaChooser.setSelectedMediaCount(0);
		    	// Video-only mode makes the chooser answer on the video action, which
		    	// videoBroadcastReceiver handles.
		    	MediaChooserConstants.showVideo = true;
		    	MediaChooserConstants.showImage = false;
		    	Intent intent = new Intent(getActivity(), BucketHomeFragmentActivity.class);
		    	startActivity(intent);
				
			
				
			}

		});


		txt_location_ireportlayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
				ShowAllcountry();
				
			}
		});
		
		btn_submit_ireportlayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// All four fields are read again on each press and checked only against the empty
				// string, so a field holding just spaces passes. Attachments are optional and are
				// not checked.
				fname=edttxt_firstname_ireportlayout.getText().toString();
				title=edtttxt_title.getText().toString();
				location=txt_location_ireportlayout.getText().toString();
				desc=edttxt_desc_ireportlayout.getText().toString();
				if(!fname.equals("") && !location.equals("") && !title.equals("") && !desc.equals(""))
				{
					// The network check happens before any task starts, so no progress dialog
					// appears when offline.
					if(!Utils.isNetworkAvailable(getActivity()))
					{
						ShowIfAlert("Network Error!", "Internet Connection is not available");

					}
					else
					{
						
						loadTask();
					}
				}
				else
				{
					ShowIfAlert("Error!", "Please Enter All fields");
				}
				
			}
		});

		
	}
	private void InitUi() 
	{
		edttxt_firstname_ireportlayout=(EditText)getActivity().findViewById(R.id.edttxt_authorname_ireportlayout);
		txt_location_ireportlayout=(TextView)getActivity().findViewById(R.id.txt_location_ireportlayout);
		edttxt_desc_ireportlayout=(EditText)getActivity().findViewById(R.id.edttxt_desc_ireportlayout);
		edtttxt_title=(EditText)getActivity().findViewById(R.id.edttxt_title_ireportlayout);
		btn_submit_ireportlayout=(Button)getActivity().findViewById(R.id.btn_submit_ireportlayout);
		reportimg1=(ImageView)getActivity().findViewById(R.id.reportimg1n);
		reportimg2=(ImageView)getActivity().findViewById(R.id.reportimg2);
		reportimg3=(ImageView)getActivity().findViewById(R.id.reportimg3);
		reportimg4=(ImageView)getActivity().findViewById(R.id.reportimg4);
		reportimg5=(ImageView)getActivity().findViewById(R.id.reportimg5);
		reportvideoupload=(ImageView)getActivity().findViewById(R.id.reportvideoupload);
		
		
		
	}
	/**
	 * Shows a non-cancelable alert whose only button dismisses it. The holo light theme is used on
	 * API 11 and up.
	 */
	@SuppressLint("NewApi")protected void ShowIfAlert(String title, String message) 
	{
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else 
		{
			alertDialogBuilder = new AlertDialog.Builder(getActivity());
		}

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(final DialogInterface dialog, int id) 
					{
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}
	BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() 
    {
    	@Override
    	public void onReceive(Context context, Intent intent) 
    	{

    		// Selections of more than one path are ignored; only a single path reaches setImage.
    		if(intent.getStringArrayListExtra("list").size() > 1) 
			{

			} 
			else
			{
				setImage(intent.getStringArrayListExtra("list"));
			}
    		
    	}    	
    };
    BroadcastReceiver videoBroadcastReceiver = new BroadcastReceiver() 
    {
    	@Override
    	public void onReceive(Context context, Intent intent) 
    	{
    		Log.d("font_back12", "AA " + intent.getStringArrayListExtra("list")+"Flag>>"+flagimagetyp);
			// Only the first path is kept, and each new video pick replaces the previous file.
			videoFile = new File(intent.getStringArrayListExtra("list").get(0));
			reportvideoupload.setBackgroundResource(R.drawable.video_uploadded);
    		
			
    	}    	
    };
    private void loadTask() 
	{
		// An AsyncTask instance can run only once, so a new one is made each time. A tap during a
		// running upload does nothing.
		if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) 
		{
			asyncLoaddata = new AsyncLoadLoadData();
			asyncLoaddata.execute();
		}
	}
    private void showProgDialog() 
	{
		// Cleared first so hideProgDialog skips the dismiss when no activity was present to build
		// a dialog.
		progress_dialog = null;
		if (getActivity() == null)
			return;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			progress_dialog = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);

		} else 
		{
			progress_dialog = new ProgressDialog(getActivity());
		}

		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();

	}
	private void hideProgDialog() 
	{
		if (progress_dialog != null) 
		{
			if (progress_dialog.isShowing()) 
			{
				progress_dialog.dismiss();
			}
		}
	} 
	/**
	 * Chooses the title by exact match against two failure strings. Any other reply, including an
	 * unexpected one, is shown under "Success".
	 */
	protected void ShowData() 
    {
		if (getActivity() == null)
			return;
		// UserFunctions.ReportEmail answers "Something Went Wrong" when the send fails
		if(msgg.equals("Email not registered with us") || msgg.equals("Something Went Wrong"))
		{
			ShowIfAlert("Error!",msgg);
		}
		else
		{
			ShowIfAlert("Success",msgg);
		}
	
	}

	

	/**
	 * Runs the send on a background thread and routes every dialog change through mHandler,
	 * because dialogs must be touched on the main thread.
	 */
	class AsyncLoadLoadData extends AsyncTask<Void, Void, Void>
	{
		boolean flag=false;
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			// The message is set before the show request is posted because showProgDialog reads it
			// when the dialog is built.
			progress_dialog_msg = "loading";
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
				

			String url = api+"?"+"Titel="+title+"&description="+desc+"&Author_name="+fname+"&Location="+location;
			Log.d("repoert",">>"+url);
			// Blocks until the reply arrives, using the field values captured when submit was
			// pressed.
			msgg=userfunction.ReportEmail(title,desc,fname,location,mediaFile1,mediaFile2,mediaFile3,mediaFile4,mediaFile5,videoFile);
			Log.d("/..",">>"+msgg);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			
			try
			{
				// Both messages go onto the same queue in order, so the progress dialog is
				// dismissed before the result alert is shown.
				mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
				mHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * A Handler made with no looper binds to the looper of the thread that constructs the
	 * fragment. Returning false lets Handler's own handleMessage run after this callback.
	 */
	Handler mHandler = new Handler(new android.os.Handler.Callback() 
	{
		@Override
		public boolean handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;
			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;
			case LOAD_CHAPTER_NUMBER_SUCCESS:
				ShowData();
				break;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Lists the country names. The chosen entry is written to the location view, and submit reads
	 * that view as the location.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)	private void ShowAllcountry() 
	{
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_DARK);
		} 
		else
		{
			builder = new AlertDialog.Builder(getActivity());
		}
		
		builder
				.setTitle("Change Country")

				.setItems(strarytype, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
														
						String value = strarytype[which];
						txt_location_ireportlayout.setText(""+value);
						
					}
						

						
				});
		
		 builder.show();

     }
	 
	/**
	 * Stores the path in the file for the slot given by flagimagetyp and shows a thumbnail from
	 * DirectroryUtils.Get_Pic. It then makes the next slot visible, so slots unlock in order: a
	 * pick in slot 2 reveals slot 3.
	 */
	protected void setImage(ArrayList<String> arrayList) 
	{
		Log.d("font_back12", "SetImage>>>" + arrayList.get(0)+"Flag>>"+flagimagetyp);
		if (flagimagetyp == PIC1)
		{
			Log.d("profile_pic", "AA " + arrayList.get(0));
			mediaFile1 = new File(arrayList.get(0));
			reportimg1.setImageBitmap(DirectroryUtils.Get_Pic(mediaFile1.getAbsolutePath()));
			reportimg2.setVisibility(View.VISIBLE);

		} 
		else if(flagimagetyp == PIC2)
		{
			Log.d("id_pic", "AA " + arrayList.get(0));
			mediaFile2 = new File(arrayList.get(0));
			reportimg2.setImageBitmap(DirectroryUtils.Get_Pic(mediaFile2.getAbsolutePath()));
			reportimg3.setVisibility(View.VISIBLE);
		}
		else if(flagimagetyp == PIC3)
		{
			Log.d("dl_pic", "AA " + arrayList.get(0));
			mediaFile3 = new File(arrayList.get(0));
			reportimg3.setImageBitmap(DirectroryUtils.Get_Pic(mediaFile3.getAbsolutePath()));
			reportimg4.setVisibility(View.VISIBLE);

		} 
		else if (flagimagetyp == PIC4)
		{
			Log.d("font_back", "AA " + arrayList.get(0));
			mediaFile4 = new File(arrayList.get(0));
			reportimg4.setImageBitmap(DirectroryUtils.Get_Pic(mediaFile4.getAbsolutePath()));
			reportimg5.setVisibility(View.VISIBLE);

		} 
		else if(flagimagetyp == 12) 
		{
			Log.d("font_back12", "AA " + arrayList.get(0)+"Flag>>"+flagimagetyp);
			new File(arrayList.get(0));
			reportvideoupload.setBackgroundResource(R.drawable.video_uploadded);
		}
		else
		{
			Log.d("else", "AA " + arrayList.get(0));
			mediaFile5 = new File(arrayList.get(0));
			reportimg5.setImageBitmap(DirectroryUtils.Get_Pic(mediaFile5.getAbsolutePath()));
		}
	}

	

}
