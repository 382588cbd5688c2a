/*
 * Wraps one private SharedPreferences file named Info that holds a login email and password, a
 * default category, two notification values, a first-time-dialog value and an image link. Every
 * setter opens the file, writes its keys through an editor and commits synchronously. Every getter
 * reads the same key with a fixed default, so a getter called before its setter returns that
 * default. Instances hold no fields, so any number of them can be created and all see the same
 * stored values.
 */
package com.calvono;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SavedSharedPrefrence {

	
	
	  /**
	   * Both values go in one commit, so the email and password are written together or not at
	   * all.
	   */
	  public void insertpasswordmail(Activity activity, String mail,String password) {
		    	SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
		    	SharedPreferences.Editor editor = pref.edit();
		    editor.putString("email", mail);
		    editor.putString("password", password);
		    editor.commit();
		  }

		  
		  

		  public String getEmail(Activity activity) {
		    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
		    // Returns null until insertpasswordmail has run, so callers comparing strings must
		    // allow for null.
		    return pref.getString("email",null);
		  }
		  

		  public String getPassword(Activity activity) {
			    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
			    return pref.getString("password",null);
			  }

		  
		  
		  public int getdefaultcat(Activity activity) {
			    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
			    // The category defaults to 0 when setdefaultcategory has never stored the cate
			    // key.
			    return pref.getInt("cate",0);
			  }
			  
			  

			  public void setdefaultcategory(Activity activity,int i) {
				    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor = pref.edit();
				   
				    		editor.putInt("cate", i);
				   
				    
				    editor.commit();
				  }

			  
			  /**
			   * Takes a Context rather than an Activity, so any Context can read it, not only a
			   * running screen.
			   */
			  public int getnotification(Context context) {
				    SharedPreferences pref = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
				    return pref.getInt("notification",0);
				  }
				  
				  

				  public void setnotification(Activity activity,int i) {
					    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
					    SharedPreferences.Editor editor = pref.edit();
					   
					    		editor.putInt("notification", i);
					   
					    
					    editor.commit();
					  }
					  
					  public int getnotificationSound(Context context) {
						    SharedPreferences pref = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
						    return pref.getInt("notificationsound",0);
						  }
						  
						  public void setnotificationSound(Activity activity,int i) {
							    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
							    SharedPreferences.Editor editor = pref.edit();
							   
							    		editor.putInt("notificationsound", i);
							   
							    
							    editor.commit();
							  }

							  public void insertfirstdialog(Activity activity, int i) {
								  SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
								    SharedPreferences.Editor editor = pref.edit();
								   
								    		editor.putInt("firsttimedialog", i);
								   
								    
								    editor.commit();
							}

							  public int getfirsttimedialog(Activity activity) {
								    SharedPreferences pref = activity.getSharedPreferences("Info",Context.MODE_PRIVATE);
								    // Reads 0 until insertfirstdialog writes a value, so a fresh
								    // install always sees 0 here.
								    return pref.getInt("firsttimedialog",0);
								  }
								  
								  
								  
								  
								  public void insertlink(Context context, String link) {
								    SharedPreferences pref = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
								    SharedPreferences.Editor editor = pref.edit();
								    editor.putString("imagelinkfornot", link);
								   
								    editor.commit();
								    
								  }
								  
								  public String getlink(Context context) {
								    SharedPreferences pref = context.getSharedPreferences("Info",Context.MODE_PRIVATE);
								    // Falls back to the literal abcd, not null, when insertlink
								    // has not stored a link.
								    return pref.getString("imagelinkfornot","abcd");
								  }
			  
	
}
