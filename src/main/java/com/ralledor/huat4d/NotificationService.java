/*
 * Polls for newly published draw results and posts one status-bar notification per draw type that
 * has a fresh result today. Below API 8, onCreate runs the shared updateTask on a Timer every 30
 * seconds; on API 8 and above it runs the GCM device and manifest checks and creates no timer.
 * Each tick reads per-type last-notified dates and enable settings from the private "myPrefs"
 * preferences, then asks the results server which types are ready. It writes today's date back for
 * each type it notifies, so that type is skipped for the rest of the day. onDestroy cancels the
 * timer when one exists.
 */
package com.ralledor.huat4d;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

	private static final String TAG = NotificationService.class.getSimpleName();
	/**
	 * Created in onCreate below API 8 and left null otherwise; onDestroy relies on that null to
	 * know whether there is anything to cancel.
	 */
	private Timer			timer;
	/**
	 * One polling pass, run on the Timer's background thread. It sends a request only when the
	 * day, network, pending-type and time-window checks all pass; the reply is handled later in
	 * onSuccess, which posts notifications and records dates.
	 */
	private TimerTask		updateTask	= new TimerTask() {
											public void run() {
												// Preferences are re-read on every tick, so stored
												// dates and settings changed elsewhere take effect
												// on the next pass; the editor is shared with
												// onSuccess for recording notified dates.
												SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
												SharedPreferences.Editor prefsEditor = myPrefs.edit();
												// Each key holds the formatted date on which that
												// draw type was last notified; the default "nothing"
												// marks a type never notified, which then counts as
												// not yet done today.
												String toto_last_date = myPrefs.getString("toto", "nothing");
												String magnum_last_date = myPrefs.getString("magnum", "nothing");
												String damacai_last_date = myPrefs.getString("damacai", "nothing");
												String singapore_last_date = myPrefs.getString("singapore", "nothing");
												String cashsweep_last_date = myPrefs.getString("cashsweep", "nothing");
												String sandakan_last_date = myPrefs.getString("sandakan", "nothing");
												String sabah_last_date = myPrefs.getString("sabah", "nothing");
												String toto5d_last_date = myPrefs.getString("toto5d", "nothing");
												String toto6d_last_date = myPrefs.getString("toto6d", "nothing");
												String totojp_last_date = myPrefs.getString("totojp", "nothing");
												String damacai6d_last_date = myPrefs.getString("damacai6d", "nothing");
												String singaporetoto_last_date = myPrefs.getString("singaporetoto", "nothing");
												String sabah3d_last_date = myPrefs.getString("sabah3d", "nothing");
												String sabahlotto_last_date = myPrefs.getString("sabahlotto", "nothing");
												// A setting above 0 means the type is enabled; with
												// nothing stored, the first four types default to
												// enabled (1) and the rest to disabled (0).
												Integer toto_setting = myPrefs.getInt("toto_setting", 1);
												Integer magnum_setting = myPrefs.getInt("magnum_setting", 1);
												Integer damacai_setting = myPrefs.getInt("damacai_setting", 1);
												Integer singapore_setting = myPrefs.getInt("singapore_setting", 1);
												Integer cashsweep_setting = myPrefs.getInt("cashsweep_setting", 0);
												Integer sandakan_setting = myPrefs.getInt("sandakan_setting", 0);
												Integer sabah_setting = myPrefs.getInt("sabah_setting", 0);
												Integer toto5d_setting = myPrefs.getInt("toto5d_setting", 0);
												Integer toto6d_setting = myPrefs.getInt("toto6d_setting", 0);
												Integer totojp_setting = myPrefs.getInt("totojp_setting", 0);
												Integer damacai6d_setting = myPrefs.getInt("damacai6d_setting", 0);
												Integer singaporetoto_setting = myPrefs.getInt("singaporetoto_setting", 0);
												Integer sabah3d_setting = myPrefs.getInt("sabah3d_setting", 0);
												Integer sabahlotto_setting = myPrefs.getInt("sabahlotto_setting", 0);

												// Hour, minute and weekday come from the device's
												// default time zone.
												Calendar c = Calendar.getInstance();
												int hour = c.get(Calendar.HOUR_OF_DAY);
												int minute = c.get(Calendar.MINUTE);
												int today_day = c.get(Calendar.DAY_OF_WEEK);
												boolean check_day = false;
												// Draw days: the pass continues only on Saturday,
												// Sunday, Tuesday or Wednesday.
												if ((today_day == Calendar.SUNDAY) || (today_day == Calendar.SATURDAY) || (today_day == Calendar.TUESDAY) || (today_day == Calendar.WEDNESDAY)) {
													check_day = true;
												} else {
													check_day = false;
												}
												// Without a connected Wi-Fi or mobile network the
												// pass is skipped by clearing the same day flag.
												if (!haveNetworkConnection()) {
													check_day = false;
												}
												// Today's date in the device's default locale
												// format; this same string is stored per type, so
												// matches depend on the format staying the same
												// between ticks.
												DateFormat df = DateFormat.getDateInstance();
												String today_date = df.format(new Date());
												// Continues when it is a draw day with a network, at
												// least one of the seven types checked here is
												// enabled and not yet notified today, and the time
												// is 18:30 to 21:59. For example, 18:29 fails (hour
												// 18, minute below 30), 18:30 passes, 21:59 passes
												// through hour <= 21, and 22:00 fails.
												if ((check_day) && ((!today_date.equals(toto_last_date) && toto_setting > 0) || (!today_date.equals(magnum_last_date) && magnum_setting > 0) || (!today_date.equals(damacai_last_date) && damacai_setting > 0) || (!today_date.equals(singapore_last_date) && singapore_setting > 0) || (!today_date.equals(cashsweep_last_date) && cashsweep_setting > 0) || (!today_date.equals(sandakan_last_date) && sandakan_setting > 0) || (!today_date.equals(sabah_last_date) && sabah_setting > 0)) && ((hour == 18 && minute >= 30) || (hour >= 19 && hour <= 21))) {
													AsyncHttpClient client = new AsyncHttpClient();
													// Each of these four query flags is "true" only when
													// that type is enabled and not yet notified today,
													// telling the server which of them still need
													// checking.
													String check_singapore = "false";
													if (!today_date.equals(singapore_last_date) && singapore_setting > 0) {
														check_singapore = "true";
													}
													String check_cashsweep = "false";
													if (!today_date.equals(cashsweep_last_date) && cashsweep_setting > 0) {
														check_cashsweep = "true";
													}
													String check_sandakan = "false";
													if (!today_date.equals(sandakan_last_date) && sandakan_setting > 0) {
														check_sandakan = "true";
													}
													String check_sabah = "false";
													if (!today_date.equals(sabah_last_date) && sabah_setting > 0) {
														check_sabah = "true";
													}
													// Only onSuccess is overridden, so after a failed
													// request nothing is posted or recorded, and a later
													// tick inside the window asks again.
													client.get("http://results-server.example/?type=notifications&check_singapore=" + check_singapore + "&check_cashsweep=" + check_cashsweep+ "&check_sandakan=" + check_sandakan + "&check_sabah=" + check_sabah, new AsyncHttpResponseHandler() {
														@Override
														public void onSuccess(String response) {
															try {
																// All seven counts are read before any notification
																// is built, so a reply that is not JSON or lacks any
																// key throws here and no notification is posted for
																// that pass.
																JSONObject json = new JSONObject(response);
																Integer toto_check = json.getInt("toto");
																Integer magnum_check = json.getInt("magnum");
																Integer damacai_check = json.getInt("damacai");
																Integer singapore_check = json.getInt("singapore");
																Integer cashsweep_check = json.getInt("cashsweep");
																Integer sandakan_check = json.getInt("sandakan");
																Integer sabah_check = json.getInt("sabah");
																Context context;
																NotificationManager notificationManager;
																Notification updateComplete;
																PendingIntent contentIntent;
																Intent notificationIntent;
																String contentTitle;
																String contentText;
																// Each block below follows one pattern: notify when
																// the server count is above 0, the type is enabled,
																// and its stored date (read at the start of the
																// pass) is not today.
																if (toto_check > 0 && toto_setting > 0 && !today_date.equals(toto_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	// Icon specific to the type; sound and vibration use
																	// the system defaults, and FLAG_AUTO_CANCEL removes
																	// the notification once tapped.
																	updateComplete.icon = R.drawable.toto_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	// Tapping opens the result screen for this type;
																	// noti_open marks that it came from a notification,
																	// and CLEAR_TOP clears any activities above an
																	// existing result screen in the task.
																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "toto");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	// Request code 1 matches the notification id, so
																	// this PendingIntent is kept apart from the other
																	// types' intents; FLAG_ONE_SHOT allows it to be sent
																	// once.
																	contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	// Each type has its own id, 1 to 7 in order from
																	// toto to sabah, so a new notification for a type
																	// replaces only that type's earlier one.
																	notificationManager.notify(1, updateComplete);
																	// Recording today's date right after posting is what
																	// stops this type from being notified again on later
																	// ticks today; commit writes synchronously.
																	prefsEditor.putString("toto", today_date).commit();
																}
																if (magnum_check > 0 && magnum_setting > 0 && !today_date.equals(magnum_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.magnum_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;
																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "magnum");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	// Request code and notification id 2 keep magnum
																	// apart from the other types, following the same
																	// scheme as toto.
																	contentIntent = PendingIntent.getActivity(context, 2, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(2, updateComplete);
																	prefsEditor.putString("magnum", today_date).commit();
																}
																if (damacai_check > 0 && damacai_setting > 0 && !today_date.equals(damacai_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.damacai_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "damacai");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	contentIntent = PendingIntent.getActivity(context, 3, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(3, updateComplete);
																	prefsEditor.putString("damacai", today_date).commit();
																}
																if (singapore_check > 0 && singapore_setting > 0 && !today_date.equals(singapore_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.singapore_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "singapore");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	contentIntent = PendingIntent.getActivity(context, 4, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(4, updateComplete);
																	prefsEditor.putString("singapore", today_date).commit();
																}
																// Cashsweep, like sandakan and sabah below, is
																// disabled by default, so this block runs only after
																// its setting has been stored above 0.
																if (cashsweep_check > 0 && cashsweep_setting > 0 && !today_date.equals(cashsweep_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.cashsweep_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "cashsweep");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	contentIntent = PendingIntent.getActivity(context, 5, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(5, updateComplete);
																	prefsEditor.putString("cashsweep", today_date).commit();
																}
																if (sandakan_check > 0 && sandakan_setting > 0 && !today_date.equals(sandakan_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.sandakan_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "sandakan");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	contentIntent = PendingIntent.getActivity(context, 6, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(6, updateComplete);
																	prefsEditor.putString("sandakan", today_date).commit();
																}
																if (sabah_check > 0 && sabah_setting > 0 && !today_date.equals(sabah_last_date)) {
																	context = getApplicationContext();
																	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																	updateComplete = new Notification();
																	updateComplete.icon = R.drawable.sabah_whitebg;
																	updateComplete.defaults |= Notification.DEFAULT_SOUND;
																	updateComplete.defaults |= Notification.DEFAULT_VIBRATE;
																	updateComplete.tickerText = "Latest result available";
																	updateComplete.when = System.currentTimeMillis();
																	updateComplete.flags |= Notification.FLAG_AUTO_CANCEL;

																	notificationIntent = new Intent(context, result.class);
																	notificationIntent.putExtra("result_type", "sabah");
																	notificationIntent.putExtra("noti_open", true);
																	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	contentIntent = PendingIntent.getActivity(context, 7, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

																	contentTitle = "Latest result available";
																	contentText = "Check it now";
																	updateComplete.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
																	notificationManager.notify(7, updateComplete);
																	prefsEditor.putString("sabah", today_date).commit();
																}
															} catch (JSONException e) {
																// A parse failure is only printed; no dates change,
																// so every type is tried again on the next tick
																// inside the window.
																e.printStackTrace();
															}
														}
													});
												}
											}
										};

	/**
	 * Returning null means clients cannot bind; the service runs as a started service, and Splash
	 * starts it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "Service creating");
		// Below API 8 the service polls by itself: the first run comes after 30 seconds, then one
		// every 30 seconds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			timer = new Timer("NotificationServiceTimer");
			timer.schedule(updateTask, 30000L, 30000L);
		} else {
			// On API 8 and above no timer is created, so updateTask does not run from this
			// service; these calls check GCM support and manifest setup.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals("")) {
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "Service destroying");
		// The timer only exists on pre-GCM devices
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Shows the message as a short toast using the service as context.
	 */
	public void MessageBox(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true only when a network whose type name is WIFI or MOBILE (ignoring case) is
	 * connected; networks with any other type name are not counted.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getAllNetworkInfo lists known networks whether connected or not, hence the isConnected
		// checks.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					haveConnectedWifi = true;
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

}
