/*
 * Handles GCM push events: registration ids are rebroadcast, and each message carries a JSON
 * string in its price extra whose news fields are copied into instance fields. onMessage then
 * checks the top running activity; if it matches one class name the data goes out as a broadcast,
 * otherwise a notification, optionally with sound, is posted depending on preferences and a
 * last-seen image value kept in SavedSharedPrefrence. The parsed fields are shared between
 * onMessage and generateNotificationNew.
 */
package com.calvono;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.rendanex.NewsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	
	/**
	 * This is the action of the broadcast sent by displayMessage, and receivers must register for
	 * this exact string.
	 */
	public static String MESSAGE_ACTION = "com.alex.gcmchat";
	public static String REGISTER_ACTION = "GcmRegister";
	public static String EXTRA_MESSAGE = "message";
	private String TAG = "Alex";
	ArrayList<NewsEntity> listent;
	String link,description,title,imagek;
	String pubdate;
	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	static String sender_id;
	String from;
	String user_id;
	String from_user_id;
	String to_user_id;
	String from_name;
	String to_name;
	String name;
	String message;
	String from_user_type;
	String to_user_type;
	String store_id;
	String picture_entrance1;
	String picture_entrance2;
	String location;
	String distance;
	String phone_number;
	String std_code;
	String buyer_id;
	String datetimeadded;
	String order_id;
	String list_id;
	String type;
	String amount;
	String latitude;
	String longitude;
	String image;
	SavedSharedPrefrence pref;
	@Override
	protected void onError(Context context, String errorId) {
		Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("receive", "ttttt");
		pref=new SavedSharedPrefrence();
		Toast.makeText(getApplicationContext(), "Receveeee1", Toast.LENGTH_LONG).show();
		// getExtras returns null when the intent has no extras, which would throw here, before the
		// try block.
		String price  = intent.getExtras().getString("price");
		
		Log.d("priceemain", "AA "+price);
		
		// If price is missing, is not valid JSON, or lacks a key, the exception is only logged and
		// the remaining fields keep their earlier values, which are null in a fresh service
		// instance.
		try{
		JSONObject temp=new JSONObject(price);
		Log.d("pricee", "AA "+from);
		
		link	= temp.getString("news_content");
		description="";
		title	= temp.getString("news_title");
		imagek	= temp.getString("news_image");
		pubdate=temp.getString("date"); 
		
		Log.d("imagee", "Rt  "+imagek);
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("sender_id", "AA "+sender_id);
		
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    
	    List< ActivityManager.RunningTaskInfo > task = am.getRunningTasks(1);
	    Log.d("current task :", "CURRENT Activity ::" + task.size());
	    
	    // the app has no task running when it is closed
	    ComponentName componentInfo = task.isEmpty() ? null : task.get(0).topActivity;
	    
	    Log.d("actname", "MM"+componentInfo);
	    // When that activity is in front, the message is broadcast instead of notified, and the
	    // last-seen value is not updated.
	    if(componentInfo != null && componentInfo.getClassName().equalsIgnoreCase("com.fetchme.info.ShopBookingnewdsf"))
	    {
	    	Log.e(TAG, "iffffffffffff");
	    	displayMessage(context, from, sender_id, list_id, "", "", "");
	    }
	    else{
			String linknew=pref.getlink(context);
	    // A notification is posted only when the notification preference is 0 and imagek differs
	    // from the stored value; for example, two pushes with the same news_image give one
	    // notification, because insertlink below records the first.
	    if(	pref.getnotification(context)==0 && !linknew.equals(imagek) ){
	    	// Sound plays only when its own preference is also 0.
	    	if(pref.getnotificationSound(context)==0){
				try {
					MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.latestsound);
					mPlayer.start();
					// The player is released when playback completes, so no reference is kept; if
					// create returns null, start throws and the catch skips the sound while the
					// notification is still posted.
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	generateNotificationNew(context, title,link, imagek,pubdate);
			
	    	}	
	    // The value is stored even when no notification was posted, so a later push with the same
	    // image stays silent.
	    pref.insertlink(context, imagek);
	    }
	}

	@SuppressWarnings("deprecation")
	private void generateNotificationNew(Context context,
			String notificationTitle, String link,String image,String pubDate) {
		NotificationManager mNotificationManager =
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context, NotificationClick.class);
		Log.d("user_idnot222", "AA  "+sender_id);
		intent.putExtra("position", 0);
		// This extra comes from the title field set in onMessage, not from notificationTitle,
		// which feeds only the visible text.
		intent.putExtra("title", ""+title);
		intent.putExtra("link", ""+link);
		intent.putExtra("image", ""+image);
		intent.putExtra("pubdate", ""+pubDate);
		
		intent.putExtra("fromwhere", "all");
		// Set intent with clear top
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		String from = notificationTitle + "\n" + link;
		// Masking keeps the low 28 bits, so the id is non-negative (0 to 268435455) and changes
		// every millisecond. Using it as both request code and notification id gives each push its
		// own PendingIntent, extras and notification instead of replacing the last one.
		int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(context, iUniqueId, intent, 0);
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.xendannotfinew80)
				.setContentTitle("Calvono Notification")
				.setContentText(from)
				.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(iUniqueId, mBuilder.getNotification());
	}

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String notificationTitle,
			String description,
			String imageUrl,ArrayList<NewsEntity> listent) {

		// Every call reuses request code 1 and notification id 0, so a newer notification replaces
		// the earlier one; listent must be non-empty because its first link is read.
		int icon = R.drawable.notific80newicon;
		long when = System.currentTimeMillis();
		String from = notificationTitle + "\n" + listent.get(0).getLink();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, from, when);

		String title = "Calvono Notification";

		Intent notificationIntent = new Intent(context, NotificationClick.class);
		Log.d("user_idnot222", "AA  "+sender_id);
		notificationIntent.putExtra("position", 0);
		notificationIntent.putExtra("title", ""+title);
		notificationIntent.putExtra("fromwhere", "all");
		notificationIntent.putParcelableArrayListExtra("lentitynotification", listent);
		// Set intent with clear top
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, title, from, pendingIntent);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Vibrate if vibrate is enabled
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notificationManager.notify(0, notification);
	}

	/**
	 * Arguments map to extras by position; onMessage passes from, sender_id and list_id in the
	 * first three slots and empty strings for the rest.
	 */
	private void displayMessage(Context context, String from_user_id,
			String to_user_id, String from_name, String toName,
			String messageText, String from_user_type) {
		Intent intent = new Intent(MESSAGE_ACTION);
		intent.putExtra("from_user_id", from_user_id);
		intent.putExtra("to_user_id", to_user_id);
		intent.putExtra("from_name", from_name);
		intent.putExtra("to_name", toName);
		intent.putExtra("message", messageText);
		intent.putExtra("from_user_type", from_user_type);
		context.sendBroadcast(intent);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		// The action string equals REGISTER_ACTION, and receivers read the id from the GcmId
		// extra.
		Intent intent = new Intent("GcmRegister");
		intent.putExtra("GcmId", regId);
		context.sendBroadcast(intent);

	}

	@Override
	protected void onUnregistered(Context context, String regId) {

	}
}
