/*
 * Launch screen that starts NotificationService and shows the splash layout. On API 8 and above it
 * registers with GCM and reports the registration id to the results server, then opens the menu
 * activity after about 1.5 seconds.
 */
package com.ralledor.huat4d;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class Splash extends Activity {

	/**
	 * Sender id passed to GCMRegistrar.register when the device has no stored registration id.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling startService when the service is already running reuses that instance, so
		// launching the app again does not create a second timer.
		this.startService(new Intent(this, NotificationService.class));

		setContentView(R.layout.splash);
		// Registration here runs from API 8, where the service's own GCM check starts too.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals("")) {
				GCMRegistrar.register(this, SENDER_ID);
				register_gcm(GCMRegistrar.getRegistrationId(this));
			} else {
				register_gcm(regId);
			}
		}
		// Waits 1.5 s off the UI thread; the menu is started in finally, so it opens even when the
		// sleep is interrupted.
		Thread timer = new Thread() {

			public void run() {
				try {
					sleep(1500);

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Started by action name, so the target is whichever activity declares that
					// action.
					Intent menuIntent = new Intent("com.ralledor.huat4d.MENU");

					startActivity(menuIntent);
				}

			}

		};

		timer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause removes the splash once the menu covers it, so Back from the menu
		// does not return here.
		finish();
	}

	public void MessageBox(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends the id as a query parameter to the results server; the reply body is ignored.
	 */
	public void register_gcm(String mRegId) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://results-server.example/register_gcm2.html?id=" + mRegId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
			}
		});
	}

}
