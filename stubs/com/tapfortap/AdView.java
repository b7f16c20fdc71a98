// Stand-in for Tap for Tap's banner view: it loads and shows no ads, and only holds its listener.
package com.tapfortap;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public interface AdViewListener {
		void onReceiveAd();

		void onFailToReceiveAd(String errorMessage);

		void onTapAd();
	}

	public boolean autoRollover = true;
	AdViewListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, String apiKey) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
