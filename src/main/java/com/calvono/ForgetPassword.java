/*
 * Checks the text typed into forgetsecret against the email held by SavedSharedPrefrence and, on
 * an exact match, shows the stored password in a dialog whose Ok button opens SecondActivity.
 * Error paths put their text into msg before calling ShowIfAlert, which reads that shared field,
 * so msg must be set before each call.
 */
package com.calvono;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ForgetPassword extends Activity{
	EditText forgetsecret;
	String savedemail;
	Button buttonforgetpass;
	int flag=0;
	String msg="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		InitUi();
		InitAction();
	}

	private void InitUi() {
		forgetsecret = (EditText) findViewById(R.id.forgetsecret);
		buttonforgetpass = (Button) findViewById(R.id.buttonforgetpass);
		}

	private void InitAction() {
		buttonforgetpass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input is rejected before any stored value is read.
				if (forgetsecret.getText().toString().equals("")) {
					flag=1;
					msg="Please Enter Secret Number";
					ShowIfAlert();
				}
				else{
					String email=forgetsecret.getText().toString();
					SavedSharedPrefrence saved=new SavedSharedPrefrence();
					savedemail=saved.getEmail(ForgetPassword.this);
					// The match is exact, so case and spaces count; typing abc against a stored
					// Abc takes the error branch.
					if (email.equals(savedemail)) {
						// The password goes into a field because ShowElseAlert reads it from there
						// rather than taking a parameter.
						password=saved.getPassword(ForgetPassword.this);
						ShowElseAlert();
					}
					else{
						flag=2;
						msg="You have Enter Wrong Secret NUmber";
						ShowIfAlert();
					}
				}
				
			}
		});
		
	}
	String password;
	@SuppressLint("NewApi")
	protected void ShowIfAlert() {
		AlertDialog.Builder alertDialogBuilder = null;
		// The Builder constructor that takes a theme exists only from Honeycomb (API 11), so older
		// devices fall back to the default theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_DARK);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(this);
		}
		alertDialogBuilder.setTitle("Error!!");

		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Ok only dismisses the dialog, leaving the user on this screen to try
						// again.
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
	@SuppressLint("NewApi")
	protected void ShowElseAlert() {
		AlertDialog.Builder alertDialogBuilder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_DARK);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(this);
		}
		alertDialogBuilder.setTitle("Success");

		// set dialog message
		alertDialogBuilder
				.setMessage("Your Password is: "+password)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The dialog cannot be cancelled, so this button is its only way out; this
						// activity is not finished and stays beneath SecondActivity.
						startActivity(new Intent(getApplicationContext(), SecondActivity.class));
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

}
