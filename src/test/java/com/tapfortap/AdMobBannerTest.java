/*
 * Checks that AdMobBanner builds one AdView on its first request and reuses it afterwards. Ad
 * events go to whichever listener made the latest request, and destroy detaches the view. Events
 * records each callback in order: views as themselves, failures and taps as marker strings.
 */
package com.tapfortap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobBannerTest {

	static class Events implements CustomEventBannerListener {
		List<Object> seen = new ArrayList<Object>();

		public void onReceivedAd(View view) {
			seen.add(view);
		}

		public void onFailedToReceiveAd() {
			seen.add("failed");
		}

		public void onClick() {
			seen.add("click");
		}
	}

	@Test
	public void buildsViewOnceAndForwardsEvents() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdMobBanner banner = new AdMobBanner();
		Events first = new Events();
		Events second = new Events();
		banner.requestBannerAd(first, activity, "label", "key", new AdSize(320, 50), new MediationAdRequest());
		banner.onReceiveAd();
		AdView view = (AdView) first.seen.get(0);
		// The view is built with auto rollover off, with the banner as its listener, and sized
		// from the requested AdSize width.
		assertFalse(view.autoRollover);
		assertSame(banner, view.listener);
		assertEquals(320, view.getLayoutParams().width);

		// A second request with another listener, a null key and a different size still gets the
		// same view.
		banner.requestBannerAd(second, activity, "label", null, new AdSize(100, 10), new MediationAdRequest());
		banner.onReceiveAd();
		banner.onFailToReceiveAd("no fill");
		banner.onTapAd();
		// The first listener saw only its own ad, so the later events went to the second listener
		// alone.
		assertEquals(1, first.seen.size());
		assertSame(view, second.seen.get(0));
		assertEquals("failed", second.seen.get(1));
		assertEquals("click", second.seen.get(2));

		banner.destroy();
		// After destroy the view is left with no listener.
		assertNull(view.listener);
	}
}
