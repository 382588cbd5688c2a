package com.calvono;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SavedSharedPrefrence {

	
	
	  public void insertpasswordmail(Activity homeActivity, String mail,String password) {
		    	SharedPreferences pref = homeActivity.getSharedPreferences("Info",0);
		    	SharedPreferences.Editor editor = pref.edit();
		    editor.putString("email", mail);
		    editor.putString("password", password);
		    editor.commit();
		  }

		  
		  

		  public String getEmail(Activity splashActivity) {
		    SharedPreferences pref = splashActivity.getSharedPreferences("Info",0);
		    String email = pref.getString("email",null);
		    return email;
		  }
		  

		  public String getPassword(Activity secondActivity) {
			    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
			    String password = pref.getString("password",null);
			    return password;
			  }

		  
		  
		  public int getdefaultcat(Activity splashActivity) {
			    SharedPreferences pref = splashActivity.getSharedPreferences("Info",0);
			    int email = pref.getInt("cate",0);
			    return email;
			  }
			  
			  

			  public void setdefaultcategory(Activity secondActivity,int i) {
				    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
				    SharedPreferences.Editor editor = pref.edit();
				   
				    		editor.putInt("cate", i);
				   
				    
				    editor.commit();
				  }

			  
			  public int getnotification(Context secondActivity) {
				    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
				    int email = pref.getInt("notification",0);
				    return email;
				  }
				  
				  

				  public void setnotification(Activity secondActivity,int i) {
					    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
					    SharedPreferences.Editor editor = pref.edit();
					   
					    		editor.putInt("notification", i);
					   
					    
					    editor.commit();
					  }
					  
					  public int getnotificationSound(Context secondActivity) {
						    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
						    int email = pref.getInt("notificationsound",0);
						    return email;
						  }
						  
						  public void setnotificationSound(Activity secondActivity,int i) {
							    SharedPreferences pref = secondActivity.getSharedPreferences("Info",0);
							    SharedPreferences.Editor editor = pref.edit();
							   
							    		editor.putInt("notificationsound", i);
							   
							    
							    editor.commit();
							  }

							  public void insertfirstdialog(Activity act, int i) {
								  SharedPreferences pref = act.getSharedPreferences("Info",0);
								    SharedPreferences.Editor editor = pref.edit();
								   
								    		editor.putInt("firsttimedialog", i);
								   
								    
								    editor.commit();
							}

							  public int getfirsttimedialog(Activity splashActivity) {
								    SharedPreferences pref = splashActivity.getSharedPreferences("Info",0);
								    int email = pref.getInt("firsttimedialog",0);
								    return email;
								  }
								  
								  
								  
								  
								  public void insertlink(Context splashActivity, String link) {
								    SharedPreferences pref = splashActivity.getSharedPreferences("Info",0);
								    SharedPreferences.Editor editor = pref.edit();
								    editor.putString("imagelinkfornot", link);
								   
								    editor.commit();
								    
								  }
								  
								  public String getlink(Context splashActivity) {
								    SharedPreferences pref = splashActivity.getSharedPreferences("Info",0);
								    String link = pref.getString("imagelinkfornot","abcd");
								    return link;
								  }
			  
	
}
