// Stand-in for the AppBrain SDK: init does nothing and the interstitial shows nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	public static class Ads {
		public boolean showInterstitial(Context context) {
			return false;
		}
	}

	public static void init(Context context) {
	}

	public static Ads getAds() {
		return new Ads();
	}
}
