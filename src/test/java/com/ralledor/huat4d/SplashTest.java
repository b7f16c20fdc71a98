package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashStartsServiceAndOpensMenu() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowApplication app = shadowOf(splash.getApplication());
		Intent service = app.getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		Intent menu = null;
		long end = SystemClock.uptimeMillis() + 5000;
		while (menu == null && System.currentTimeMillis() < System.currentTimeMillis() + 5000) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			menu = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals("com.ralledor.huat4d.MENU", menu.getAction());
	}
}
