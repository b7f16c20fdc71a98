/*
 * Runs the app's opening path with the results server up. Splash is created and the main looper is
 * idled until Splash starts a next activity. That intent is then resolved, its activity is built,
 * and the text of every visible TextView on that screen is printed. Nothing is asserted, so the
 * test fails only on an exception.
 */
package com.ralledor.huat4d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resultsserver.ResultsServer;

/**
 * Starts the app under Robolectric, as the README says: Splash, then after its timer the screen
 * that the MENU intent resolves to, whose text is printed. The results server stand-in is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ResultsServer server = Server.start();
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			System.out.println("Started " + splash.getLocalClassName() + ", waiting for its timer");
			Intent next = null;
			// Unlike SplashTest there is no cap, so this loops until Splash starts something.
			while (next == null) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
			}
			String screen = splash.getPackageManager().resolveActivity(next, 0).activityInfo.name;
			System.out.println(next.getAction() + " opens " + screen);
			// The resolved class is built with the same intent, so its action and extras pass
			// through.
			Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next).setup().get();
			System.out.println("Title: " + activity.getTitle());
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	static void print(View view) {
		// Only shown TextViews are printed; ViewGroups are walked depth-first in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
