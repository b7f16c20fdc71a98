/*
 * Shows lottery results for seven games in a swipeable ViewPager, with one inflated layout per
 * game page. Choosing a page, the refresh action or a past date calls load_result. It fetches JSON
 * for the current result_type and the date held in cur_result_date, fills that page's TextViews
 * and rebuilds sms_text and share_title, which the SMS and share buttons send. past_result_list
 * fetches a list of past dates; picking one stores it in cur_result_date and reloads.
 * Long-pressing a number opens a context menu that starts a history screen or copies the number,
 * finding the view through the page id set by the adapter.
 */
package com.ralledor.huat4d;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class result extends SherlockActivity{

	/**
	 * Builds one page per game; each page's root view gets its position as its id, which
	 * load_result and onContextItemSelected rely on.
	 */
	private AwesomePagerAdapter awesomeAdapter;
	private ViewPager awesomePager;
	private TitlePageIndicator titleIndicator;
	Context mContext;
	
	/**
	 * Text sent by the SMS button and, with its first line removed, by the share button; it stays
	 * "" until the first load succeeds, and each later successful parse rebuilds it from scratch.
	 */
	String sms_text = "";
	String damacai6d_sms_text = "";
	String toto5d_sms_text = "";
	String toto6d_sms_text = "";
	String totojp_sms_text = "";
	String singaporetoto_sms_text = "";
	String sabah3d_sms_text = "";
	String sabahlotto_sms_text = "";
	
	/**
	 * First line of sms_text (game title, a dash, and the server's date string); the share button
	 * uses it as the subject and strips it from the body.
	 */
	String share_title = "";
	/**
	 * Set when the launching intent carries noti_open; the menu icon and the Home button then
	 * start the MENU action after finishing, but the back key does not.
	 */
	Boolean noti_open = false;
	/**
	 * Holds the refresh menu item only after it has been clicked; past_result_list clears its
	 * action view when it is non-null.
	 */
	private MenuItem refreshItem;
	/**
	 * Key of the game being shown; it is set from the intent at start and from the result_list
	 * array on each page change, and it is read when the request is sent and when a date is
	 * picked.
	 */
	String result_type = ""; 
	/**
	 * Keeps a reference to the activity for anonymous listeners, where `this` would mean the
	 * listener itself.
	 */
	Activity cur_activity = this;
	String selected_text = "";
	
	Boolean scroll_view = false;//get TOTO extra result - scroll
	String scroll_view_type = "";//get TOTO extra result - scroll
	
	/**
	 * Date to request per game key, sent as the date query parameter; "" is sent until a date is
	 * picked from past_result_list.
	 */
	Map<String, String> cur_result_date = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The theme is applied before super.onCreate so it is in effect when the window and
		// content view are built.
		setTheme(R.style.MyTheme);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.title_icon);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		mContext = this;
		
		// Seeds all seven game keys with "", so every game's first request carries an empty date
		// parameter instead of the text null that a missing key would give.
		cur_result_date.put("magnum", "");
		cur_result_date.put("damacai", "");
		cur_result_date.put("toto", "");
		cur_result_date.put("singapore", "");
		cur_result_date.put("cashsweep", "");
		cur_result_date.put("sandakan", "");
		cur_result_date.put("sabah", "");
		
		//Paging
		awesomeAdapter = new AwesomePagerAdapter();
		
		// The adapter is attached before setCurrentItem is called below, so the requested page
		// position refers to pages that exist.
		awesomePager = (ViewPager) findViewById(R.id.awesomepager);
		awesomePager.setAdapter(awesomeAdapter);
		
		titleIndicator = (TitlePageIndicator)findViewById(R.id.ics_title);
        titleIndicator.setViewPager(awesomePager);
        // The indicator takes over as the pager's page-change listener, so page events reach the
        // app through this listener.
        titleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions are mapped to game keys through the result_list array, so its order
				// must match the adapter's 0-6 layouts and titles; load_result does the reverse
				// lookup with indexOf on the same array.
				String[] result_list = getResources().getStringArray(R.array.result_list);
				result_type = result_list[position];
				
				load_result(result_type);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        
        // The intent is read without a null check, so the activity must be launched with extras
        // that include result_type.
        Bundle extras = getIntent().getExtras();
        AppBrain.init(this);
    	result_type = extras.getString("result_type");
        if(extras.containsKey("noti_open")){
            noti_open = true;
            getIntent().removeExtra("noti_open");
        }
        
        // result_scroll names a section such as toto5d or sabahlotto to scroll to once the first
        // successful load finishes.
        if(extras.containsKey("result_scroll")){
        	scroll_view = true;
        	scroll_view_type =  extras.getString("result_scroll");
        }
        
        getIntent().removeExtra("result_type");
        // The mapping from key to pager position repeats the adapter's switch order; moving to a
        // different page fires onPageSelected, and that loads the result.
        if (result_type.equals("magnum")){
        	awesomePager.setCurrentItem(0);
        }else if(result_type.equals("damacai")){
        	awesomePager.setCurrentItem(1);
        }else if(result_type.equals("toto")){
        	awesomePager.setCurrentItem(2);
        }else if(result_type.equals("singapore")){
        	awesomePager.setCurrentItem(3);
        }else if(result_type.equals("cashsweep")){
        	awesomePager.setCurrentItem(4);
        }else if(result_type.equals("sandakan")){
        	awesomePager.setCurrentItem(5);
        }else if(result_type.equals("sabah")){
        	awesomePager.setCurrentItem(6);
        }
        
		// Requests a banner ad for the adView in the layout; the close button further down can
		// remove the whole ad area.
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
    
		ImageView menu = (ImageView) findViewById(R.id.menu_icon);
		ImageView sms = (ImageView) findViewById(R.id.sms_icon);
		ImageView check = (ImageView) findViewById(R.id.check_icon);
		ImageView share = (ImageView) findViewById(R.id.share_icon);
		ImageView lucky = (ImageView) findViewById(R.id.lucky_icon);
		ImageView topapps = (ImageView) findViewById(R.id.topapps_icon);
		
		ImageView result_type_logo = (ImageView) findViewById(R.id.result_type_logo);
		TextView result_type_text = (TextView) findViewById(R.id.result_type_text);
		
		// Header text and logo are set only for these four keys; for any other key the header
		// keeps what the layout defines.
		if(result_type.equals("toto")){
			result_type_text.setText("SPORTS TOTO");
			result_type_logo.setImageDrawable(getResources().getDrawable( R.drawable.toto ));
		}else if(result_type.equals("damacai")){
			result_type_text.setText("DAMACAI");
			result_type_logo.setImageDrawable(getResources().getDrawable( R.drawable.damacai ));
		}else if(result_type.equals("magnum")){
			// Magnum is position 0, where the pager already sits, so setCurrentItem(0) causes no
			// page change and no onPageSelected load; this call loads it directly.
			load_result(result_type);
			result_type_text.setText("MAGNUM 4D");
			result_type_logo.setImageDrawable(getResources().getDrawable( R.drawable.magnum ));
		}else if(result_type.equals("singapore")){
			result_type_text.setText("SINGAPORE 4D");
			result_type_logo.setImageDrawable(getResources().getDrawable( R.drawable.singapore ));
		}

		// Closes this screen; when it was opened with noti_open, it also starts the MENU action.
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				if(noti_open){
					Intent resultIntent = new Intent("com.ralledor.huat4d.MENU");
					startActivity(resultIntent);
				}
			}
		});

		// Opens the messaging app with sms_text as the body and an empty recipient; before any
		// load succeeds the body is empty.
		sms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String send_sms = sms_text;				
				
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("sms_body", send_sms); 
				sendIntent.putExtra("address", "");
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);

			}
		});		
		
		// Removing share_title plus a newline strips the first line: with share_title "T-D",
		// sms_text "T-D\nResult:..." becomes "Result:..." while "T-D" goes into the subject.
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share_title);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sms_text.replace(share_title+"\n", ""));
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});	
		
		topapps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows an AppBrain interstitial; AppBrain.init(this) in onCreate has to run
				// first.
				AppBrain.getAds().showInterstitial(cur_activity);
				
			}
		});
		
		lucky.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent("com.ralledor.huat4d.LUCKY");
				startActivity(resultIntent);
			}
		});		

		check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				past_result_list();
			}
		});
		
		// Removes the ad container from its parent; the view is gone for the rest of this
		// activity's life, so later findViewById(R.id.ads_layout) calls return null.
		ImageView closebtn = (ImageView) findViewById(R.id.bclosead);
		closebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout ads = (LinearLayout) findViewById(R.id.ads_layout);
				LinearLayout parent = (LinearLayout) ads.getParent();
				parent.removeView(ads);
			}
		});
	}
	
	/**
	 * Sends a request for one game; the reply fills the page whose id equals the game's index in
	 * result_list. Widgets of the extra sections (toto, singapore, sabah, damacai) are looked up
	 * by id inside the response handler. Calls can overlap, since each keeps its own progress
	 * dialog.
	 */
	public void load_result(final String result_type){

		// The dialog is dismissed on success, on a JSON parse error and on HTTP failure; if
		// another exception is thrown before those points, it stays open.
		final ProgressDialog progressDialog = ProgressDialog.show( result.this, "", "Loading..." );	
		AsyncHttpClient client = new AsyncHttpClient();
	    // For result_type "toto" with no date picked the query ends in "type=toto&date="; the date
	    // is read now, so one picked later does not affect this request.
	    client.get("http://lottery-results.example/result.html?type="+result_type+"&date="+cur_result_date.get(result_type), new AsyncHttpResponseHandler() {
	         @Override
	         public void onSuccess(String response) {
	             try {
					 JSONObject json = new JSONObject(response);
					 
					 // each page view carries its position as id; the reply fills its own game's page
					 View cur_view = awesomePager.findViewById(Arrays.asList(getResources().getStringArray(R.array.result_list)).indexOf(result_type));
					 
					 TextView draw_date = (TextView) cur_view.findViewById(R.id.result_draw_date);
					 TextView result_first = (TextView) cur_view.findViewById(R.id.result_first);
					 TextView result_second = (TextView) cur_view.findViewById(R.id.result_second);
					 TextView result_third = (TextView) cur_view.findViewById(R.id.result_third);
					 TextView result_special_1 = (TextView) cur_view.findViewById(R.id.result_special_1);
					 TextView result_special_2 = (TextView) cur_view.findViewById(R.id.result_special_2);
					 TextView result_special_3 = (TextView) cur_view.findViewById(R.id.result_special_3);
					 TextView result_special_4 = (TextView) cur_view.findViewById(R.id.result_special_4);
					 TextView result_special_5 = (TextView) cur_view.findViewById(R.id.result_special_5);
					 TextView result_special_6 = (TextView) cur_view.findViewById(R.id.result_special_6);
					 TextView result_special_7 = (TextView) cur_view.findViewById(R.id.result_special_7);
					 TextView result_special_8 = (TextView) cur_view.findViewById(R.id.result_special_8);
					 TextView result_special_9 = (TextView) cur_view.findViewById(R.id.result_special_9);
					 TextView result_special_10 = (TextView) cur_view.findViewById(R.id.result_special_10);
					 TextView result_consolation_1 = (TextView) cur_view.findViewById(R.id.result_consolation_1);
					 TextView result_consolation_2 = (TextView) cur_view.findViewById(R.id.result_consolation_2);
					 TextView result_consolation_3 = (TextView) cur_view.findViewById(R.id.result_consolation_3);
					 TextView result_consolation_4 = (TextView) cur_view.findViewById(R.id.result_consolation_4);
					 TextView result_consolation_5 = (TextView) cur_view.findViewById(R.id.result_consolation_5);
					 TextView result_consolation_6 = (TextView) cur_view.findViewById(R.id.result_consolation_6);
					 TextView result_consolation_7 = (TextView) cur_view.findViewById(R.id.result_consolation_7);
					 TextView result_consolation_8 = (TextView) cur_view.findViewById(R.id.result_consolation_8);
					 TextView result_consolation_9 = (TextView) cur_view.findViewById(R.id.result_consolation_9);
					 TextView result_consolation_10 = (TextView) cur_view.findViewById(R.id.result_consolation_10);
					 
					 // The draw date comes from separate integer fields with a 1-based month,
					 // while the sms text uses the server's own "date" string.
					 draw_date.setText(format_result_date(json.getInt("date_year"),json.getInt("date_month"),json.getInt("date_day")));
					 // Numbers are trimmed for display, but the raw untrimmed strings are what go
					 // into sms_text below.
					 result_first.setText(json.getString("first").trim());
					 result_second.setText(json.getString("second").trim());
					 result_third.setText(json.getString("third").trim());
					 // Registering lets a long-press on these numbers open onCreateContextMenu,
					 // which passes the view's id through to onContextItemSelected.
					 registerForContextMenu(result_first);
					 registerForContextMenu(result_second);
					 registerForContextMenu(result_third);
					 
					 Resources res = getResources(); 
					 // Looks up a string resource whose name is exactly the game key; a key with
					 // no such resource makes getString throw NotFoundException, which the
					 // JSONException catch does not handle.
					 int resourceId = getResources().getIdentifier(result_type, "string", getPackageName());
					 String result_title = res.getString(resourceId);
					 // sms_text is reset only here, so if parsing fails before this point the
					 // previous game's text stays in place for SMS and share.
					 sms_text = "";
					 sms_text += result_title+"-"+json.getString("date");
					 share_title = result_title+"-"+json.getString("date");
					 sms_text += "\nResult:\n1st: "+json.getString("first");
					 sms_text += "\n2nd: "+json.getString("second");
					 sms_text += "\n3rd: "+json.getString("third");
					 
					 // Each game needs at least ten special and ten consolation entries; a shorter
					 // array makes getString throw a JSONException, leaving the earlier fields
					 // filled and later ones unchanged.
					 JSONArray special_array = json.getJSONArray("special"); 					
					 result_special_1.setText(special_array.getString(0).trim());
					 result_special_2.setText(special_array.getString(1).trim());
					 result_special_3.setText(special_array.getString(2).trim());
					 result_special_4.setText(special_array.getString(3).trim());
					 result_special_5.setText(special_array.getString(4).trim());	
					 result_special_6.setText(special_array.getString(5).trim());
					 result_special_7.setText(special_array.getString(6).trim());
					 result_special_8.setText(special_array.getString(7).trim());
					 result_special_9.setText(special_array.getString(8).trim());
					 result_special_10.setText(special_array.getString(9).trim());				 				 					 
					 
					 registerForContextMenu(result_special_1);
					 registerForContextMenu(result_special_2);
					 registerForContextMenu(result_special_3);
					 registerForContextMenu(result_special_4);
					 registerForContextMenu(result_special_5);
					 registerForContextMenu(result_special_6);
					 registerForContextMenu(result_special_7);
					 registerForContextMenu(result_special_8);
					 registerForContextMenu(result_special_9);
					 registerForContextMenu(result_special_10);
					 // The SMS line lists all ten specials on one line separated by spaces, after
					 // the three top prizes.
					 sms_text += "\nSpecial: "+special_array.getString(0);
					 sms_text += " "+special_array.getString(1);
					 sms_text += " "+special_array.getString(2);
					 sms_text += " "+special_array.getString(3);
					 sms_text += " "+special_array.getString(4);
					 sms_text += " "+special_array.getString(5);
					 sms_text += " "+special_array.getString(6);
					 sms_text += " "+special_array.getString(7);
					 sms_text += " "+special_array.getString(8);
					 sms_text += " "+special_array.getString(9);
					 
					 JSONArray consolation_array = json.getJSONArray("consolation");				 
					 result_consolation_1.setText(consolation_array.getString(0).trim());
					 result_consolation_2.setText(consolation_array.getString(1).trim());
					 result_consolation_3.setText(consolation_array.getString(2).trim());
					 result_consolation_4.setText(consolation_array.getString(3).trim());
					 result_consolation_5.setText(consolation_array.getString(4).trim());
					 result_consolation_6.setText(consolation_array.getString(5).trim());
					 result_consolation_7.setText(consolation_array.getString(6).trim());
					 result_consolation_8.setText(consolation_array.getString(7).trim());
					 result_consolation_9.setText(consolation_array.getString(8).trim());
					 result_consolation_10.setText(consolation_array.getString(9).trim());
					 
					 registerForContextMenu(result_consolation_1);
					 registerForContextMenu(result_consolation_2);
					 registerForContextMenu(result_consolation_3);
					 registerForContextMenu(result_consolation_4);
					 registerForContextMenu(result_consolation_5);
					 registerForContextMenu(result_consolation_6);
					 registerForContextMenu(result_consolation_7);
					 registerForContextMenu(result_consolation_8);
					 registerForContextMenu(result_consolation_9);
					 registerForContextMenu(result_consolation_10);
					 
					 sms_text += "\nConsolation: "+consolation_array.getString(0);
					 sms_text += " "+consolation_array.getString(1);
					 sms_text += " "+consolation_array.getString(2);
					 sms_text += " "+consolation_array.getString(3);
					 sms_text += " "+consolation_array.getString(4);
					 sms_text += " "+consolation_array.getString(5);
					 sms_text += " "+consolation_array.getString(6);
					 sms_text += " "+consolation_array.getString(7);
					 sms_text += " "+consolation_array.getString(8);
					 sms_text += " "+consolation_array.getString(9);
					 
					 // For toto the reply also carries five nested objects; a missing one throws
					 // before any extra section is drawn.
					 if(result_type.equals("toto")){
						 JSONObject supreme_toto = json.getJSONObject("supreme_toto");
						 JSONObject power_toto = json.getJSONObject("power_toto");
						 JSONObject mega_toto =  json.getJSONObject("mega_toto");
						 JSONObject json_toto5d =  json.getJSONObject("toto_5d");
						 JSONObject json_toto6d =  json.getJSONObject("toto_6d");		
						 
						 // The extra sections are found with the activity's findViewById, which
						 // searches every inflated page and uses the first view with a matching
						 // id, unlike cur_view lookups.
						 TextView supreme_result_draw_date = (TextView) findViewById(R.id.supreme_result_draw_date);	
						 TextView supreme_box_1 = (TextView) findViewById(R.id.supreme_box1);	
						 TextView supreme_box_2 = (TextView) findViewById(R.id.supreme_box2);	
						 TextView supreme_box_3 = (TextView) findViewById(R.id.supreme_box3);	
						 TextView supreme_box_4 = (TextView) findViewById(R.id.supreme_box4);	
						 TextView supreme_box_5 = (TextView) findViewById(R.id.supreme_box5);	
						 TextView supreme_box_6 = (TextView) findViewById(R.id.supreme_box6);						 
						 supreme_result_draw_date.setText(format_result_date(supreme_toto.getInt("date_year"),supreme_toto.getInt("date_month"),supreme_toto.getInt("date_day")));
						 supreme_box_1.setText(supreme_toto.getString("box1").trim());
						 supreme_box_2.setText(supreme_toto.getString("box2").trim());
						 supreme_box_3.setText(supreme_toto.getString("box3").trim());
						 supreme_box_4.setText(supreme_toto.getString("box4").trim());
						 supreme_box_5.setText(supreme_toto.getString("box5").trim());
						 supreme_box_6.setText(supreme_toto.getString("box6").trim());
						 
						 // Each extra game adds a blank line, a header with its trimmed date, then
						 // its numbers on one line.
						 sms_text += "\n\nSupreme 6/58-"+supreme_toto.getString("date").trim();
						 sms_text += "\n"+supreme_toto.getString("box1");
						 sms_text += " "+supreme_toto.getString("box2");
						 sms_text += " "+supreme_toto.getString("box3");
						 sms_text += " "+supreme_toto.getString("box4");
						 sms_text += " "+supreme_toto.getString("box5");
						 sms_text += " "+supreme_toto.getString("box6");
						 
						 TextView power_result_draw_date = (TextView) findViewById(R.id.power_result_draw_date);
						 TextView power_box_1 = (TextView) findViewById(R.id.power_box1);
						 TextView power_box_2 = (TextView) findViewById(R.id.power_box2);
						 TextView power_box_3 = (TextView) findViewById(R.id.power_box3);
						 TextView power_box_4 = (TextView) findViewById(R.id.power_box4);
						 TextView power_box_5 = (TextView) findViewById(R.id.power_box5);
						 TextView power_box_6 = (TextView) findViewById(R.id.power_box6);
						 power_result_draw_date.setText(format_result_date(power_toto.getInt("date_year"),power_toto.getInt("date_month"),power_toto.getInt("date_day")));
						 power_box_1.setText(power_toto.getString("box1").trim());
						 power_box_2.setText(power_toto.getString("box2").trim());
						 power_box_3.setText(power_toto.getString("box3").trim());
						 power_box_4.setText(power_toto.getString("box4").trim());
						 power_box_5.setText(power_toto.getString("box5").trim());
						 power_box_6.setText(power_toto.getString("box6").trim());
						 
						 sms_text += "\n\nPower 6/55-"+power_toto.getString("date").trim();
						 sms_text += "\n"+power_toto.getString("box1");
						 sms_text += " "+power_toto.getString("box2");
						 sms_text += " "+power_toto.getString("box3");
						 sms_text += " "+power_toto.getString("box4");
						 sms_text += " "+power_toto.getString("box5");
						 sms_text += " "+power_toto.getString("box6");
						 
						 TextView mega_result_draw_date = (TextView) findViewById(R.id.mega_result_draw_date);
						 TextView mega_box_1 = (TextView) findViewById(R.id.mega_box1);
						 TextView mega_box_2 = (TextView) findViewById(R.id.mega_box2);
						 TextView mega_box_3 = (TextView) findViewById(R.id.mega_box3);
						 TextView mega_box_4 = (TextView) findViewById(R.id.mega_box4);
						 TextView mega_box_5 = (TextView) findViewById(R.id.mega_box5);
						 TextView mega_box_6 = (TextView) findViewById(R.id.mega_box6);
						 TextView mega_box_7 = (TextView) findViewById(R.id.mega_box7);
						 mega_result_draw_date.setText(format_result_date(mega_toto.getInt("date_year"),mega_toto.getInt("date_month"),mega_toto.getInt("date_day")));
						 mega_box_1.setText(mega_toto.getString("box1").trim());
						 mega_box_2.setText(mega_toto.getString("box2").trim());
						 mega_box_3.setText(mega_toto.getString("box3").trim());
						 mega_box_4.setText(mega_toto.getString("box4").trim());
						 mega_box_5.setText(mega_toto.getString("box5").trim());
						 mega_box_6.setText(mega_toto.getString("box6").trim());
						 mega_box_7.setText(mega_toto.getString("box7").trim());
						 
						 sms_text += "\n\nMega 6/52-"+mega_toto.getString("date").trim();
						 sms_text += "\n"+mega_toto.getString("box1");
						 sms_text += " "+mega_toto.getString("box2");
						 sms_text += " "+mega_toto.getString("box3");
						 sms_text += " "+mega_toto.getString("box4");
						 sms_text += " "+mega_toto.getString("box5");
						 sms_text += " "+mega_toto.getString("box6");
						 // The seventh box is written with a leading "+", to separate it from the
						 // six main numbers; Singapore toto and Sabah lotto do the same.
						 sms_text += " +"+mega_toto.getString("box7");
						 
						 TextView toto5d_result_draw_date = (TextView) findViewById(R.id.toto5d_result_draw_date);
						 TextView toto5d_first = (TextView) findViewById(R.id.toto5d_1st);
						 TextView toto5d_second = (TextView) findViewById(R.id.toto5d_2nd);
						 TextView toto5d_third = (TextView) findViewById(R.id.toto5d_3rd);
						 TextView toto5d_four = (TextView) findViewById(R.id.toto5d_4th);
						 TextView toto5d_five = (TextView) findViewById(R.id.toto5d_5th);
						 TextView toto5d_six = (TextView) findViewById(R.id.toto5d_6th);
						 toto5d_result_draw_date.setText(format_result_date(json_toto5d.getInt("date_year"),json_toto5d.getInt("date_month"),json_toto5d.getInt("date_day")));
						 toto5d_first.setText(json_toto5d.getString("first").trim());
						 toto5d_second.setText(json_toto5d.getString("second").trim());
						 toto5d_third.setText(json_toto5d.getString("third").trim());
						 toto5d_four.setText(json_toto5d.getString("four").trim());
						 toto5d_five.setText(json_toto5d.getString("five").trim());
						 toto5d_six.setText(json_toto5d.getString("six").trim());
						 
						 // The 5D section shows six prizes on screen, but only the first three go
						 // into sms_text.
						 sms_text += "\n\n5D-"+json_toto5d.getString("date").trim();
						 sms_text += "\n1st:"+json_toto5d.getString("first").trim();
						 sms_text += "\n2nd:"+json_toto5d.getString("second").trim();
						 sms_text += "\n3rd:"+json_toto5d.getString("third").trim();
						 
						 TextView toto6d_result_draw_date = (TextView) findViewById(R.id.toto6d_result_draw_date);
						 TextView toto6d_first = (TextView) findViewById(R.id.toto6d_1st);
						 TextView toto6d_second = (TextView) findViewById(R.id.toto6d_2nd);
						 TextView toto6d_third = (TextView) findViewById(R.id.toto6d_3rd);
						 TextView toto6d_four = (TextView) findViewById(R.id.toto6d_4th);
						 TextView toto6d_five = (TextView) findViewById(R.id.toto6d_5th);
						 toto6d_result_draw_date.setText(format_result_date(json_toto6d.getInt("date_year"),json_toto6d.getInt("date_month"),json_toto6d.getInt("date_day")));
						 toto6d_first.setText(json_toto6d.getString("first").trim());
						 // The 6D prizes from second to fifth each have two numbers, shown on one
						 // line as "a / b".
						 toto6d_second.setText(json_toto6d.getString("second_1").trim()+" / "+
								 				json_toto6d.getString("second_2").trim());
						 toto6d_third.setText(json_toto6d.getString("third_1").trim()+" / "+
								 			 json_toto6d.getString("third_2").trim());
						 toto6d_four.setText(json_toto6d.getString("four_1").trim()+" / "+
								 			 json_toto6d.getString("four_2").trim());
						 toto6d_five.setText(json_toto6d.getString("five_1").trim()+" / "+
								 			 json_toto6d.getString("five_2").trim());
						 
						 // Only the 6D first prize is added to the SMS text.
						 sms_text += "\n\n6D-"+json_toto6d.getString("date").trim();
						 sms_text += "\n1st:"+json_toto6d.getString("first").trim(); 
					 }	
					 
					 if(result_type.equals("singapore")){
						 JSONObject singapore_toto = json.getJSONObject("singapore_toto");
						 
						 TextView singapore_toto_result_draw_date = (TextView) findViewById(R.id.singapore_toto_draw_date);
						 TextView singapore_toto_box_1 = (TextView) findViewById(R.id.singapore_toto_box1);
						 TextView singapore_toto_box_2 = (TextView) findViewById(R.id.singapore_toto_box2);
						 TextView singapore_toto_box_3 = (TextView) findViewById(R.id.singapore_toto_box3);
						 TextView singapore_toto_box_4 = (TextView) findViewById(R.id.singapore_toto_box4);
						 TextView singapore_toto_box_5 = (TextView) findViewById(R.id.singapore_toto_box5);
						 TextView singapore_toto_box_6 = (TextView) findViewById(R.id.singapore_toto_box6);
						 TextView singapore_toto_box_7 = (TextView) findViewById(R.id.singapore_toto_box7);					 
						 singapore_toto_result_draw_date.setText(format_result_date(singapore_toto.getInt("date_year"),singapore_toto.getInt("date_month"),singapore_toto.getInt("date_day")));
						 singapore_toto_box_1.setText(singapore_toto.getString("box1").trim());
						 singapore_toto_box_2.setText(singapore_toto.getString("box2").trim());
						 singapore_toto_box_3.setText(singapore_toto.getString("box3").trim());
						 singapore_toto_box_4.setText(singapore_toto.getString("box4").trim());
						 singapore_toto_box_5.setText(singapore_toto.getString("box5").trim());
						 singapore_toto_box_6.setText(singapore_toto.getString("box6").trim());
						 singapore_toto_box_7.setText(singapore_toto.getString("box7").trim());
						 
						 sms_text += "\n\nToto-"+singapore_toto.getString("date").trim();
						 sms_text += "\n"+singapore_toto.getString("box1");
						 sms_text += " "+singapore_toto.getString("box2");
						 sms_text += " "+singapore_toto.getString("box3");
						 sms_text += " "+singapore_toto.getString("box4");
						 sms_text += " "+singapore_toto.getString("box5");
						 sms_text += " "+singapore_toto.getString("box6");
						 sms_text += " +"+singapore_toto.getString("box7");							 				 				 	
					 }
					 
					 // The Sabah draw dates are looked up across the whole activity, while the
					 // prize fields are looked up inside this game's page.
					 if(result_type.equals("sabah")){
						 JSONObject sabah3d = json.getJSONObject("sabah3d");
						 JSONObject sabahlotto = json.getJSONObject("sabahlotto");		
						 //sabah 3d
						 TextView sabah3d_result_draw_date = (TextView) findViewById(R.id.sabah3d_result_draw_date);
						 TextView sabah3d_result_first = (TextView) cur_view.findViewById(R.id.sabah3d_result_first);
						 TextView sabah3d_result_second = (TextView) cur_view.findViewById(R.id.sabah3d_result_second);
						 TextView sabah3d_result_third = (TextView) cur_view.findViewById(R.id.sabah3d_result_third);
						 
						 sabah3d_result_draw_date.setText(format_result_date(sabah3d.getInt("date_year"),sabah3d.getInt("date_month"),sabah3d.getInt("date_day")));
						 sabah3d_result_first.setText(sabah3d.getString("first").trim());
						 sabah3d_result_second.setText(sabah3d.getString("second").trim());
						 sabah3d_result_third.setText(sabah3d.getString("third").trim());
						 
						 sms_text += "\n\nSabah 3D-"+sabah3d.getString("date").trim();
						 sms_text += "\n1st: "+sabah3d.getString("first");
						 sms_text += "\n2nd: "+sabah3d.getString("second");
						 sms_text += "\n3rd: "+sabah3d.getString("third");	

						 //sabah lotto
						 TextView sabahlotto_result_draw_date = (TextView) findViewById(R.id.sabahlotto_result_draw_date);

						 TextView sabah_lotto_box_1 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box1);
						 TextView sabah_lotto_box_2 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box2);
						 TextView sabah_lotto_box_3 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box3);			 
						 TextView sabah_lotto_box_4 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box4);
						 TextView sabah_lotto_box_5 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box5);
						 TextView sabah_lotto_box_6 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box6);
						 TextView sabah_lotto_box_7 = (TextView) cur_view.findViewById(R.id.sabah_lotto_box7);					 
						 sabahlotto_result_draw_date.setText(format_result_date(sabahlotto.getInt("date_year"),sabahlotto.getInt("date_month"),sabahlotto.getInt("date_day")));				 
						 sabah_lotto_box_1.setText(sabahlotto.getString("box1").trim());
						 sabah_lotto_box_2.setText(sabahlotto.getString("box2").trim());
						 sabah_lotto_box_3.setText(sabahlotto.getString("box3").trim());
						 sabah_lotto_box_4.setText(sabahlotto.getString("box4").trim()); 
						 sabah_lotto_box_5.setText(sabahlotto.getString("box5").trim());
						 sabah_lotto_box_6.setText(sabahlotto.getString("box6").trim());
						 sabah_lotto_box_7.setText(sabahlotto.getString("box7").trim());
						 
						 sms_text += "\n\nSabah Lotto-"+sabahlotto.getString("date").trim();
						 sms_text += "\n"+sabahlotto.getString("box1");
						 sms_text += " "+sabahlotto.getString("box2");
						 sms_text += " "+sabahlotto.getString("box3");
						 sms_text += " "+sabahlotto.getString("box4");
						 sms_text += " "+sabahlotto.getString("box5");
						 sms_text += " "+sabahlotto.getString("box6");
						 sms_text += " +"+sabahlotto.getString("box7");								 				 					 		 					 				 	
					 }
					 
					 if(result_type.equals("damacai")){
					 	JSONObject damacai_6d = json.getJSONObject("damacai_6d");
					 	TextView damacai6d_result_draw_date = (TextView) findViewById(R.id.damacai6d_result_draw_date);
					 	TextView damacai6d_result_first = (TextView) cur_view.findViewById(R.id.damacai6d_result_first);
					 	TextView damacai6d_result_second = (TextView) cur_view.findViewById(R.id.damacai6d_result_second);
					 	TextView damacai6d_result_third = (TextView) cur_view.findViewById(R.id.damacai6d_result_third);
					 	TextView damacai6d_result_special_1 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_1);
						TextView damacai6d_result_special_2 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_2);
						TextView damacai6d_result_special_3 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_3);
						TextView damacai6d_result_special_4 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_4);
						TextView damacai6d_result_special_5 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_5);
						TextView damacai6d_result_special_6 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_6);
						TextView damacai6d_result_special_7 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_7);
						TextView damacai6d_result_special_8 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_8);
						TextView damacai6d_result_special_9 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_9);
						TextView damacai6d_result_special_10 = (TextView) cur_view.findViewById(R.id.damacai6d_result_special_10);
						TextView damacai6d_result_consolation_1 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_1);
						TextView damacai6d_result_consolation_2 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_2);
						TextView damacai6d_result_consolation_3 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_3);
						TextView damacai6d_result_consolation_4 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_4);
						TextView damacai6d_result_consolation_5 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_5);
						TextView damacai6d_result_consolation_6 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_6);
						TextView damacai6d_result_consolation_7 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_7);
						TextView damacai6d_result_consolation_8 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_8);
						TextView damacai6d_result_consolation_9 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_9);
						TextView damacai6d_result_consolation_10 = (TextView) cur_view.findViewById(R.id.damacai6d_result_consolation_10);
						TextView damacai6d_result_first_additional = (TextView) cur_view.findViewById(R.id.damacai6d_result_first_additional);
						TextView damacai6d_result_second_additional = (TextView) cur_view.findViewById(R.id.damacai6d_result_second_additional);
						TextView damacai6d_result_third_additional = (TextView) cur_view.findViewById(R.id.damacai6d_result_third_additional);											 
					 	
					 	damacai6d_result_draw_date.setText(format_result_date(damacai_6d.getInt("date_year"),damacai_6d.getInt("date_month"),damacai_6d.getInt("date_day")));
					 	damacai6d_result_first.setText(damacai_6d.getString("first").trim());
					 	damacai6d_result_second.setText(damacai_6d.getString("second").trim());
					 	damacai6d_result_third.setText(damacai_6d.getString("third").trim());
					 	
					 	// The damacai 6D header ends with a colon before its prize lines, and the
					 	// special and consolation lines follow in the same form as the main game.
					 	sms_text += "\n\n6D-"+damacai_6d.getString("date");
						sms_text += ":\n1st: "+damacai_6d.getString("first");
						sms_text += "\n2nd: "+damacai_6d.getString("second");
						sms_text += "\n3rd: "+damacai_6d.getString("third");		 
						
						 JSONArray damacai6d_special_array = damacai_6d.getJSONArray("special"); 					
						 damacai6d_result_special_1.setText(damacai6d_special_array.getString(0).trim());
						 damacai6d_result_special_2.setText(damacai6d_special_array.getString(1).trim());
						 damacai6d_result_special_3.setText(damacai6d_special_array.getString(2).trim());
						 damacai6d_result_special_4.setText(damacai6d_special_array.getString(3).trim());
						 damacai6d_result_special_5.setText(damacai6d_special_array.getString(4).trim());	
						 damacai6d_result_special_6.setText(damacai6d_special_array.getString(5).trim());
						 damacai6d_result_special_7.setText(damacai6d_special_array.getString(6).trim());
						 damacai6d_result_special_8.setText(damacai6d_special_array.getString(7).trim());
						 damacai6d_result_special_9.setText(damacai6d_special_array.getString(8).trim());
						 damacai6d_result_special_10.setText(damacai6d_special_array.getString(9).trim());				 				 					 
						 sms_text += "\nSpecial: "+damacai6d_special_array.getString(0);
						 sms_text += " "+damacai6d_special_array.getString(1);
						 sms_text += " "+damacai6d_special_array.getString(2);
						 sms_text += " "+damacai6d_special_array.getString(3);
						 sms_text += " "+damacai6d_special_array.getString(4);
						 sms_text += " "+damacai6d_special_array.getString(5);
						 sms_text += " "+damacai6d_special_array.getString(6);
						 sms_text += " "+damacai6d_special_array.getString(7);
						 sms_text += " "+damacai6d_special_array.getString(8);
						 sms_text += " "+damacai6d_special_array.getString(9);
						 
						 JSONArray damacai6d_consolation_array = damacai_6d.getJSONArray("consolation");				 
						 damacai6d_result_consolation_1.setText(damacai6d_consolation_array.getString(0).trim());
						 damacai6d_result_consolation_2.setText(damacai6d_consolation_array.getString(1).trim());
						 damacai6d_result_consolation_3.setText(damacai6d_consolation_array.getString(2).trim());
						 damacai6d_result_consolation_4.setText(damacai6d_consolation_array.getString(3).trim());
						 damacai6d_result_consolation_5.setText(damacai6d_consolation_array.getString(4).trim());
						 damacai6d_result_consolation_6.setText(damacai6d_consolation_array.getString(5).trim());
						 damacai6d_result_consolation_7.setText(damacai6d_consolation_array.getString(6).trim());
						 damacai6d_result_consolation_8.setText(damacai6d_consolation_array.getString(7).trim());
						 damacai6d_result_consolation_9.setText(damacai6d_consolation_array.getString(8).trim());
						 damacai6d_result_consolation_10.setText(damacai6d_consolation_array.getString(9).trim());
						 
						 sms_text += "\nConso: "+damacai6d_consolation_array.getString(0);
						 sms_text += " "+damacai6d_consolation_array.getString(1);
						 sms_text += " "+damacai6d_consolation_array.getString(2);
						 sms_text += " "+damacai6d_consolation_array.getString(3);
						 sms_text += " "+damacai6d_consolation_array.getString(4);
						 sms_text += " "+damacai6d_consolation_array.getString(5);
						 sms_text += " "+damacai6d_consolation_array.getString(6);
						 sms_text += " "+damacai6d_consolation_array.getString(7);
						 sms_text += " "+damacai6d_consolation_array.getString(8);
						 sms_text += " "+damacai6d_consolation_array.getString(9);
						 
						 // The three additional numbers are displayed but not added to sms_text.
						 damacai6d_result_first_additional.setText(damacai_6d.getString("add_first").trim());
						 damacai6d_result_second_additional.setText(damacai_6d.getString("add_second").trim());
						 damacai6d_result_third_additional.setText(damacai_6d.getString("add_third").trim());
					 }
					 // The app footer is added to every game's text, after all game-specific
					 // sections.
					 sms_text += "\n\nvia 4D Huat Ah! http://play.google.com/store/apps/details?id=com.ralledor.huat4d";							
					 
					 // The dialog is closed before scrolling so that the view hierarchy is settled
					 // and visible.
					 progressDialog.dismiss();					 
					 
					 // Scrolls the named section to the top of its page's ScrollView; getTop is
					 // the marker's offset within its parent. The flag is cleared after the first
					 // successful parse, so later reloads do not jump.
					 if(scroll_view){
						 if(scroll_view_type.equals("toto5d")){
							 final ScrollView toto_scrollview = (ScrollView) findViewById(R.id.toto_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.toto5d_scroll_point);
							 toto_scrollview.scrollTo(0, selected_view.getTop());		
					 	}
						 
						if(scroll_view_type.equals("toto6d")){
							 final ScrollView toto_scrollview = (ScrollView) findViewById(R.id.toto_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.toto6d_scroll_point);
							 toto_scrollview.scrollTo(0, selected_view.getTop());								
					 	}
						
						if(scroll_view_type.equals("totojp")){
							 final ScrollView toto_scrollview = (ScrollView) findViewById(R.id.toto_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.supreme_scroll_point);
							 toto_scrollview.scrollTo(0, selected_view.getTop());									
					 	}
						
						if(scroll_view_type.equals("damacai6d")){
							 final ScrollView damacai_scrollview = (ScrollView) findViewById(R.id.damacai_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.damacai6d_scroll_point);
							 damacai_scrollview.scrollTo(0, selected_view.getTop());							
					 	}
						
						if(scroll_view_type.equals("singaporetoto")){
							 final ScrollView singapore_scrollview = (ScrollView) findViewById(R.id.singapore_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.singaporetoto_scroll_point);
							 singapore_scrollview.scrollTo(0, selected_view.getTop());								
					 	}
						
						if(scroll_view_type.equals("sabah3d")){
							 final ScrollView sabah_scrollview = (ScrollView) findViewById(R.id.sabah_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.sabah3d_scroll_point);
							 sabah_scrollview.scrollTo(0, selected_view.getTop());								
					 	}
						
						if(scroll_view_type.equals("sabahlotto")){
							 final ScrollView sabah_scrollview = (ScrollView) findViewById(R.id.sabah_scrollview);
							 final LinearLayout selected_view = (LinearLayout) findViewById(R.id.sabahlotto_scroll_point);
							 sabah_scrollview.scrollTo(0, selected_view.getTop());								
					 	}
						
						scroll_view = false;
					 }
					 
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

	@Override
	public void onStart(){
		// Starts EasyTracker activity tracking here and stops it in onStop, so the two calls stay
		// paired.
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	@Override
	public void onBackPressed(){
		// Unlike the menu icon and Home, back just finishes and never starts the MENU action.
		finish();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Three action items, each handled by its own click listener that returns true; the
		// refresh item is kept so that past_result_list can clear its action view.
		MenuItem miRefresh = menu.add("Refresh");
        miRefresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        miRefresh.setIcon(R.drawable.action_refresh);
        miRefresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        	 
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	refreshItem = item;
                load_result(result_type);
                return true;
            }
        });
        
        MenuItem miPast = menu.add("Past Results");
        miPast.setIcon(R.drawable.action_time);
        miPast.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        miPast.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        	 
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                past_result_list();
                return true;
            }
        });        
        
        MenuItem miSetting = menu.add("Setting");
        miSetting.setIcon(R.drawable.action_settings);
        miSetting.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        miSetting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        	 
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	Intent resultIntent = new Intent("com.ralledor.huat4d.SETTINGS");
				startActivity(resultIntent);
                return true;
            }
        }); 
        
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh case here reloads by resource id; Home mirrors the menu icon's behaviour,
		// and every path returns true.
		switch (item.getItemId()) {
		case R.id.result_refresh_menu:
			load_result(result_type);		
			break;
		
		case android.R.id.home:
			finish();
			if(noti_open){
				Intent resultIntent = new Intent("com.ralledor.huat4d.MENU");
				startActivity(resultIntent);
			}
			break;
		default:
			break;
		
		}
		return true;
	}
	
	public void MessageBox(String message) {
		// Shows a short toast, used to confirm a clipboard copy.
		final Toast t = Toast.makeText(this, message,
				Toast.LENGTH_SHORT);
		t.show();
	}
	
	/**
	 * Builds the seven pages from per-game layouts; the page id doubles as the lookup key that
	 * load_result and the context menu use to find a page.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Must agree with the seven cases in instantiateItem and getPageTitle, and with the
			// length the result_list lookups expect.
			return 7;
		}
		
		@Override
		public Object instantiateItem(View collection, int position) {

			// getCount limits positions to 0-6, so resId is always set by one of the cases before
			// inflation.
			int resId = 0;
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (position) {
			case 0:
				resId = R.layout.result_layout_magnum;
				break;
			case 1:
				resId = R.layout.result_layout_damacai;
				break;
			case 2:
				resId = R.layout.result_layout_toto;
				break;
			case 3:
				resId = R.layout.result_layout_singapore;
				break;
			case 4:
				resId = R.layout.result_layout_cashsweep;
				break;
			case 5:
				resId = R.layout.result_layout_sandakan;
				break;
			case 6:
				resId = R.layout.result_layout_sabah;
				break;
			}

			View view = inflater.inflate(resId, null);
			// The page root takes its position as id, so awesomePager.findViewById(2) returns the
			// toto page once it is inflated.
			view.setId(position);
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own key objects, so a page matches only the very view that
			// instantiateItem returned.
			return view == ((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Titles shown by the TitlePageIndicator; they are not the keys used for requests.
			String title = null;
			switch (position) {
			case 0:
				title = "MAGNUM";
				break;
			case 1:
				title = "DAMACAI";
				break;
			case 2:
				title = "SPORTS TOTO";
				break;
			case 3:
				title = "SINGAPORE";
				break;
			case 4:
				title = "CASHSWEEP";
				break;
			case 5:
				title = "SANDAKAN 4D";
				break;
			case 6:
				title = "SABAH";
				break;			
			}

			return title;
		}
		
		@Override
		public Parcelable saveState() {
			// No pager state is saved, so after recreation the adapter rebuilds pages from
			// scratch.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}	
	
	/**
	 * Fetches a JSON array of date strings for the current game and shows them in a picker;
	 * choosing one stores it as that game's date and reloads. The game is read from result_type at
	 * click time, so a page swipe in between changes which game gets the date.
	 */
	public void past_result_list(){
		final List<String> listItems = new ArrayList<String>();
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final ProgressDialog progressDialog = ProgressDialog.show( result.this, "", "Loading..." );		
		AsyncHttpClient client = new AsyncHttpClient();
	    // Unlike load_result, no date parameter is sent; only the game key is.
	    client.get("http://lottery-results.example/past_date.html?type="+result_type, new AsyncHttpResponseHandler() {
	         @Override
	         public void onSuccess(String response) {
	             try {
	            	 
	            	JSONArray json_array = new JSONArray(response);
	            	
	            	// Each array entry becomes one line in the dialog, in server order; an empty
	            	// array gives a titled dialog with no items.
	            	for(int i=0;i < json_array.length();i++){
	            		listItems.add(json_array.getString(i));
	            	}
	            	
	            	final CharSequence[] charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);
	            	builder.setTitle("Pick a date");
	            	builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
	            	@Override
	            	    public void onClick(DialogInterface dialogInterface, int item) {
	            	    	// The chosen label string itself is stored and later sent as the date
	            	    	// query parameter.
	            	    	cur_result_date.put(result_type, charSequenceItems[item].toString());
	            	    	load_result(result_type);
	            	    }
	            	});
	            	AlertDialog alert = builder.create();
	            	alert.show();
	            	
					progressDialog.dismiss();
					
					// Stops the refresh item's action-view animation if one was set; refreshItem
					// is null until the refresh action is clicked.
					if ( refreshItem != null ) {
				        
						if ( refreshItem.getActionView() != null ){
				            refreshItem.getActionView().clearAnimation(); 
				            refreshItem.setActionView( null );
				        }		        
						
				    }	            	
					
	             } catch (JSONException e) {
						progressDialog.dismiss();
						
						if ( refreshItem != null ) {
					        
							if ( refreshItem.getActionView() != null ){
					            refreshItem.getActionView().clearAnimation(); 
					            refreshItem.setActionView( null );
					        }		        
							
					    }						
						
						e.printStackTrace();
				 }	           
	         }
	         @Override
	         public void onFailure(Throwable error) {
	        	 progressDialog.dismiss();
	         }
	     });   		
	}
	
	/**
	 * Turns a 1-based month into a day-name label: arguments (Y, 3, 5) build a calendar with month
	 * index 2 and give "<day> 5/3/Y", with no zero padding.
	 */
	public String format_result_date(int year,int month,int day){
		
		
		// GregorianCalendar months are 0-based, hence month-1; out-of-range values roll over to a
		// nearby valid date.
		GregorianCalendar gc_date =  new GregorianCalendar(year, month-1, day);
		
		// DAY_OF_WEEK always returns one of the seven constants, so one branch below sets
		// day_week.
		int result = gc_date.get(Calendar.DAY_OF_WEEK);
		String day_week = "";
		if(result==Calendar.MONDAY){
			day_week = "MON";
		}else if(result==Calendar.TUESDAY){
			day_week = "TUE";
		}else if(result==Calendar.WEDNESDAY){
			day_week = "WED";
		}else if(result==Calendar.THURSDAY){
			day_week = "THU"; 
		}else if(result==Calendar.FRIDAY){
			day_week = "FRI";
		}else if(result==Calendar.SATURDAY){
			day_week = "SAT";
		}else if(result==Calendar.SUNDAY){
			day_week = "SUN";  
		}
		
		// The label uses the original 1-based month and the raw day and year, not the values from
		// the calendar.
		String result_date = day_week+" "+day+"/"+month+"/"+year;
		return result_date;
	}

	/**
	 * Both items carry the long-pressed view's id as their item id, so the handler can find the
	 * same TextView again; they differ only in title.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle("Options");
	    menu.add(0, v.getId(), 0, "Winning History");
	    menu.add(0, v.getId(), 0, "Copy To Clipboard");
	}	
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		
		if (item.getTitle() == "Winning History") {
			View cur_view = awesomePager.findViewById(awesomePager.getCurrentItem());
			 
	    	TextView selected_textview = (TextView) cur_view.findViewById(item.getItemId());
	    	String selected_text = selected_textview.getText().toString();
	    	
	    	Intent resultIntent = new Intent("com.ralledor.huat4d.HISTORY"); 
			// The history screen receives the number exactly as displayed, trimmed, under the key
			// "number".
			resultIntent.putExtra("number",selected_text);
			startActivity(resultIntent);
	     }else if (item.getTitle() == "Copy To Clipboard") {
	    	View cur_view = awesomePager.findViewById(awesomePager.getCurrentItem());
			 
	    	TextView selected_textview = (TextView) cur_view.findViewById(item.getItemId());
	    	String selected_text = selected_textview.getText().toString();
	    	
	    	// Before Honeycomb only the text-based clipboard exists; newer versions use ClipData
	    	// with a label.
	    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	    		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	    		clipboard.setText(selected_text);	    		
	    	} else {
	    		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
	    		ClipData clip = ClipData.newPlainText("4dhuatah", selected_text);
	    		clipboard.setPrimaryClip(clip);
	    	}
	    	MessageBox("Copied to clipboard");
	    }
	    else {
	        // Items with any other title are reported as not handled.
	        return false;
	    }
	 
	    return true;
	}
}
