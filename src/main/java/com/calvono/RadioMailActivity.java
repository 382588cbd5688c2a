/*
 * Follows the same call-screen pattern as the news section, but with three numbers and this
 * layout's own view ids. Each number opens a YES/NO dialog: YES dismisses it and starts a direct
 * call, NO only dismisses it, and the back image finishes the activity. Unlike the two-number
 * screen, the tel URI is built according to whether the number starts with 0.
 */
package com.calvono;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RadioMailActivity extends Activity {

	TextView txt_newssecphone1,txt_newssecphone2,txt_newssecphone3;
	ImageView img_back_calvono_newssect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiomail);
		// These ids carry the r_ prefix of the radiomail layout; the fields reuse the news-section
		// names but point at this layout's views.
		txt_newssecphone1=(TextView)findViewById(R.id.r_txt_newssecphone1);
		txt_newssecphone2=(TextView)findViewById(R.id.r_txt_newssecphone2);
		txt_newssecphone3=(TextView)findViewById(R.id.r_txt_newssecphone3);
		
		img_back_calvono_newssect=(ImageView)findViewById(R.id.r_img_back_calvono_newssect);
		img_back_calvono_newssect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		
		
		
		txt_newssecphone1.setOnClickListener(new View.OnClickListener()  {
						
			@Override
			public void onClick(View v) {
				// Each listener hard-codes one number, and the same string appears both in the
				// dialog title and, after the prefix rule below, in the tel URI.
				ShowCallDialog("9647700000003");
			}
		});
		
		
		
		txt_newssecphone2.setOnClickListener(new View.OnClickListener()  {
			
			@Override
			public void onClick(View v) {
				ShowCallDialog("9647500000004");
			}
		});
		txt_newssecphone3.setOnClickListener(new View.OnClickListener()  {
			
			@Override
			public void onClick(View v) {
				ShowCallDialog("0500000005");
			}
		});
		
	}
	@SuppressLint("NewApi")
	protected void ShowCallDialog(final String phone) {
		AlertDialog.Builder alert;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			alert = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}
		else {
			alert=new AlertDialog.Builder(this);
		}
		
    alert.setTitle("Call: "+ phone);
    alert.setMessage("Are you sure to call on this number?");

    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        	dialog.dismiss();
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// A number starting with 0 is passed unchanged and any other number gets a plus:
			// 0500000005 gives tel:0500000005, while 9647500000004 gives tel:+9647500000004.
			callIntent.setData(Uri.parse(phone.startsWith("0") ? "tel:"+phone : "tel:+"+phone));
			startActivity(callIntent);
        }
    });

    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
        	dialog.dismiss();
        }
    });
        alert.create();
        alert.show();
		
	}
	
	
}
