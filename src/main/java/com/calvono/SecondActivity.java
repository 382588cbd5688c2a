/*
 * Presents a password gate: the entered password is checked against the one saved in
 * SavedSharedPrefrence, and a match starts MainActivity. A second field checks an entered email
 * against the saved email and hides the texforgetrl layout on a match, while a text link opens
 * ForgetPassword. onCreate runs Initui before InitAction because the listeners read the view
 * fields that Initui fills.
 */
package com.calvono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SecondActivity extends Activity {

	EditText editTextsecond ;
	EditText editemailsdnk;
	Button   secondenter,buttoforpassword;
	TextView texforget;
	RelativeLayout texforgetrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondlayout);
		
		Initui();
		InitAction();
		
	}

	private void InitAction() {
		
		secondenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String s_password = editTextsecond.getText().toString()	;
				SavedSharedPrefrence savedSharedPrefrence = new SavedSharedPrefrence();
				String s_savedpassword = savedSharedPrefrence.getPassword(SecondActivity.this);
				
				// Empty input gets its own message before any comparison. If no password was ever
				// saved, getPassword returns null, equals fails and the user sees Password is
				// wrong.
				if (s_password.equals("")  ) {
					Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
				}
				else {
					if(s_password.equals(s_savedpassword)) {
						// This activity is not finished, so pressing back in MainActivity returns
						// to this screen.
						startActivity(new Intent(getApplicationContext(), MainActivity.class));
					}
					else {
						Toast.makeText(getApplicationContext(), "Password is wrong", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		texforget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), ForgetPassword.class));
			}
		});
		
		
		buttoforpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String s_email = editemailsdnk.getText().toString()	;
				SavedSharedPrefrence savedSharedPrefrence = new SavedSharedPrefrence();
				String s_savedemail = savedSharedPrefrence.getEmail(SecondActivity.this);
				
				
						if (s_email.equals("")) {
							Toast.makeText(getApplicationContext(), "Please fill", Toast.LENGTH_LONG).show();
						}
						else {
							// Follows the same rule as the password: with no saved email,
							// s_savedemail is null and every non-empty entry counts as wrong. A
							// match shows the saved email and hides texforgetrl.
							if (s_email.equals(s_savedemail)) {
								Toast.makeText(getApplicationContext(), "Correct"+s_savedemail, Toast.LENGTH_LONG).show();
								texforgetrl.setVisibility(View.GONE);
							}
							else {
								Toast.makeText(getApplicationContext(), "Wrong", Toast.LENGTH_LONG).show();
							}
						}
				
			}
		});
		
		
	}

	private void Initui() {
		
		editTextsecond = (EditText)findViewById(R.id.editTextsecond);
		editemailsdnk = (EditText)findViewById(R.id.editemailsdnk);
		
		secondenter = (Button)findViewById(R.id.secondenter);
		buttoforpassword = (Button)findViewById(R.id.buttoforpassword);
		texforgetrl = (RelativeLayout)findViewById(R.id.texforgetrl);
		
		texforget = (TextView)findViewById(R.id.texforget);
	}

}
