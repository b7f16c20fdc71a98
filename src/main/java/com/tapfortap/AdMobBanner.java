/*
 * Adapts the library's AdView to AdMob's custom event banner mediation. AdMob calls
 * requestBannerAd, which builds an AdView sized to the requested AdSize and registers this object
 * as its listener. The AdView's receive, fail and tap callbacks are then passed on to the most
 * recently supplied mediation listener. destroy unhooks both sides, so a later request builds a
 * fresh view.
 */
package com.tapfortap;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AdMobBanner implements AdView.AdViewListener, CustomEventBanner {
    private CustomEventBannerListener listener;
    private AdView adView;

    public void requestBannerAd(CustomEventBannerListener listener,
                                   Activity activity,
                                   String label,
                                   String serverParameter,
                                   AdSize adSize,
                                   MediationAdRequest mediationAdRequest) {
        // Passes null extras, which the longer overload never reads anyway.
        requestBannerAd(listener, activity, label, serverParameter, adSize, mediationAdRequest, null);
    }

    public void requestBannerAd(CustomEventBannerListener listener,
                                Activity activity,
                                String label,
                                String serverParameter,
                                AdSize adSize,
                                MediationAdRequest mediationAdRequest,
                                Object customEventExtras) {
        // The view is built only once, so later requests reuse it and only swap the listener. A
        // changed size or server parameter is ignored until destroy.
        if (adView == null) {
        	if (serverParameter != null) {
                adView = new AdView(activity, serverParameter);
        	} else {
                adView = new AdView(activity);
        	}
        	adView.autoRollover = false;
        	// Converts the requested AdSize to pixels for this activity, so the view fills the
        	// slot AdMob asked for.
        	adView.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity)));
        	adView.setListener(this);
        }
    	// Replaced on every request, so callbacks from the shared view reach whichever listener
    	// asked last.
    	this.listener = listener;
	}

	public void onReceiveAd() {
		listener.onReceivedAd(adView);
    }

    public void onFailToReceiveAd(final String errorMessage) {
		// The error message is dropped, because AdMob's listener only learns that the request
		// failed.
		listener.onFailedToReceiveAd();
    }

    public void onTapAd() {
		listener.onClick();
    }

	@Override
	public void destroy() {
		listener = null;
		// Clearing the view's listener stops it from calling back into this adapter once its
		// mediation listener is gone.
		adView.setListener(null);
		adView = null;
	}
}
