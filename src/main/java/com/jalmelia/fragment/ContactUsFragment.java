/*
 * Shows a contact form, checks that every field is filled and the network is up, then sends the
 * form as a GET query in the background and shows the server's reply in an alert.
 * onActivityCreated loads the country names, then InitUi binds the views, and only then does
 * InitAction wire the listeners. The submit button starts loadTask, whose AsyncTask reads the form
 * fields and writes msgg. It never touches views itself: it posts message codes to mHandler, which
 * shows the progress dialog, hides it, and then calls ShowData in the order posted.
 */
package com.jalmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import com.utils.Utils;
import com.calvono.MainActivity;
import com.calvono.R;
import com.rendanex.Xml_Parse_Data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContactUsFragment extends Fragment {
	private AsyncLoadLoadData asyncLoaddata;
	public static String TAG = FirstFragment.class.getName();
	private ProgressDialog progress_dialog;
	/**
	 * Set by the background task just before it posts SHOW_PROG_DIALOG, and read by showProgDialog
	 * when the handler runs, so the dialog shows this text.
	 */
	private String progress_dialog_msg = "";
	/**
	 * The three message codes (0, 1, 2) must stay distinct, because mHandler's switch tells the
	 * steps apart by them alone.
	 */
	private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;
	EditText edttxt_firstname_contactuslayout, edttxt_lastname_contactuslayout,
			edttxt_email_contactuslayout, edttxt_phone_contactuslayout,
			edttxt_subject_contactuslayout, edttxt_desc_contactuslayout;
	TextView txt_date_contactuslayout, txt_location_contactuslayout,
			txt_phonecontactus;
	/**
	 * Copied from the form on each submit and read later by the background task to build the
	 * query.
	 */
	String fname, lname, email, phone, location, subject, desc;
	Button btn_submit_contactuslayout;
	Button btn_cancle_forget;
	EditText for_email;
	Button for_send;
	ImageView forgetback;
	String api = "http://api.example/app/contact_us.php";
	String date;
	/**
	 * The server reply written by doInBackground, and read by ShowData only after onPostExecute
	 * has posted LOAD_CHAPTER_NUMBER_SUCCESS.
	 */
	String msgg;
	/**
	 * Country names from resources; entry 0 is the default location, and the same array feeds the
	 * country picker.
	 */
	String[] strarytype;

	private final int SHOW_PROG_DIALOG = 0;

	private final int HIDE_PROG_DIALOG = 1;
	/**
	 * Handler
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every dialog change comes through here so that it runs on the thread whose looper
			// this Handler was built with, not on the AsyncTask worker thread.
			switch (msg.what) {
			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;

			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;

			case LOAD_CHAPTER_NUMBER_SUCCESS:
				ShowData();
				break;
			}

			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.contactus_layout, container,
				false);

		return view;

	}

	public static Fragment newInstance() {
		Fragment fragment = new ContactUsFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Sets up the shared header: shows the subheader with the page title, and hides the back
		// control and the first header row.
		MainActivity.setTitle("Contact us");
		MainActivity.getHeader().getLayout_subheader().setVisibility(View.VISIBLE);
		MainActivity.getHeader().hideback_calvono();
		MainActivity.getHeader().getTxt_subheader().setText("Contact us");

		MainActivity.getHeader().get_firstheader().setVisibility(View.GONE);

		// Must be loaded before InitAction, which reads strarytype[0] at once.
		strarytype = getActivity().getResources().getStringArray(
				R.array.countryname);

		// InitUi must run first, since InitAction sets listeners on the views it finds; those
		// lookups go through the activity, so the inflated layout must already be in the
		// activity's hierarchy.
		InitUi();

		InitAction();
	}

	private void InitAction() {

		// Starts the location on the first country, so this field is filled even if the user never
		// opens the picker.
		txt_location_contactuslayout.setText("" + strarytype[0]);
		txt_location_contactuslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				ShowAllcountry();

			}
		});
		txt_phonecontactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowCallDialog("9640000000000");

			}
		});
		btn_submit_contactuslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				fname = edttxt_firstname_contactuslayout.getText().toString();
				lname = edttxt_lastname_contactuslayout.getText().toString();
				email = edttxt_email_contactuslayout.getText().toString();
				phone = edttxt_phone_contactuslayout.getText().toString();
				location = txt_location_contactuslayout.getText().toString();
				subject = edttxt_subject_contactuslayout.getText().toString();
				desc = edttxt_desc_contactuslayout.getText().toString();

				// Only exactly empty strings fail this check; a field holding just spaces passes
				// and is sent.
				if (fname.equals("") || lname.equals("") || email.equals("")
						|| phone.equals("") || location.equals("")
						|| subject.equals("") || desc.equals("")) {
					ShowIfAlert("Error!", "Please Enter All fields");
				} else {

					if (!Utils.isNetworkAvailable(getActivity())) {
						ShowIfAlert("Network Error!",
								"Internet Connection is not available");
					} else {
						loadTask();
					}
				}

			}
		});

	}

	private void InitUi() {

		edttxt_firstname_contactuslayout = (EditText) getActivity()
				.findViewById(R.id.edttxt_firstname_contactuslayout);
		edttxt_lastname_contactuslayout = (EditText) getActivity()
				.findViewById(R.id.edttxt_lastname_contactuslayout);
		edttxt_email_contactuslayout = (EditText) getActivity().findViewById(
				R.id.edttxt_email_contactuslayout);
		edttxt_phone_contactuslayout = (EditText) getActivity().findViewById(
				R.id.edttxt_phone_contactuslayout);
		txt_location_contactuslayout = (TextView) getActivity().findViewById(
				R.id.txt_location_contactuslayout);
		edttxt_subject_contactuslayout = (EditText) getActivity().findViewById(
				R.id.edttxt_subject_contactuslayout);
		edttxt_desc_contactuslayout = (EditText) getActivity().findViewById(
				R.id.edttxt_desc_contactuslayout);
		txt_phonecontactus = (TextView) getActivity().findViewById(R.id.txt_phonecontactus);

		btn_submit_contactuslayout = (Button) getActivity().findViewById(R.id.btn_submit_contactuslayout);

	}

	@SuppressLint("NewApi")
	protected void ShowIfAlert(String title, String message) {
		AlertDialog.Builder alertDialogBuilder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(getActivity());

		}
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);

		alertDialogBuilder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * Sends the contact form to the server unless a request is already running
	 */
	private void loadTask() {
		// Allows one request at a time: taps while a task is RUNNING are ignored, and a PENDING or
		// FINISHED task is replaced by a new one.
		if (asyncLoaddata == null
				|| (asyncLoaddata != null && asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING)) {
			asyncLoaddata = new AsyncLoadLoadData();
			asyncLoaddata.execute();
		}
	}

	/**
	 * URL-encodes a query parameter value
	 */
	private static String encode(String value) {
		try {
			// Percent-encodes in UTF-8, so "Ann Lee&Co" becomes "Ann+Lee%26Co" and cannot break
			// the query. If the encoding is reported as missing, the raw text is returned.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Submits the contact form to the server asynchronously
	 */
	class AsyncLoadLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		@Override
		protected Void doInBackground(Void... params) {
			// Set before posting, so the dialog that the handler builds picks up this message.
			progress_dialog_msg = "loading";
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

			// Every value is encoded, so a first name of "Ann Lee" becomes first_name=Ann+Lee; the
			// parameter names are kept exactly as written here.
			String url = api + "?" + "first_name=" + encode(fname)
					+ "&last_name=" + encode(lname)
					+ "&email_address=" + encode(email) + "&Phone_no=" + encode(phone)
					+ "&Location=" + encode(location) + "&Subject=" + encode(subject)
					+ "&Description=" + encode(desc);
			Log.d("Contact", ">>" + url);
			// A blocking network call, which is why it runs in doInBackground; its result is only
			// stored here and shown later.
			msgg = Xml_Parse_Data.get_PraseDataMSg(url);
			Log.d("/..", ">>" + msgg);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// Both messages go into the same queue in order, so the progress dialog is
				// dismissed before ShowData opens the result alert.
				mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
				mHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showProgDialog() {
		// Cleared first, so that when the fragment is detached no older dialog is left for
		// hideProgDialog to dismiss.
		progress_dialog = null;
		if (getActivity() == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progress_dialog = new ProgressDialog(getActivity(),
					android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());

		}
		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	/**
	 * Hides the progress dialog
	 */
	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}

	protected void ShowData() {
		// The reply can arrive after the fragment has left its activity; with no activity there is
		// nothing to build a dialog on.
		if (getActivity() == null)
			return;
		// Xml_Parse_Data gives no message when the request or its answer fails
		if (msgg.equals("Email not registered with us") || msgg.equals("")) {
			// Only that exact reply text or an empty reply counts as an error; any other text is
			// shown as is under a Success title.
			ShowIfAlert("Error!", msgg);
		} else {
			ShowIfAlert("Success", msgg);
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void ShowAllcountry() {

		final AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(getActivity(),
					android.app.AlertDialog.THEME_HOLO_DARK);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}

		// A picked row writes its country name into the location field, which the submit handler
		// then reads as the Location value.
		builder.setTitle("Change Country").setItems(strarytype,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String value = strarytype[which];
						txt_location_contactuslayout.setText("" + value);

					}
				});

		builder.show();
	}

	@SuppressLint("NewApi")
	protected void ShowCallDialog(final String phone) {
		AlertDialog.Builder alert;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alert = new AlertDialog.Builder(getActivity(),
					android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alert = new AlertDialog.Builder(getActivity());
		}

		alert.setTitle("Call: " + phone);
		alert.setMessage("Are you sure to call on this number?");

		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The number is passed without a plus sign, and "tel:+" is put in front of it.
				// ACTION_CALL places the call directly rather than opening the dialer.
				callIntent.setData(Uri.parse("tel:+" + phone));
				startActivity(callIntent);

			}
		});
		// NO does nothing more; the dialog closes on its own after the button is pressed.
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.create();

		alert.show();

	}

}
