/*
 * Receives Google Cloud Messaging pushes and turns each one into per-game "Latest result
 * available" status-bar notifications. onMessage first copies user settings once from the older
 * preference file "myPrefs" into "huat4dPrefs". It then reads from "huat4dPrefs" each game's
 * enable setting and the date that game last notified. A game gets a notification when its message
 * extra is the string "true", its setting is above zero and its stored date differs from today's
 * formatted date; the notification opens the result activity, and today's date is then stored so
 * that game stays quiet for the rest of the day. The remaining callbacks log their argument, and
 * onRecoverableError also declines a retry.
 */
package com.ralledor.huat4d;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.DateFormat;
import java.util.Date;

/**
 * GCMBaseIntentService delivers registration, unregistration, error and message events to the
 * overridden callbacks below, and all work in this class happens inside those callbacks. onMessage
 * keeps no state in fields: everything it needs between messages lives in the "huat4dPrefs" file.
 */
public class GCMIntentService extends GCMBaseIntentService{
	
	public static String TAG = "GCMIntentService";
	/**
	 * Handed to the base class in the constructor, which takes the GCM sender id or ids this
	 * service works with.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	
	/**
	 * The platform creates services through their no-argument constructor, so this one must stay
	 * public and parameterless; it forwards SENDER_ID to the base class.
	 */
	public GCMIntentService() {
		super(SENDER_ID);
	}

	/**
	 * Only logs the error id under the tag "onError". No preference is touched and no notification
	 * is shown, so a failed registration leaves the stored settings and dates as they were.
	 */
	@Override
	protected void onError(Context context, String errorId) {
		Log.d("onError", errorId);
		
		
	}
	
	/**
	 * The base service uses this return value to decide whether to retry after a recoverable
	 * error; returning false means no retry, and the id is only logged.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.d("onRecoverableError", errorId);
		return false;
	}
	
	/**
	 * Runs once per incoming push. The order matters: the one-time settings copy must finish
	 * before the settings are read, so that the first message after the copy already uses the
	 * copied values rather than the defaults.
	 */
	@Override
	protected void onMessage(Context messageContext, Intent intent) {
		// Logs the intent's string form before any processing, so every received message leaves a
		// log line even if a later step throws.
		Log.d("onMessage", String.valueOf(intent));
		// notifies user
		
		// --------------------preference---------------------------
		SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("huat4dPrefs",
				MODE_PRIVATE);
		
		// Copy the settings from the old preference file once
		boolean new_config_name = myPrefs.getBoolean("new_config_name", false);
		
		// The flag stays false until the last line of this block runs, so the copy happens on the
		// first message handled while the flag is unset and is skipped on every later one. Because
		// the flag is written last, a copy interrupted partway is repeated in full on the next
		// message, overwriting any keys it had already written.
		if(!new_config_name){
			
			// Source of the copy. It is only read here, never edited or cleared, so its values
			// remain in place after the copy.
			SharedPreferences oldmyPrefs = getApplicationContext().getSharedPreferences("myPrefs",
					MODE_PRIVATE);
			
			// Each key is read with the same default that the later reads of huat4dPrefs use (1
			// for toto, magnum, damacai and singapore, 0 for all others), so a key missing from
			// the old file is written as that default and behaves exactly as an absent key would.
			// Every put is committed through its own edit, so the file is written once per key.
			Integer toto_setting = oldmyPrefs.getInt("toto_setting", 1);
			myPrefs.edit().putInt("toto_setting", toto_setting).commit();
			
			Integer magnum_setting = oldmyPrefs.getInt("magnum_setting", 1);
			myPrefs.edit().putInt("magnum_setting", magnum_setting).commit();
			
			Integer damacai_setting = oldmyPrefs.getInt("damacai_setting", 1);
			myPrefs.edit().putInt("damacai_setting", damacai_setting).commit();
			
			Integer singapore_setting = oldmyPrefs.getInt("singapore_setting", 1);
			myPrefs.edit().putInt("singapore_setting", singapore_setting).commit();
			
			Integer cashsweep_setting = oldmyPrefs.getInt("cashsweep_setting", 0);
			myPrefs.edit().putInt("cashsweep_setting", cashsweep_setting).commit();
			
			Integer sandakan_setting = oldmyPrefs.getInt("sandakan_setting", 0);
			myPrefs.edit().putInt("sandakan_setting", sandakan_setting).commit();
			
			Integer sabah_setting = oldmyPrefs.getInt("sabah_setting", 0);
			myPrefs.edit().putInt("sabah_setting", sabah_setting).commit();
			
			Integer toto5d_setting = oldmyPrefs.getInt("toto5d_setting", 0);
			myPrefs.edit().putInt("toto5d_setting", toto5d_setting).commit();
 			
 			Integer toto6d_setting = oldmyPrefs.getInt("toto6d_setting", 0);
 			myPrefs.edit().putInt("toto6d_setting", toto6d_setting).commit();
 			
 			Integer totojp_setting = oldmyPrefs.getInt("totojp_setting", 0);
 			myPrefs.edit().putInt("totojp_setting", totojp_setting).commit();
 			
 			Integer damacai6d_setting = oldmyPrefs.getInt("damacai6d_setting", 0);
 			myPrefs.edit().putInt("damacai6d_setting", damacai6d_setting).commit();
 			
 			Integer singaporetoto_setting = oldmyPrefs.getInt("singaporetoto_setting", 0);
 			myPrefs.edit().putInt("singaporetoto_setting", singaporetoto_setting).commit();
 			
 			Integer sabah3d_setting = oldmyPrefs.getInt("sabah3d_setting", 0);
 			myPrefs.edit().putInt("sabah3d_setting", sabah3d_setting).commit();
 			
 			Integer sabahlotto_setting = oldmyPrefs.getInt("sabahlotto_setting", 0);
 			myPrefs.edit().putInt("sabahlotto_setting", sabahlotto_setting).commit();
			
			
			// The check_* flags and noti_setting are carried over as well, although onMessage
			// itself decides only on the *_setting integers and the stored dates. The
			// last-notified date strings are not copied.
			Boolean check_mbox = oldmyPrefs.getBoolean("check_mbox", false);
			myPrefs.edit().putBoolean("check_mbox", check_mbox).commit();
			
			
			Boolean check_toto = oldmyPrefs.getBoolean("check_toto", true);
			myPrefs.edit().putBoolean("check_toto", check_toto).commit();
			
			Boolean check_magnum = oldmyPrefs.getBoolean("check_magnum", true);
			myPrefs.edit().putBoolean("check_magnum", check_magnum).commit();
			
			Boolean check_damacai = oldmyPrefs.getBoolean("check_damacai", true);
			myPrefs.edit().putBoolean("check_damacai", check_damacai).commit();
			
			Boolean check_singapore = oldmyPrefs.getBoolean("check_singapore", true);
			myPrefs.edit().putBoolean("check_singapore", check_singapore).commit();
			
			Boolean check_cashsweep = oldmyPrefs.getBoolean("check_cashsweep", true);
			myPrefs.edit().putBoolean("check_cashsweep", check_cashsweep).commit();	
			
			Boolean check_sandakan = oldmyPrefs.getBoolean("check_sandakan", true);
			myPrefs.edit().putBoolean("check_sandakan", check_sandakan).commit();	
 			
 			Boolean check_sabah = oldmyPrefs.getBoolean("check_sabah", true);
 			myPrefs.edit().putBoolean("check_sabah", check_sabah).commit();	
			
			Integer noti_setting = oldmyPrefs.getInt("noti_setting", 0);
			myPrefs.edit().putInt("noti_setting", noti_setting).commit();
			
			// Written last so that the copy above is complete before later messages skip it.
			myPrefs.edit().putBoolean("new_config_name",true).commit();
		}		
		
		//--------------------preference---------------------------		
		
		//--------------------preference---------------------------
		SharedPreferences huat4dPrefs = getApplicationContext().getSharedPreferences("huat4dPrefs",
				MODE_PRIVATE);
		// One editor is shared by every game block below. Each block commits right after its
		// putString, so a game's date is persisted before the next game is checked and a crash
		// partway through loses at most the game being handled.
		SharedPreferences.Editor prefsEditor = huat4dPrefs.edit();
		
		//--------------------preference---------------------------
		
		String toto_last_date = huat4dPrefs.getString("toto","nothing");
		// The fallback "nothing" never equals a formatted date, so a game that has never notified
		// passes the date check on its first "true" message.
		String magnum_last_date = huat4dPrefs.getString("magnum","nothing");
		String damacai_last_date = huat4dPrefs.getString("damacai","nothing");
		String singapore_last_date = huat4dPrefs.getString("singapore","nothing");
		String cashsweep_last_date = huat4dPrefs.getString("cashsweep","nothing");
		String sandakan_last_date = huat4dPrefs.getString("sandakan","nothing");
		String sabah_last_date = huat4dPrefs.getString("sabah","nothing");
		
		// Sub-games keep their own date keys, so for example Toto 5D and Toto 4D are limited to
		// one notification a day independently of each other.
		String toto5d_last_date = huat4dPrefs.getString("toto5d","nothing");
		String toto6d_last_date = huat4dPrefs.getString("toto6d","nothing");
		String totojp_last_date = huat4dPrefs.getString("totojp","nothing");
		String damacai6d_last_date = huat4dPrefs.getString("damacai6d","nothing");
		String singaporetoto_last_date = huat4dPrefs.getString("singaporetoto","nothing");
		String sabah3d_last_date = huat4dPrefs.getString("sabah3d","nothing");
		String sabahlotto_last_date = huat4dPrefs.getString("sabahlotto","nothing");
	
		// A setting above zero enables notifications for that game. With nothing stored, the first
		// four games default to 1 and the rest to 0; for example, with both preference files
		// empty, Magnum 4D is notified but Cash Sweep is not.
		Integer toto_setting = huat4dPrefs.getInt("toto_setting", 1);
		Integer magnum_setting = huat4dPrefs.getInt("magnum_setting", 1);
		Integer damacai_setting = huat4dPrefs.getInt("damacai_setting", 1);
		Integer singapore_setting = huat4dPrefs.getInt("singapore_setting",1);
		Integer cashsweep_setting = huat4dPrefs.getInt("cashsweep_setting", 0);
		Integer sandakan_setting = huat4dPrefs.getInt("sandakan_setting", 0);
		Integer sabah_setting = huat4dPrefs.getInt("sabah_setting", 0);
		
		Integer toto5d_setting = huat4dPrefs.getInt("toto5d_setting", 0);
		Integer toto6d_setting = huat4dPrefs.getInt("toto6d_setting", 0);
		Integer totojp_setting = huat4dPrefs.getInt("totojp_setting", 0);
		Integer damacai6d_setting = huat4dPrefs.getInt("damacai6d_setting", 0);
		Integer singaporetoto_setting = huat4dPrefs.getInt("singaporetoto_setting",0);
		Integer sabah3d_setting = huat4dPrefs.getInt("sabah3d_setting", 0);
		Integer sabahlotto_setting = huat4dPrefs.getInt("sabahlotto_setting", 0);
		
		
		// These seven extras are compared with equals below with no null fallback, so a message is
		// expected to carry each of them. Only the exact, case-sensitive string "true" selects a
		// game; "True" or "1" do not.
		String toto_check = intent.getStringExtra("toto");
		String magnum_check = intent.getStringExtra("magnum");
		String damacai_check = intent.getStringExtra("damacai");
		String singapore_check = intent.getStringExtra("singapore");
		String cashsweep_check = intent.getStringExtra("cashsweep");
		String sandakan_check = intent.getStringExtra("sandakan");
		String sabah_check = intent.getStringExtra("sabah");
		
		// The sub-game extras fall back to "false" when absent, so a message that omits them skips
		// those games instead of failing.
		String toto5d_check = intent.getStringExtra("toto5d");
			if(toto5d_check == null)
				 toto5d_check = "false";
			
		String toto6d_check = intent.getStringExtra("toto6d");
			if(toto6d_check == null)
				 toto6d_check = "false";
		
		String totojp_check = intent.getStringExtra("totojp");
			if(totojp_check == null)
				 totojp_check = "false";
		
		String sabah3d_check = intent.getStringExtra("sabah3d");
			if(sabah3d_check == null)
				 sabah3d_check = "false";
		
		String sabahlotto_check = intent.getStringExtra("sabahlotto");
			if(sabahlotto_check == null)
				 sabahlotto_check = "false";
		
		String singaporetoto_check = intent.getStringExtra("singaporetoto");
			if(singaporetoto_check == null)
				 singaporetoto_check = "false";
		
		String damacai6d_check = intent.getStringExtra("damacai6d");
			if(damacai6d_check == null)
				 damacai6d_check = "false";
		
		
		@SuppressWarnings("unused")
		String message = intent.getStringExtra("message");
		
		// The day key used for de-duplication: a date-only string in the default locale's default
		// style, with no time part, so it changes only at local midnight. Comparison is plain
		// string equality, so a change of device locale yields a different string and can let a
		// game fire a second time on the same day.
		String today_date = DateFormat.getDateInstance().format(new Date());
		

		
		// Each game block follows this pattern: the push extra must say "true", the user setting
		// must be above zero, and the game must not have notified today. For example, an extra of
		// "true" with toto_setting 1 and a stored date of "nothing" posts notification 1 and then
		// stores today's date, so a second "true" push the same day does nothing.
		if(toto_check.equals("true")){		

			// The date is stored only inside this branch, after posting. While the setting is 0,
			// no date is written, so enabling the game later still allows a notification on that
			// same day.
			if(toto_setting > 0 && !today_date.equals(toto_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.toto_noti;
				// Sound and vibration use the user's system defaults, and auto-cancel removes the
				// notification once it is tapped.
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				// Opens the result activity. result_type selects the game group to show and
				// noti_open is set to true for the activity to read.
				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "toto");
				notificationIntent.putExtra("noti_open", true);
				// CLEAR_TOP makes an existing result activity in the task come back to the top,
				// closing the activities above it, rather than stacking another copy.
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 1 matches the notification id below. Distinct request codes keep
				// each game's PendingIntent separate, because intents that differ only in extras
				// would otherwise match the same PendingIntent and take on the wrong result_type.
				// FLAG_ONE_SHOT lets it be sent only once.
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						1, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Toto 4D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// Id 1 belongs to Toto 4D. A later Toto 4D notification replaces this one in the
				// status bar, while the other games use ids 2 to 14 and appear alongside it.
				notificationManager.notify(1, updateComplete);
				
				// Save today's date
				prefsEditor.putString("toto", today_date).commit();				
			}
			
		}
		
		// Toto 5D opens the same "toto" result group as Toto 4D and uses id and request code 8.
		if(toto5d_check.equals("true")){		

			if(toto5d_setting > 0 && !today_date.equals(toto5d_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.toto5d_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "toto");
				// result_scroll names the section within the group to show; the Toto 4D block
				// leaves it unset.
				notificationIntent.putExtra("result_scroll", "toto5d");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						8, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Toto 5D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(8, updateComplete);
				
				// Save today's date
				prefsEditor.putString("toto5d", today_date).commit();				
			}
			
		}
		
		// Toto 6D, also in the "toto" group, with its own scroll target and id 9. The order of the
		// putExtra calls does not affect the intent.
		if(toto6d_check.equals("true")){		

			if(toto6d_setting > 0 && !today_date.equals(toto6d_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.toto6d_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "toto");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "toto6d");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						9, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Toto 6D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(9, updateComplete);
				
				// Save today's date
				prefsEditor.putString("toto6d", today_date).commit();				
			}
			
		}
		
		
		
		// Toto Jackpot reuses the Toto 4D icon and scrolls to "totojp" in the "toto" group, with
		// id 10.
		if(totojp_check.equals("true")){		

			if(totojp_setting > 0 && !today_date.equals(totojp_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.toto_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "toto");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "totojp");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						10, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Toto Jackpot (Power, Mega, Supreme)";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(10, updateComplete);
				
				// Save today's date
				prefsEditor.putString("totojp", today_date).commit();				
			}
			
		}
		
		// Magnum 4D has its own "magnum" group and no scroll target, with id 2; its setting
		// defaults to on.
		if(magnum_check.equals("true")){		

			if(magnum_setting > 0 && !today_date.equals(magnum_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.magnum_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "magnum");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						2, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Magnum 4D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(2, updateComplete);
				
				// Save today's date
				prefsEditor.putString("magnum", today_date).commit();				
			}
			
		}
		
		// Damacai 1+3D opens the "damacai" group with no scroll target, with id 3; its setting
		// defaults to on.
		if(damacai_check.equals("true")){		

			if(damacai_setting > 0 && !today_date.equals(damacai_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.damacai_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "damacai");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						3, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Damacai 1+3D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(3, updateComplete);
				
				// Save today's date
				prefsEditor.putString("damacai", today_date).commit();				
			}
			
		}
		
		// Damacai 6D shares the "damacai" group and scrolls to its own section, with id 11; its
		// setting defaults to off.
		if(damacai6d_check.equals("true")){		

			if(damacai6d_setting > 0 && !today_date.equals(damacai6d_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.damacai6d_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "damacai");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "damacai6d");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						11, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Damacai 6D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(11, updateComplete);
				
				// Save today's date
				prefsEditor.putString("damacai6d", today_date).commit();				
			}
			
		}
		
		// Singapore 4D opens the "singapore" group with no scroll target, with id 4; its setting
		// defaults to on.
		if(singapore_check.equals("true")){		

			if(singapore_setting > 0 && !today_date.equals(singapore_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.singapore_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "singapore");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						4, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Singapore 4D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(4, updateComplete);
				
				// Save today's date
				prefsEditor.putString("singapore", today_date).commit();				
			}
			
		}
		
		// Singapore Toto shares the "singapore" group and scrolls to "singaporetoto", with id 12;
		// its setting defaults to off.
		if(singaporetoto_check.equals("true")){		

			if(singaporetoto_setting > 0 && !today_date.equals(singaporetoto_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.singaporetoto_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "singapore");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "singaporetoto");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						12, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Singapore Toto";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(12, updateComplete);
				
				// Save today's date
				prefsEditor.putString("singaporetoto", today_date).commit();				
			}
			
		}
		
		
		// Cash Sweep has its own group, with id 5. Its setting defaults to 0, so it notifies only
		// once a value above zero has been stored.
		if(cashsweep_check.equals("true")){		

			if(cashsweep_setting > 0 && !today_date.equals(cashsweep_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.cashsweep_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "cashsweep");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						5, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Cash Sweep";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(5, updateComplete);
				
				// Save today's date
				prefsEditor.putString("cashsweep", today_date).commit();				
			}
			
		}
		
		// Sandakan 4D has its own group, with id 6. Like Cash Sweep, its setting defaults to off.
		if(sandakan_check.equals("true")){		

			if(sandakan_setting > 0 && !today_date.equals(sandakan_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.sandakan_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "sandakan");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						6, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Sandakan 4D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(6, updateComplete);
				
				// Save today's date
				prefsEditor.putString("sandakan", today_date).commit();				
			}
			
		}
		
		// Sabah 4D opens the "sabah" group with no scroll target, with id 7; its setting defaults
		// to off.
		if(sabah_check.equals("true")){		

			if(sabah_setting > 0 && !today_date.equals(sabah_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.sabah_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "sabah");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						7, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Sabah 4D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(7, updateComplete);
				
				// Save today's date
				prefsEditor.putString("sabah", today_date).commit();				
			}
			
		}
		
		// Sabah 3D reuses the Sabah 4D icon and scrolls to "sabah3d" in the "sabah" group, with id
		// 13.
		if(sabah3d_check.equals("true")){		

			if(sabah3d_setting > 0 && !today_date.equals(sabah3d_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.sabah_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "sabah");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "sabah3d");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						13, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Sabah 3D";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(13, updateComplete);
				
				// Save today's date
				prefsEditor.putString("sabah3d", today_date).commit();				
			}
			
		}
		
		// Sabah Lotto likewise reuses the Sabah icon and the "sabah" group, with id 14, the
		// highest id in use. A new game needs an unused id and request code so that it neither
		// replaces another game's notification nor shares its PendingIntent.
		if(sabahlotto_check.equals("true")){		

			if(sabahlotto_setting > 0 && !today_date.equals(sabahlotto_last_date)){
				Context context = getApplicationContext();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification updateComplete = new Notification();
				updateComplete.icon = R.drawable.sabah_noti;
				updateComplete.defaults |= Notification.DEFAULT_SOUND;
				updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
				updateComplete.tickerText = "Latest result available";
				updateComplete.when = System.currentTimeMillis();
				updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

				Intent notificationIntent = new Intent(context,
						result.class);
				notificationIntent.putExtra("result_type", "sabah");
				notificationIntent.putExtra("noti_open", true);
				notificationIntent.putExtra("result_scroll", "sabahlotto");
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						14, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);
				String contentTitle = "Latest result available";
				String contentText = "Sabah Lotto";
				updateComplete.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				notificationManager.notify(14, updateComplete);
				
				// Save today's date
				prefsEditor.putString("sabahlotto", today_date).commit();				
			}
			
		}
		
	}
	
	/**
	 * Only logs the new registration id. The id is not stored or sent anywhere by this class.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("onRegistered", registrationId);	
	}
	
	/**
	 * Only logs the id being unregistered. Stored settings and dates are left unchanged.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("onUnregistered", registrationId);
	}
	
}
