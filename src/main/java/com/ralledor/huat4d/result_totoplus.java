/*
 * Shows one screen of lottery results fetched as JSON from a remote endpoint: three six-number
 * draws, a 5D prize list and a 6D prize list. onCreate reads the result type from the launching
 * intent, wires the toolbar icons and calls load_result. The refresh icon, the refresh menu item
 * and the past-date picker call load_result again. cur_result_date holds the selected draw date
 * per result type and is sent with every request. sms_text and share_title are rebuilt on each
 * successful load and read later by the SMS and share handlers.
 */
package com.ralledor.huat4d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class result_totoplus extends Activity {
	/**
	 * Set once in onCreate from the intent extra. It is used as the query parameter, as the key
	 * into cur_result_date and as a string resource name.
	 */
	String result_type = "";
	Context mContext;
	/**
	 * Empty until the first successful load, so SMS or share before that sends only empty text.
	 */
	String sms_text = "";
	String share_title = "";
	/**
	 * Kept so anonymous listeners can hand the activity to AppBrain, since inside a listener
	 * "this" is the listener object.
	 */
	Activity cur_activity = this;
	/**
	 * Maps result type to the draw date to request. Only "toto6d" is seeded, with an empty string,
	 * so the first request carries an empty date parameter.
	 */
	Map<String, String> cur_result_date = new HashMap<String, String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_totoplus);
		mContext = this;
		cur_result_date.put("toto6d", "");
		
		Bundle extras = getIntent().getExtras();
		
		AppBrain.init(this);
		
		// The launching intent must carry a "result_type" extra; if the intent has no extras at
		// all, extras is null and this call throws.
		result_type = extras.getString("result_type");

		getIntent().removeExtra("result_type");

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		ImageView menu = (ImageView) findViewById(R.id.menu_icon);
		ImageView sms = (ImageView) findViewById(R.id.sms_icon);
		ImageView check = (ImageView) findViewById(R.id.check_icon);
		ImageView share = (ImageView) findViewById(R.id.share_icon);
		ImageView lucky = (ImageView) findViewById(R.id.lucky_icon);
		ImageView topapps = (ImageView) findViewById(R.id.topapps_icon);
		ImageView result_type_logo = (ImageView) findViewById(R.id.result_type_logo);
		ImageView refresh_icon = (ImageView) findViewById(R.id.refresh_icon);
		ImageView setting_icon = (ImageView) findViewById(R.id.setting_icon);
		TextView result_type_text = (TextView) findViewById(R.id.result_type_text);

		// Only "toto6d" swaps the header text and logo; any other type keeps the layout's
		// defaults.
		if (result_type.equals("toto6d")) {
			
			result_type_text.setText("Sports Toto");
			result_type_logo.setImageDrawable(getResources().getDrawable(R.drawable.toto_plus));
		}

		// The request is asynchronous, so the listeners below are attached before any response
		// arrives.
		load_result(result_type);

		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();

			}
		});
		
		refresh_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				load_result(result_type);
			}
		});

		// Opens the messaging app with the latest summary as the body and no recipient filled in.
		sms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("sms_body", sms_text);
				sendIntent.putExtra("address", "");
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);

			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share_title);
				// sms_text starts with share_title plus a space, so this moves the title into the
				// subject. For example, "T-D Result: ..." becomes the body "Result: ..." with
				// "T-D" as the subject.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
						sms_text.replace(share_title+" ",""));
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				
			}
		});
		
		topapps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Relies on AppBrain.init having run earlier in onCreate.
				AppBrain.getAds().showInterstitial(cur_activity);
			}
		});

		lucky.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Implicit intents with custom action strings; they resolve only if an activity
				// declares a matching intent filter.
				Intent resultIntent = new Intent("com.ralledor.huat4d.LUCKY");
				startActivity(resultIntent);
			}
		});
		
		setting_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent resultIntent = new Intent("com.ralledor.huat4d.SETTINGS");
				startActivity(resultIntent);
			}
		});

		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				past_result_list();
			}
		});
	}

	/**
	 * Shows a blocking progress dialog, then sends a GET for the type and its stored date. On
	 * success it fills every result view and rebuilds the SMS and share strings. The dialog is
	 * dismissed on success, on a JSON error and on network failure.
	 */
	public void load_result(String result_type) {
		
		final ProgressDialog progressDialog = ProgressDialog.show(result_totoplus.this, "", "Loading...");
		AsyncHttpClient client = new AsyncHttpClient();

		// cur_result_date.get(result_type) supplies the date, which past_result_list may have
		// changed.
		client.get("http://lottery-api.example/6d.html?type=" + result_type+ "&date="+cur_result_date.get(result_type), new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					
					// All five sections must be present; a missing key throws JSONException before
					// any view is touched.
					JSONObject supreme = json.getJSONObject("supreme_toto");
					JSONObject power = json.getJSONObject("power_toto");
					JSONObject mega = json.getJSONObject("mega_toto");
					JSONObject toto5d = json.getJSONObject("toto_5d");
					JSONObject toto6d = json.getJSONObject("toto_6d");

					final TextView draw_date = (TextView) findViewById(R.id.result_draw_date);
					
					final TextView supreme_box1 = (TextView) findViewById(R.id.supreme_box1);
					final TextView supreme_box2 = (TextView) findViewById(R.id.supreme_box2);
					final TextView supreme_box3 = (TextView) findViewById(R.id.supreme_box3);
					final TextView supreme_box4 = (TextView) findViewById(R.id.supreme_box4);
					final TextView supreme_box5 = (TextView) findViewById(R.id.supreme_box5);
					final TextView supreme_box6 = (TextView) findViewById(R.id.supreme_box6);
					
					final TextView power_box1 = (TextView) findViewById(R.id.power_box1);
					final TextView power_box2 = (TextView) findViewById(R.id.power_box2);
					final TextView power_box3 = (TextView) findViewById(R.id.power_box3);
					final TextView power_box4 = (TextView) findViewById(R.id.power_box4);
					final TextView power_box5 = (TextView) findViewById(R.id.power_box5);
					final TextView power_box6 = (TextView) findViewById(R.id.power_box6);

					final TextView mega_box1 = (TextView) findViewById(R.id.mega_box1);
					final TextView mega_box2 = (TextView) findViewById(R.id.mega_box2);
					final TextView mega_box3 = (TextView) findViewById(R.id.mega_box3);
					final TextView mega_box4 = (TextView) findViewById(R.id.mega_box4);
					final TextView mega_box5 = (TextView) findViewById(R.id.mega_box5);
					final TextView mega_box6 = (TextView) findViewById(R.id.mega_box6);
					
					final TextView toto5d_1st = (TextView) findViewById(R.id.toto5d_1st);
					final TextView toto5d_2nd = (TextView) findViewById(R.id.toto5d_2nd);
					final TextView toto5d_3rd = (TextView) findViewById(R.id.toto5d_3rd);
					final TextView toto5d_4th = (TextView) findViewById(R.id.toto5d_4th);
					final TextView toto5d_5th = (TextView) findViewById(R.id.toto5d_5th);
					final TextView toto5d_6th = (TextView) findViewById(R.id.toto5d_6th);
					
					final TextView toto6d_1st = (TextView) findViewById(R.id.toto6d_1st);
					final TextView toto6d_2nd = (TextView) findViewById(R.id.toto6d_2nd);
					final TextView toto6d_3rd = (TextView) findViewById(R.id.toto6d_3rd);
					final TextView toto6d_4th = (TextView) findViewById(R.id.toto6d_4th);
					final TextView toto6d_5th = (TextView) findViewById(R.id.toto6d_5th);
					
					// From here a missing key throws partway through. Views set before it keep
					// their new values, and the rest keep what they showed before.
					draw_date.setText(json.getString("date"));
					
					supreme_box1.setText(supreme.getString("box1").trim());
					supreme_box2.setText(supreme.getString("box2").trim());
					supreme_box3.setText(supreme.getString("box3").trim());
					supreme_box4.setText(supreme.getString("box4").trim());
					supreme_box5.setText(supreme.getString("box5").trim());
					supreme_box6.setText(supreme.getString("box6").trim());
					
					power_box1.setText(power.getString("box1").trim());
					power_box2.setText(power.getString("box2").trim());
					power_box3.setText(power.getString("box3").trim());
					power_box4.setText(power.getString("box4").trim());
					power_box5.setText(power.getString("box5").trim());
					power_box6.setText(power.getString("box6").trim());
					
					mega_box1.setText(mega.getString("box1").trim());
					mega_box2.setText(mega.getString("box2").trim());
					mega_box3.setText(mega.getString("box3").trim());
					mega_box4.setText(mega.getString("box4").trim());
					mega_box5.setText(mega.getString("box5").trim());
					mega_box6.setText(mega.getString("box6").trim());
					
					toto5d_1st.setText(toto5d.getString("first").trim());
					toto5d_2nd.setText(toto5d.getString("second").trim());
					toto5d_3rd.setText(toto5d.getString("third").trim());
					toto5d_4th.setText(toto5d.getString("four").trim());
					toto5d_5th.setText(toto5d.getString("five").trim());
					toto5d_6th.setText(toto5d.getString("six").trim());
					
					toto6d_1st.setText(toto6d.getString("first").trim());
					// The 2nd to 5th 6D prizes each have two numbers joined by " / ". For example,
					// "111111" and "222222" display as "111111 / 222222".
					toto6d_2nd.setText(toto6d.getString("second_1").trim()+" / "+toto6d.getString("second_2").trim());
					toto6d_3rd.setText(toto6d.getString("third_1").trim()+" / "+toto6d.getString("third_2").trim());
					toto6d_4th.setText(toto6d.getString("four_1").trim()+" / "+toto6d.getString("four_2").trim());
					toto6d_5th.setText(toto6d.getString("five_1").trim()+" / "+toto6d.getString("five_2").trim());
					
					
					// Setting for sms & share
					Resources res = getResources();
					// A string resource must be named exactly as result_type. If none exists,
					// getIdentifier returns 0 and getString throws NotFoundException, which the
					// JSONException handler below does not catch.
					int id = getResources()
							.getIdentifier(result_type, "string", getPackageName());
					String result_title = res.getString(id);

					// Both strings start as "title-date"; only sms_text gets the results appended
					// below.
					sms_text = result_title + "-" + json.getString("date");
					share_title = result_title + "-" + json.getString("date");
					
					// The summary reads like "T-D Result: Supreme 6/58: a-b-c-d-e-f Power 6/55:
					// ... Toto 5D: 1st:x 2nd:y 3rd:z - via ...". Only the 6D first prize and the
					// top three 5D prizes are included, not every value on screen.
					sms_text += " Result: Supreme 6/58: "
						+ supreme.getString("box1").trim()+"-"+supreme.getString("box2").trim()+"-"
						+ supreme.getString("box3").trim()+"-"+supreme.getString("box4").trim()+"-"
						+ supreme.getString("box5").trim()+"-"+supreme.getString("box6").trim();
					
					sms_text += " Power 6/55: "
						+ power.getString("box1").trim()+"-"+power.getString("box2").trim()+"-"
						+ power.getString("box3").trim()+"-"+power.getString("box4").trim()+"-"
						+ power.getString("box5").trim()+"-"+power.getString("box6").trim();
					
					sms_text += " Mega 6/52: "
						+ mega.getString("box1").trim()+"-"+mega.getString("box2").trim()+"-"
						+ mega.getString("box3").trim()+"-"+mega.getString("box4").trim()+"-"
						+ mega.getString("box5").trim()+"-"+mega.getString("box6").trim();
					
					sms_text += " Toto 6D: "
						+ toto6d.getString("first").trim();
					
					sms_text += " Toto 5D: " +
							"1st:" + toto5d.getString("first").trim()+
							" 2nd:" + toto5d.getString("second").trim()+
							" 3rd:" + toto5d.getString("third").trim();
					
					
					sms_text += " - via 4D Huat Ah! http://play.google.com/store/apps/details?id=com.ralledor.huat4d";

					
					// Dismissed only after views and texts are updated, so the user cannot act on
					// a half-built summary.
					progressDialog.dismiss();

				} catch (JSONException e) {
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure only closes the dialog; no message is shown, and the screen
				// and share texts keep their previous values.
				progressDialog.dismiss();
				
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics session start and stop are paired across onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.result_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    // Only the refresh item triggers work, but true is returned for every item, so all
	    // selections count as handled.
	    switch (item.getItemId()) {
	        case R.id.result_refresh_menu:
	        	load_result(result_type);
	    }
		return true;
	}
	
	public void MessageBox(String message) {
		Toast.makeText(result_totoplus.this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Fetches a JSON array of past draw dates and shows them in a picker. Picking one stores that
	 * date for the current type and reloads the results.
	 */
	public void past_result_list() {
		final List<String> listItems = new ArrayList<String>();
		final AlertDialog.Builder builder = new AlertDialog.Builder(result_totoplus.this);

		final ProgressDialog progressDialog = ProgressDialog.show(result_totoplus.this, "", "Loading...");
		AsyncHttpClient client = new AsyncHttpClient();

		// The type parameter is fixed to "toto6d" whatever result_type holds.
		client.get("http://lottery-api.example/past.html?type=toto6d", new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				try {
					JSONArray json_array = new JSONArray(response);

					// Each element is read with getString, so non-string entries such as numbers
					// are converted to their text form.
					for (int i = 0; i < json_array.length(); i++)
						listItems.add(json_array.getString(i));

					// setItems needs an array, so the list is converted once. The click handler
					// indexes the same array, keeping the shown labels and the stored values in
					// step.
					final CharSequence[] charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);

					builder.setTitle("Pick a date");
					builder.setItems(charSequenceItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int item) {
									// The date is stored before reloading because load_result
									// reads it from the map. It also stays in the map for later
									// refreshes.
									cur_result_date.put(result_type , charSequenceItems[item].toString());
									load_result(result_type);
								}
							});

					AlertDialog alert = builder.create();
					alert.show();
					// The picker is shown before the progress dialog closes. On a parse error or a
					// network failure, no picker appears at all.
					progressDialog.dismiss();

				} catch (JSONException e) {
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				progressDialog.dismiss();
				
			}
		});
	}
}
