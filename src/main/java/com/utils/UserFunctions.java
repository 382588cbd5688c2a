/*
 * Wraps each remote call the app makes in one method that packs its arguments either into a list
 * of name-value pairs or into a query string, hands them to the shared jsonParser and returns the
 * parsed JSONObject. Calls through the list overload of getJSONFromUrl catch nothing, while calls
 * through the single-url overload catch IllegalStateException, IOException and JSONException,
 * print the trace and return null, so callers must check for null. Two methods instead build
 * multipart POST bodies of files and text parts, run them on their own DefaultHttpClient and
 * reduce the reply to one message string. The static parser is assigned only by the constructor,
 * so an instance must exist before any request method runs, and every method waits for its network
 * reply before returning.
 */
package com.utils;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFunctions extends Activity{
	
 
    /**
     * Static, so all instances share one parser; every constructor call replaces it with a fresh
     * JSONParser, and before the first instance is built it is null, so any request method would
     * throw NullPointerException.
     */
    private static JSONParser jsonParser;

	
	
	/**
	 * Endpoint read only by Reportn; the other methods write their urls inline.
	 */
	private static String Reporturl = "http://listings.example/admin/apis/report.php";
	private static String login_tag = "login";
	
	
	/**
	 * Must run before any request method, because every one of them reads jsonParser and only this
	 * constructor assigns it.
	 */
	public UserFunctions() {
		jsonParser = new JSONParser();
	}
	
	// a value as it may stand in a url's query
	private static String encode(String value) {
		// Form-encodes with UTF-8, so "a b&c" becomes "a+b%26c", which keeps a space or ampersand
		// in an email or password from splitting the query. UTF-8 is a charset every Java platform
		// must support, so the fallback that returns the raw value is not expected to run.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	
	//Report
	
    public JSONObject Reportn(String postID, String lang) {
    	
    	 
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both values go to Reporturl as name-value pairs; the list overload of getJSONFromUrl
        // declares no checked exceptions, so nothing is caught and its result is returned as is.
        params.add(new BasicNameValuePair("post_id", postID));
        params.add(new BasicNameValuePair("lang", lang));

        
        // getting JSON Object
        JSONObject json = jsonParser.getJSONFromUrl(Reporturl, params);
        // return json
         return json;
   }	
	
	
	
	//Signup
	
   public JSONObject CreateAccount(String email, String password, String uniquename,String fname, String lname, String postcode,String city,String country) {
    	
    	 

        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Eight pairs under the names the signup endpoint reads: uniquename goes out as username,
        // and fname and lname as first_name and last_name.
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("username", uniquename));
        params.add(new BasicNameValuePair("first_name", fname));
        params.add(new BasicNameValuePair("last_name", lname));
        params.add(new BasicNameValuePair("postcode", postcode));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("country", country));
        
        // getting JSON Object
        JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/signup.php", params);
        // return json
         return json;
   }
   
   
   
   
   //Load Country
   public JSONObject LoadCountry() {
       
	   // Starts as null so that any of the three caught failures leaves null as the result; this
	   // call sends only the url, with no parameters.
	   JSONObject json=null;
       try {
           json = jsonParser.getJSONFromUrl("http://trivia.example/apis/signup.php");
       } catch (IllegalStateException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (JSONException e) {
           e.printStackTrace();
       }
       
       // return json
        return json;
}

   //Login
   
   public JSONObject Login(String email, String password, String regid,int buyer,double latitude,double longitude) {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       params.add(new BasicNameValuePair("email", email));
       params.add(new BasicNameValuePair("password", password));
       params.add(new BasicNameValuePair("devie_id", regid));
       
       params.add(new BasicNameValuePair("type", "android"));
       String type="";
       String url="";
       // Only buyer equal to 1 selects the buyer login; any other value, 0 or 2 alike, takes the
       // driver branch, which is the only one that also appends latitude and longitude.
       if(buyer==1)
       {
    	   params.add(new BasicNameValuePair("type", "buyer"));
           type="buyer";
           
           url="http://courier.example/fetchme/index.php/rest/loginbuyer?email="+encode(email)+"&type="+type+"&device_id="+regid+"&password="+encode(password);
       }
        else
        {
        	params.add(new BasicNameValuePair("type", "driver"));
            type="driver";
            // The doubles are concatenated with Java's default formatting, so 12.5 appears as 12.5
            // while a small value such as 0.0001 appears as 1.0E-4.
            url="http://courier.example/fetchme/index.php/rest/loginbuyer?email="+encode(email)+"&type="+type+"&device_id="+regid+"&password="+encode(password)+"&latitude="+latitude+"&longitude="+longitude;
         }
       
       Log.d("email","AA"+email);
       // Writes the buyer flag under this tag; the password itself is not logged here.
       Log.d("pass","AA***   "+buyer);
       // the password is masked before the url is logged
       Log.d("urll","AA "+url.replace("&password="+encode(password), "&password=***"));
       
       // Null stays the result when the request or the parsing throws, so the caller sees null
       // rather than an exception.
       JSONObject json=null;
       try {
           json = jsonParser.getJSONFromUrl(url);
       } catch (IllegalStateException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (JSONException e) {
           e.printStackTrace();
       }
       // return json
        return json;
  }
   
   
   
   
   //Forget Password
   
   public JSONObject ForgetPassword(String email,int buyer) {
   	
   	 

       List<NameValuePair> params = new ArrayList<NameValuePair>();
       JSONObject json=null;
       // Both branches call the same endpoint and differ only in the type value; as in Login, only
       // buyer equal to 1 selects buyer.
       if(buyer==1)
       {
       try {
    	   Log.d("buyer","AA http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?email="+email+"&type=buyer");
           json = jsonParser.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?email="+encode(email)+"&type=buyer");
       } catch (IllegalStateException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (JSONException e) {
           e.printStackTrace();
       }
       }
       else
       {
    	   try {
        	   Log.d("driver","AA http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?email="+email+"&type=driver");
               json = jsonParser.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?email="+encode(email)+"&type=driver");
           } catch (IllegalStateException e) {
               e.printStackTrace();
           } catch (IOException e) {
               e.printStackTrace();
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
       // return json
        return json;
  }
   
   //Show All User
   
   public JSONObject ShowAllUsers(String id) {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       // Sent as login_user_id; ShowDailyScore, Logout and the save calls name the same kind of id
       // user_id, so the key must match each endpoint.
       params.add(new BasicNameValuePair("login_user_id", id));
  

       
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/showuser.php", params);
       // return json
        return json;
  }
   
   
   
   
   
   //Game Play
   
   
   public JSONObject TrueFalse(String difficulty, String type,String user_id ) {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       Log.d("diff","AA  "+difficulty);
       Log.d("gametype","AA  "+type);
   
       // Difficulty, game type and user id are passed through as given; nothing here checks them
       // against a fixed set of values.
       params.add(new BasicNameValuePair("question_difficulty", difficulty));
       params.add(new BasicNameValuePair("gametype", type));
       params.add(new BasicNameValuePair("user_id", user_id));
  

       
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/loadquiz.php", params);
       // return json
        return json;
 }
   
   

   
   
   //Friend Request
   
   
   public JSONObject acceptOrDenyFriendRequest(String user_id, String friends_user_id, String status) {

	    // Building Parameters
	    List<NameValuePair> params = new ArrayList<NameValuePair>();
	    // The acting user goes as login_user_id, the other user as friend_id, and status travels
	    // under the key type.
	    params.add(new BasicNameValuePair("login_user_id", user_id));
	    params.add(new BasicNameValuePair("friend_id", friends_user_id));
	    params.add(new BasicNameValuePair("type", status));
	    
	    
	    
	    // getting JSON Object
	    JSONObject json = jsonParser.getJSONFromUrl("dfsdf", params);
	    // return json
	    return json;
	}
   
   //Score Board
   
   
   public JSONObject ShowChallengeScore(String id,String difficulty) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       // The user id is keyed login_user_id here and difficulty is sent as given.
	       params.add(new BasicNameValuePair("login_user_id", id));
	       params.add(new BasicNameValuePair("difficulty", difficulty));
	  

	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/challenge_scores.php", params);
	       // return json
	        return json;
	  }
   
   
   /**
    * Same shape as ShowChallengeScore, but the id is keyed user_id instead of login_user_id.
    */
   public JSONObject ShowDailyScore(String id,String difficulty) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       params.add(new BasicNameValuePair("user_id", id));
	       params.add(new BasicNameValuePair("difficulty", difficulty));
	  

	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/daily_scores.php", params);
	       // return json
	        return json;
	  }
   
   //Save Quiz
   
   public JSONObject SaveQuizDaily(String userid, String type,String difficulty, String quit,String questionsid,String answersid,String ids) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       Log.d("iduser1","AA "+questionsid);
	       Log.d("ansuser1","BB "+answersid);
	       Log.d("userid","AA  "+userid);
	       Log.d("type","AA  "+type);
	       Log.d("difficulty","AA  "+difficulty);
	       Log.d("questionsid","AA  "+questionsid);
	       Log.d("answersid","AA  "+answersid);
	       Log.d("quit","AA  "+quit);
	       
	       // An empty id string is replaced with the literal 0000, so the questions and answers
	       // fields are never sent empty; a null value throws NullPointerException here, since
	       // equals is called on it.
	       if(questionsid.equals(""))
	       {
	    	 questionsid="0000";
	       }
	       
	       if(answersid.equals(""))
	       {
	    	   answersid="0000";
	       }
	       
	       Log.d("iduser2","AA "+questionsid);
	       Log.d("iduser2","BB "+answersid);
	       
	       // type travels under the key game_type, and the ids below are attached only for some
	       // values of it.
	       params.add(new BasicNameValuePair("user_id",userid));
	       params.add(new BasicNameValuePair("game_type", type));
	       params.add(new BasicNameValuePair("difficulty", difficulty));
	       params.add(new BasicNameValuePair("questions", questionsid));
	       params.add(new BasicNameValuePair("answers", answersid));
	  
	       // quit is sent only when it equals "1"; any other value, "0" included, leaves the key
	       // out rather than sending it.
	       if(quit.equals("1"))
	       {
	    	   params.add(new BasicNameValuePair("quit", quit));
	       }
	       
	       // ids are attached only when type is spelled exactly Challenge; equals is
	       // case-sensitive, so challenge would leave them out.
	       if(type.equals("Challenge"))
	       {
	    	   params.add(new BasicNameValuePair("ids", ids));
	       }
	       

	       
	       // getting JSON Object
	 
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/savequiz.php", params);
	       // return json
	        return json;
	  }
   
   
   //History
   
   
   public JSONObject ShowDaily_Old_Score(String id,String difficulty, String type) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       // Id, type and difficulty are sent as given to the history endpoint.
	       params.add(new BasicNameValuePair("login_user_id", id));
	       params.add(new BasicNameValuePair("type", type));
	       params.add(new BasicNameValuePair("difficulty", difficulty));
	  

	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/history.php", params);
	       // return json
	        return json;
	  }
   
   
   //Challenge Game
   
   public JSONObject TrueFalseChallenge(String quizid) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	      params.add(new BasicNameValuePair("quiz_id", quizid));
	  

	       
	       // getting JSON Object
	    JSONObject json = null;
		Log.d("urlritz","http://trivia.example/apis/loadgame_challenge.php?quiz_id="+quizid);
		try {
		// quizid is concatenated into the query without encode, and this overload's failures come
		// back as null rather than as an exception.
		json = jsonParser.getJSONFromUrl("http://trivia.example/apis/loadgame_challenge.php?quiz_id="+quizid);
		} catch (IllegalStateException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		} catch (JSONException e) {
		e.printStackTrace();
		}

	       // return json
	        return json;
	  }
   
   
   
   //Save Quiz
   
   public JSONObject SaveQuizAcceptChallenge(String userid, String type,String difficulty, String quit,String questionsid,String answersid,String challengeid) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       Log.d("userid","AA  "+userid);
	       Log.d("type","AA  "+type);
	       Log.d("difficulty","AA  "+difficulty);
	       Log.d("questionsid","AA  "+questionsid);
	       Log.d("answersid","AA  "+answersid);
	       Log.d("quit","AA  "+quit);
	       
	       // Same 0000 substitution for empty ids as in SaveQuizDaily, with the same
	       // NullPointerException on null.
	       if(questionsid.equals(""))
	       {
	    	 questionsid="0000";
	       }
	       
	       if(answersid.equals(""))
	       {
	    	   answersid="0000";
	       }
	       
	       Log.d("iduser2","AA "+questionsid);
	       Log.d("iduser2","BB "+answersid);
	       
	       params.add(new BasicNameValuePair("user_id",userid));
	       // game_type is fixed to challenge_reply whatever type the caller passes; type is only
	       // logged.
	       params.add(new BasicNameValuePair("game_type", "challenge_reply"));
	       params.add(new BasicNameValuePair("difficulty", difficulty));
	       params.add(new BasicNameValuePair("questions", questionsid));
	       params.add(new BasicNameValuePair("answers", answersid));
	  
	       // As in SaveQuizDaily, quit is sent only for the value "1".
	       if(quit.equals("1"))
	       {
	    	   params.add(new BasicNameValuePair("quit", quit));
	       }
	       
	    	   // challenge_id is attached on every call, unlike ids in SaveQuizDaily, which
	    	   // depends on the game type.
	    	   params.add(new BasicNameValuePair("challenge_id", challengeid));
	       
	       
	       

	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/savequiz.php", params);
	       // return json
	        return json;
	  }
   
   
   //Miscellaneous
   
   public JSONObject LoadMiscalleneous() 
   {	

       List<NameValuePair> params = new ArrayList<NameValuePair>();
       JSONObject json=null;
          try {
              // No parameters are sent; a failure is printed and null is returned.
              json = jsonParser.getJSONFromUrl("http://trivia.example/apis/miscellaneous.php");
          } 
          catch (IllegalStateException e) {
              e.printStackTrace();
          } 
          catch (IOException e) {
              e.printStackTrace();
          } 
          catch (JSONException e) {
              e.printStackTrace();
          }
          
          // return json
           return json;
  } 
   
   
   
 //FACEBOOK LOGIN
   
   public JSONObject FacebookLogin(String fbid, String fbname, String emailid,String regId) 
   {	

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       Log.d("regId","AA "+ regId);
       // The account id, email and name are sent under fb_ keys, in this order.
       params.add(new BasicNameValuePair("fb_id",fbid));
       params.add(new BasicNameValuePair("fb_email",emailid));
       params.add(new BasicNameValuePair("fb_name",fbname));
       params.add(new BasicNameValuePair("type","andriod"));
       // regId goes out as device_token, whereas Login puts its device id in the query as
       // device_id.
       params.add(new BasicNameValuePair("device_token",regId));
   
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/facebook_login.php", params);
  // return json
      return json;
  } 
   
   
   
   
   
   
   
   
 //Logout
   
   public JSONObject Logout(String user_id) {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       // Only the user id is sent; the endpoint's reply is returned unchanged.
       params.add(new BasicNameValuePair("user_id", user_id));
  

       
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/logout.php", params);
       // return json
        return json;
  }
   
 //Invitation
   
   public JSONObject InvitebyMail(String email,String user_id)
   {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       // The inviting user goes as login_user_id and the invited address as email_id.
       params.add(new BasicNameValuePair("login_user_id",user_id));
       params.add(new BasicNameValuePair("email_id",email));
  

       
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/send_email_invite.php", params);
       // return json
        return json;
  }
   
   //Friends List
   
   
   public JSONObject ShowAllFriends(String user_id) {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       // Only the current user's id is sent, keyed login_user_id.
       params.add(new BasicNameValuePair("login_user_id",user_id));
  

       
       // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/friendlist.php", params);
       // return json
        return json;
  }
   
   
   
   
   
   
   //Challenge Accept
   
   
   
   
   public JSONObject Acceptchallenge(String challenge_id,String values) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       // values is passed through unchanged under the key accept, so the caller decides its
	       // wording.
	       params.add(new BasicNameValuePair("challenge_id", challenge_id));
	       params.add(new BasicNameValuePair("accept",values));

	       
	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/accept_invitation_challenge.php", params);
	       // return json
	       return json;
	 }
   
   
   //Manage Notifications
   
   
   public JSONObject managenotification(String dailyemail,String promotion,String userid) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       Log.d("daily ", "AA "+dailyemail);
	       Log.d("promo ", "AA "+promotion);
	       Log.d("userid ", "AA "+userid);
	       
	       // Both preference strings and the id are sent as given; this id is keyed userid without
	       // an underscore, unlike user_id elsewhere.
	       params.add(new BasicNameValuePair("daily_email",dailyemail));
	       params.add(new BasicNameValuePair("promotional", promotion));
	       params.add(new BasicNameValuePair("userid", userid));
	       

	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://www.trivia.example/apis/manage_notifications.php", params);
	       
	       return json;
	 }
   
   
   /**
    * Three-field variant of CreateAccount that posts only email, password and username to the same
    * signup url.
    */
   public JSONObject CreateAccount1(String email, String password, String uniquename) {
	   	
	   	 

	       // Building Parameters
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       Log.d("daily ", "AA "+email);
	       // A placeholder is logged in place of the password.
	       Log.d("promo ", "AA ***");
	       Log.d("userid ", "AA "+uniquename);
	       
	       
	       params.add(new BasicNameValuePair("email",email));
	       params.add(new BasicNameValuePair("password", password));
	       params.add(new BasicNameValuePair("username", uniquename));
	       
	       // getting JSON Object
	       JSONObject json = jsonParser.getJSONFromUrl("http://trivia.example/apis/signup.php", params);
	       
	       return json;
	 }
   
   
   /**
    * Registers a driver with a multipart POST of five image files and thirteen text fields, and
    * returns a message string rather than JSON.
    */
   public String CreateAccount2(String uniquename, String email, String password,String fname, String countrycode, String phoneno,String description,File mediaFile1, File mediaFile2, File mediaFile3,String manufacture, String modeln,String yearn,String colorn,String licence, File mediaFile4, File mediaFile5,String vehicletype) 
   {
			// Stays null if building or executing the request throws, which steers the method to
			// its fallback message.
			HttpResponse response=null;
			
		
				// A new client per call, shut down at the end, so no connection state carries over
				// from one call to the next.
				HttpClient httpclient = new DefaultHttpClient();
			
				  HttpPost httppost = new HttpPost("http://courier.example/fetchme/index.php/rest/driversignup");
				
				  // Every file is wrapped without a null check, so callers pass all five;
				  // ReportEmail is the variant that skips missing files.
				  FileBody filebody1 = new FileBody(mediaFile1);
				  FileBody filebody2 = new FileBody(mediaFile2);
				  FileBody filebody3 = new FileBody(mediaFile3);
				  FileBody filebody4 = new FileBody(mediaFile4);
				  FileBody filebody5 = new FileBody(mediaFile5);
				  
				  // BROWSER_COMPATIBLE keeps each part's headers to what browsers send for form
				  // uploads.
				  MultipartEntity reqEntity = new MultipartEntity(
						  HttpMultipartMode.BROWSER_COMPATIBLE);
					
					// The profile, id and license images come from mediaFile1 to mediaFile3, and
					// the front and back photos from mediaFile4 and mediaFile5.
					reqEntity.addPart("driver_profile_pic", filebody1);
					reqEntity.addPart("driver_id_pic", filebody2);
					reqEntity.addPart("driver_license_pic", filebody3);
					reqEntity.addPart("front_photo", filebody4);
					reqEntity.addPart("back_photo", filebody5);
					 
					 
					
					  	try {
					  		
							// Each text field is sent as UTF-8, so names or addresses with
							// non-ASCII characters keep their characters.
							reqEntity.addPart("driver_email", new StringBody(email, Charset.forName("UTF-8")));
							reqEntity.addPart("driver_password", new StringBody(password, Charset.forName("UTF-8")));
							reqEntity.addPart("driver_full_name", new StringBody(fname, Charset.forName("UTF-8")));
							reqEntity.addPart("driver_name", new StringBody(uniquename, Charset.forName("UTF-8")));
							// countrycode goes out as std_code and description as address.
							reqEntity.addPart("std_code", new StringBody(countrycode, Charset.forName("UTF-8")));
							reqEntity.addPart("driver_phone", new StringBody(phoneno, Charset.forName("UTF-8")));
							reqEntity.addPart("address", new StringBody(description, Charset.forName("UTF-8")));
							reqEntity.addPart("manufacturer", new StringBody(manufacture, Charset.forName("UTF-8")));
							reqEntity.addPart("model", new StringBody(modeln, Charset.forName("UTF-8")));
							reqEntity.addPart("year", new StringBody(yearn, Charset.forName("UTF-8")));
							reqEntity.addPart("color", new StringBody(colorn, Charset.forName("UTF-8")));
							reqEntity.addPart("license_plate", new StringBody(licence, Charset.forName("UTF-8")));
							reqEntity.addPart("vehicle_type", new StringBody(vehicletype, Charset.forName("UTF-8")));
							
							
							
							
							
							// The entity must be attached before execute; every part has been
							// added by now, so the body is complete when it is sent.
							httppost.setEntity(reqEntity);
					  		
							
							  System.out.println("executing request " +
									  httppost.getRequestLine());
							  // Any exception from here back to the first text part, network or
							  // otherwise, is caught below and leaves response null.
							  response = httpclient.execute(httppost);
					  	} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} 
					
					  		// response stays null when the request failed
					  		HttpEntity resEntity = response != null ? response.getEntity() : null;
							// Fallback returned when there is no response, no entity, or the body
							// fails to parse.
							String replacest="Something Went Wrong";
							
							if (response != null) {
							System.out.println(response.getStatusLine());
							}
							 if (resEntity != null) {  
								 try {
									// Reads the whole body into a string, which uses up the
									// entity's stream.
									String _response = EntityUtils.toString(resEntity);
									JSONObject jObject = new JSONObject(_response);
									System.out.println(jObject.toString());
									 String msgold=jObject.toString();
									 Log.d("start", "aa "+msgold);
									 Log.d("msg11","AA "+msgold);
									 // Takes the value of the first key the object's iterator
									 // yields, read as a string; for a reply
									 // {"message":"Registered"} this gives Registered. An empty
									 // object makes next() throw, and the catch below keeps the
									 // fallback text.
									 String secondmsg = jObject.getString(jObject.keys().next());
									 
									 Log.d("msg33","AA "+secondmsg);
									 
									 // Strips every double quote and every closing brace, so a
									 // nested value whose text is {"code":"1"} becomes {code:1,
									 // while a plain message is normally unchanged.
									 String thirdmsg = secondmsg.replace("\"","").replace("}", "");
		                  replacest=thirdmsg;
									 Log.d("msg44","AA "+replacest);
									 
									 
								} catch (ParseException e) {
									
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}         
							 }
							 if (resEntity != null) {
							try {
									// Releases whatever is left of the entity, which toString has
									// normally already read.
									resEntity.consumeContent();
								} catch (IOException e) {
									e.printStackTrace();
								}
							 }
			 
							 // Reached after every failure caught above, so the client's
							 // connections are released before the message is returned.
							 httpclient.getConnectionManager().shutdown();	
							  
							
							  return replacest;
			  	
			}


   
   
   
   
   
   public JSONObject CreateAccount3(String email, String password, String uniquename,String fname, String lname, String postcode,String city) {
	   	
	   	  return null;
	}
   
   
   //UPdate Location
   public JSONObject UpdateLocation(String dbid, String lat, String longi) 
   {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       Log.d("daily ", "AA "+dbid);
       Log.d("promo ", "AA "+lat);
       Log.d("userid ", "AA "+longi);
       params.add(new BasicNameValuePair("driver_id",dbid));
       params.add(new BasicNameValuePair("latitude", lat));
       params.add(new BasicNameValuePair("longitude", longi));
  
       // Driver id and coordinates are concatenated as the caller's strings, so a lat of "12.5"
       // appears in the query exactly as 12.5.
       String url="http://courier.example/fetchme/index.php/rest/updatedriverlocation?driver_id="+dbid+"&latitude="+lat+"&longitude="+longi;
       JSONObject json=null;
	try {
		json = jsonParser.getJSONFromUrl(url);
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}
       // Logs the url together with the result, which prints null when the request failed.
       Log.d("jsonurl", "A  "+url+"  "+json);
  
        return json;
  }
   
   
   
   public JSONObject ChangePassword(String oldpass, String newpass,String user_id) 
   {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       params.add(new BasicNameValuePair("driver_id",user_id));
       params.add(new BasicNameValuePair("password", newpass));
       params.add(new BasicNameValuePair("type", "driver"));
  
       // Only the new password is encoded and sent; the account is addressed by driver_id with
       // type fixed to driver.
       String api="http://courier.example/fetchme/index.php/rest/changedriverorbuyerpass?driver_id="+user_id+"&password="+encode(newpass)+"&type=driver";
       // the password is masked before the url is logged
       Log.d("Apii", "Data "+api.replace("&password="+encode(newpass), "&password=***"));
       JSONObject json = null;
		try {
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // return json
         return json;
  }
   
   
   
   
 //Show product list
   
   
   public JSONObject ShowProductlist(String list_id) 
   {
   	
   	 JSONObject json=null;
       try {
    	   
    	   // The logged and requested urls are built the same way, so the log shows exactly what
    	   // was fetched.
    	   Log.d("Apii", "AA"+"http://courier.example/fetchme/index.php/rest/showproductsinlist?list_id="+list_id);
           json = jsonParser.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/showproductsinlist?list_id="+list_id);
       } catch (IllegalStateException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (JSONException e) {
           e.printStackTrace();
       }
       // return json
        return json;
  }
   
   
   public JSONObject ShowAll_Driver(String lat, String longt) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   
	    	   Log.d("Url", "A http://courier.example/fetchme/index.php/rest/drivers?latitude="+lat+"&longitude="+longt);
	           // Latitude and longitude arrive as strings and are placed in the query verbatim,
	           // with no formatting or checks.
	           json = jsonParser.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/drivers?latitude="+lat+"&longitude="+longt);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       // return json
	        return json;
	  }
   
   
   public JSONObject NewShopOrderList(String store_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // store_id is concatenated raw; the same api string is logged and requested, so the
	    	   // log shows what was sent.
	    	   String api="http://courier.example/fetchme/index.php/rest/buyerincomingorder?store_id="+store_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       // return json
	        return json;
	  }
   
   public JSONObject Accept_Shop_Order(String user_id,String list_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // The caller's user_id is sent under the key buyer_id, followed by list_id.
	    	   String api="http://courier.example/fetchme/index.php/rest/acceptorder?buyer_id="+user_id+"&list_id="+list_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
   public JSONObject SendBillsToUser(String user_id,String amount,String list_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // amount is appended exactly as the caller formatted it; no parsing or rounding
	    	   // happens here.
	    	   String api="http://courier.example/fetchme/index.php/rest/sendbilltouser?buyer_id="+user_id+"&list_id="+list_id+"&amount="+amount;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
   public JSONObject NewDriverOrderList(String driverid) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // Only driver_id is sent; the result is logged, as null if the call failed.
	    	   String api="http://courier.example/fetchme/index.php/rest/driverincomingorders?driver_id="+driverid;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
   public JSONObject Accept_Driver_Order(String driver_id,String order_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // Driver and order ids are appended raw in that order.
	    	   String api="http://courier.example/fetchme/index.php/rest/driveracceptbooking?driver_id="+driver_id+"&order_id="+order_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
   public JSONObject HistoryDriverOrderList(String driver_id,int day,int week, int month) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   String params = "";
	    	   // Exactly one period flag is sent, chosen only by week and month: week is checked
	    	   // first, so week=1 with month=1 yields &week=1, and when neither equals 1, &day=1
	    	   // is sent whatever day holds.
	    	   if(week==1)
	    	   {
	    		   params="&week=1"; 
	    	   }
	    	   else if(month==1)
	    	   {
	    		   params="&month=1";
	    	   }
	    	   else
	    	   {
	    		   params="&day=1";  
	    	   }
	    	   
	    	   // For driver 7 with week=1 the query ends in driver_id=7&week=1.
	    	   String api="http://courier.example/fetchme/index.php/rest/drivercompletedbookings?driver_id="+driver_id+params;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
   public JSONObject ShopStoreDetail(String store_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // Only store_id is sent; failures come back as null.
	    	   String api="http://courier.example/fetchme/index.php/rest/store?store_id="+store_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       // return json
	        return json;
	  }
   
   public JSONObject HistoryShopOrderList(String store_id,int day,int week, int month) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   String params = "";
	    	   // Same precedence as HistoryDriverOrderList: week before month, with day as the
	    	   // default.
	    	   if(week==1)
	    	   {
	    		   params="&week=1"; 
	    	   }
	    	   else if(month==1)
	    	   {
	    		   params="&month=1";
	    	   }
	    	   else
	    	   {
	    		   params="&day=1";  
	    	   }
	    	   
	    	   // For store 3 with month=1 and week=0 the query ends in store_id=3&month=1.
	    	   String api="http://courier.example/fetchme/index.php/rest/Storebookinghistory?store_id="+store_id+params;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       Log.d("jsondf", "AA"+json);
	       // return json
	        return json;
	  }
   
//Chat history
   
   public JSONObject ShowChatHistory(String from_user_type, String to_user_type, String from_user_id,String to_user_id) 
   {	   	
	   	 JSONObject json=null;
	       try {
	    	   // All four values are concatenated unencoded in a fixed order: from type, to type,
	    	   // from id, to id.
	    	   String api="http://courier.example/fetchme/index.php/rest/chathistory?from_user_type="
	       				+from_user_type+"&to_user_type="+to_user_type+"&from_user_id="+from_user_id+"&to_user_id="+to_user_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       // return json
	        return json;
	  }
   
   //Send chat
   
   public JSONObject SendChat(String from_user_type, String to_user_type, String from_user_id,String to_user_id, String message) 
   {
   	
   	 

       // Building Parameters
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       Log.d("from_to", "AA  "+from_user_id+"   "+to_user_id);
       Log.d("from_to", "AAbcd  "+from_user_type+"   "+to_user_type);
       
       // Unlike ShowChatHistory, these values go through the list overload rather than a query
       // string, so nothing is caught here.
       params.add(new BasicNameValuePair("from_user_type", from_user_type));
       params.add(new BasicNameValuePair("to_user_type", to_user_type));
       
       params.add(new BasicNameValuePair("from_user_id", from_user_id));
       params.add(new BasicNameValuePair("to_user_id", to_user_id));
       
       params.add(new BasicNameValuePair("message", message));
       
       
      // getting JSON Object
       JSONObject json = jsonParser.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/chat", params);
       // return json
        return json;
  }
   
   
   public JSONObject HireDriver(String buyer_id,String order_id_forhire, String driver_id) 
   {
	   	
	   	 JSONObject json=null;
	       try {
	    	   // order_id_forhire is sent under the plain key order_id, between buyer_id and
	    	   // driver_id.
	    	   String api="http://courier.example/fetchme/index.php/rest/hiredriver?buyer_id="+buyer_id+"&order_id="+order_id_forhire+"&driver_id="+driver_id;
	    	   Log.d("apiiiyg", "AA "+api);
	           json = jsonParser.getJSONFromUrl(api);
	       } catch (IllegalStateException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
	       // return json
	        return json;
	  }
    

//Send report

public String ReportEmail(String title, String desc, String fname,String location,File mediaFile1, File mediaFile2, File mediaFile3,File mediaFile4, File mediaFile5, File videoFile) 
{
			// Stays null when building or executing the request throws, which leads to the
			// fallback message.
			HttpResponse response=null;
			
		
				// A new client per call, shut down before returning, as in CreateAccount2.
				HttpClient httpclient = new DefaultHttpClient();
			
				  HttpPost httppost = new HttpPost("http://reports.example/calvono//report.php");
				
				  MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					
					
					// Each attachment is optional: a null file leaves its part out, so a report
					// with only mediaFile1 sends just image1 plus the four text parts.
					if(mediaFile1!=null){
				  
				  FileBody filebody1 = new FileBody(mediaFile1);
					reqEntity.addPart("image1", filebody1);
					}
					
					if(mediaFile2!=null){
					 FileBody filebody2 = new FileBody(mediaFile2);
					 reqEntity.addPart("image2", filebody2);
					}
					
					if(mediaFile3!=null){
					FileBody filebody3 = new FileBody(mediaFile3);
					reqEntity.addPart("image3", filebody3);
					}
					
					if(mediaFile4!=null){
					 FileBody filebody4 = new FileBody(mediaFile4);
					 reqEntity.addPart("image4", filebody4);
					}
					
					if(mediaFile5!=null){
					FileBody filebody5 = new FileBody(mediaFile5);
					reqEntity.addPart("image5", filebody5);
					}
					
					// The video goes under video1, separate from the five image parts.
					if(videoFile!=null){
					FileBody videoBody = new FileBody(videoFile);
					reqEntity.addPart("video1", videoBody);
					}
				  
				  		try {
				  			
							// The four text parts are added on every call, each as UTF-8; the
							// title goes under the key Titel.
							reqEntity.addPart("Titel", new StringBody(title, Charset.forName("UTF-8")));
							reqEntity.addPart("description", new StringBody(desc, Charset.forName("UTF-8")));
							reqEntity.addPart("Author_name", new StringBody(fname, Charset.forName("UTF-8")));
							reqEntity.addPart("Location", new StringBody(location, Charset.forName("UTF-8")));
						
							
							
							
							
						
							httppost.setEntity(reqEntity);
					  		
							
							  System.out.println("executing request " +
									  httppost.getRequestLine());
							  // Any exception while adding text parts or executing is caught below
							  // and leaves response null.
							  response = httpclient.execute(httppost);
					  	} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} 
					
					  		// response stays null when the request failed
					  		HttpEntity resEntity = response != null ? response.getEntity() : null;
							// Same reply handling as CreateAccount2: the first key's value,
							// stripped of quotes and closing braces, or this text on any failure.
							String replacest="Something Went Wrong";
							
							if (response != null) {
							System.out.println(response.getStatusLine());
							}
							 if (resEntity != null) {  
								 try {
									String _response = EntityUtils.toString(resEntity);
									JSONObject jObject = new JSONObject(_response);
									System.out.println(jObject.toString());
									 String msgold=jObject.toString();
									 Log.d("start", "aa "+msgold);
									 Log.d("msg11","AA "+msgold);
									 // An empty reply object makes next() throw, and the fallback
									 // text is kept.
									 String secondmsg = jObject.getString(jObject.keys().next());
									 
									 Log.d("msg33","AA "+secondmsg);
									 
									 String thirdmsg = secondmsg.replace("\"","").replace("}", "");
		                  replacest=thirdmsg;
									 Log.d("msg44","AA "+replacest);
									 
									 
								} catch (ParseException e) {
									
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}         
							 }
							 if (resEntity != null) {
							try {
									resEntity.consumeContent();
								} catch (IOException e) {
									e.printStackTrace();
								}
							 }
			 
							 // Reached after every caught failure, so the client's connections are
							 // released before the message is returned.
							 httpclient.getConnectionManager().shutdown();	
							  
							
							  return replacest;
			  	
			}
}
