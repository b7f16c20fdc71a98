/*
 * Shows a random four-digit lucky number above a banner ad that the user can dismiss, with an
 * action-bar home button that closes the screen.
 */
package com.ralledor.huat4d;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Random;

public class lucky extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.title_icon);

		
		TextView lucky_number = (TextView) findViewById(R.id.lucky_number_text);
		// Concatenating with "" turns the int into its decimal text.
		lucky_number.setText(""+random_number());
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		
		ImageView closebtn = (ImageView) findViewById(R.id.bclosead);
		closebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LinearLayout ads_container = (LinearLayout) findViewById(R.id.ads_layout);
				LinearLayout mainLayout = (LinearLayout) ads_container.getParent();
				// Removes the whole ad container from its parent layout, not just the ad view,
				// which frees its space in the screen.
				mainLayout.removeView(ads_container);
			}
		});
	}
	
	/**
	 * Returns a number from 1000 to 9998. nextInt(9999) yields 0 to 9998, and any draw below 1000
	 * is redrawn by recursion: a draw of 523 retries, while 4821 is returned. About one draw in
	 * ten is rejected, so deep recursion is very unlikely.
	 */
	public int random_number(){
		Random rand = new Random();
		int  n = rand.nextInt(9999);
		if(n<1000){
			n = random_number();
		}
		return n;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns true for every item, so the event counts as handled even when the item is not
		// home.
		return true;
	}

}
