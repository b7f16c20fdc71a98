/*
 * Checks start-up: Splash starts NotificationService, later fires the MENU action, and registers a
 * push id that reaches the results server. The last test checks that each row of the menu screen
 * opens the right result screen.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashStartsServiceAndOpensMenuAfterItsTimer() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent service = shadowOf(splash.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());

		Intent menuIntent = null;
		// Polls for up to 50 rounds of 100 ms, idling the main looper each time so work posted by
		// the timer runs.
		for (int i = 0; i < 50 && menuIntent == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			menuIntent = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(menuIntent);
		assertEquals("com.ralledor.huat4d.MENU", menuIntent.getAction());
		// Resolving through the package manager checks that the manifest maps the MENU action to
		// the menu activity.
		assertEquals(menu.class.getName(), splash.getPackageManager().resolveActivity(menuIntent, 0).activityInfo.name);
	}

	@Test
	public void registrationReachesTheServerWithTheDeviceId() throws Exception {
		final ResultsServer server = Server.start();
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			final String id = GCMRegistrar.getRegistrationId(splash);
			// A non-empty id shows that registration finished during setup; the wait then polls
			// until the server has recorded that same id.
			assertFalse(id.isEmpty());
			Server.await(() -> server.registeredIds().contains(id));
		} finally {
			server.stop();
		}
	}

	@Test
	public void menuOpensEachDraw() {
		menu activity = Robolectric.buildActivity(menu.class).setup().get();
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.menu_list);
		// Rows in menu order. The first seven open result with that type, and the eighth opens
		// result_totoplus with "toto6d", because menu sends any position past the end of
		// result_list there.
		String[] types = { "magnum", "damacai", "toto", "singapore", "cashsweep", "sandakan", "sabah", "toto6d" };
		// Exactly eight rows, so menu's click loop covers every child.
		assertEquals(types.length, list.getChildCount());
		for (int i = 0; i < types.length; i++) {
			list.getChildAt(i).performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			Class<?> screen = i < 7 ? result.class : result_totoplus.class;
			assertEquals(screen.getName(), opened.getComponent().getClassName());
			assertEquals(types[i], opened.getStringExtra("result_type"));
		}
	}
}
