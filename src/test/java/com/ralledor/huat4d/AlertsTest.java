/*
 * Posts a notification for each game reported in a push message whose stored setting is on, and no
 * game twice on the same day. Each GAMES row pairs a game key with the notification id it is
 * posted under and the result_type and result_scroll extras its tap intent must carry. The first
 * test writes settings only to the older "myPrefs" file and delivers one message twice. The second
 * test only creates NotificationService and inspects the live threads.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
	// game, id, result_type, result_scroll
	static final String[][] GAMES = { { "toto", "1", "toto", null }, { "magnum", "2", "magnum", null },
			{ "damacai", "3", "damacai", null }, { "singapore", "4", "singapore", null },
			{ "cashsweep", "5", "cashsweep", null }, { "sandakan", "6", "sandakan", null }, { "sabah", "7", "sabah", null },
			{ "toto5d", "8", "toto", "toto5d" }, { "toto6d", "9", "toto", "toto6d" }, { "totojp", "10", "toto", "totojp" },
			{ "damacai6d", "11", "damacai", "damacai6d" }, { "singaporetoto", "12", "singapore", "singaporetoto" },
			{ "sabah3d", "13", "sabah", "sabah3d" }, { "sabahlotto", "14", "sabah", "sabahlotto" } };

	/**
	 * Builds and starts GCMIntentService with the message as its intent (flags 0, start id 1). It
	 * then idles every looper, so work the service handed to a looper has run before the caller
	 * asserts.
	 */
	static void deliver(Intent message) {
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	@Test
	public void messagePostsEachMarkedEnabledGameOnceADay() {
		Application app = RuntimeEnvironment.getApplication();
		// Settings go only into the old file, so a posted notification also shows they were copied
		// into "huat4dPrefs", whose import flag is checked after delivery.
		SharedPreferences.Editor old = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
		for (String[] game : GAMES) {
			old.putInt(game[0] + "_setting", 1);
		}
		// Magnum is switched off here, while sandakan stays on but is reported "false" in the
		// message, so both ways of suppressing a game are covered: 14 games minus these 2 gives
		// the 12 expected notifications.
		old.putInt("magnum_setting", 0).commit();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (String[] game : GAMES) {
			message.putExtra(game[0], "true");
		}
		message.putExtra("sandakan", "false");

		deliver(message);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		assertEquals(12, notifications.size());
		for (String[] game : GAMES) {
			// Notifications are looked up by the id in the second column, so a game posted under
			// the wrong id reads as missing.
			Notification notification = notifications.getNotification(Integer.parseInt(game[1]));
			if (game[0].equals("magnum") || game[0].equals("sandakan")) {
				assertNull(game[0], notification);
				continue;
			}
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(result.class.getName(), tap.getComponent().getClassName());
			assertEquals(game[2], tap.getStringExtra("result_type"));
			assertEquals(game[3], tap.getStringExtra("result_scroll"));
		}
		assertTrue(app.getSharedPreferences("huat4dPrefs", Context.MODE_PRIVATE).getBoolean("new_config_name", false));

		// Same day: nothing again, and the old preferences are not copied a second time.
		manager.cancelAll();
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("magnum_setting", 1).commit();
		deliver(message);
		assertEquals(0, notifications.size());
	}

	@Test
	public void notificationServiceChecksGcmWithoutTimer() {
		Robolectric.buildService(NotificationService.class).create();
		// Thread.getAllStackTraces lists every live thread, so a timer thread started by create
		// would show up here by its name.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread.getName().equals("NotificationServiceTimer"));
		}
	}
}
