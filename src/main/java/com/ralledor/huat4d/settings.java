/*
 * Builds a settings screen where the user switches each lottery's results on or off, and stores
 * each choice as a 0 or 1 integer in the "huat4dPrefs" preferences file. On first launch after the
 * file name change, onCreate copies every known key from the older "myPrefs" file, then sets a
 * flag so the copy runs only once. It then reads the stored values, ticks the matching widgets,
 * and attaches a click listener to each one that writes the new state straight back to
 * preferences. The widget type depends on the platform level: Switch on API 14 and above, CheckBox
 * below. The action bar's home button closes the screen.
 */
package com.ralledor.huat4d;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Holds no fields, so all state lives in the preferences file; onCreate's local finals are
 * captured by the anonymous listeners and live as long as the widgets do.
 */
public class settings extends SherlockActivity {

    /**
     * Does its work in a fixed order: layout, action bar and ad first, then the one-time
     * preference copy, then reading values and wiring widgets. The copy must come before the
     * reads, or a first run after the file change would show defaults instead of the user's
     * earlier choices.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        // Turns the app icon into an up control; a tap on it reaches onOptionsItemSelected as
        // android.R.id.home, which closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.title_icon);
        
        // Request for Ads
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // Sends a plain AdRequest with no targeting to the AdView found in the settings layout;
        // the layout must contain R.id.adView, or the cast result is null and this call throws.
        adView.loadAd(new AdRequest());
        
     // load saved preferences
        SharedPreferences huat4dPrefs = getSharedPreferences("huat4dPrefs", MODE_PRIVATE);
     // copy the old preferences over when the new config name is not set yet
        if(huat4dPrefs.getBoolean("new_config_name", false) == false){
        	// Runs only while "new_config_name" is absent or false in the new file. Each key is
        	// read from the old file with the same default this screen uses later, so a key
        	// missing there still arrives in the new file with a defined value. For example, if
        	// the old file has no "toto_setting", 1 is stored, and an absent "sabah_setting"
        	// becomes 0.
        	SharedPreferences oldmyPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        	// Each line opens its own editor and commits on its own, so every key is written to
        	// disk before the next one is read. If the process stops partway, the keys already
        	// copied stay copied.
        	huat4dPrefs.edit().putInt("toto_setting", oldmyPrefs.getInt("toto_setting", 1)).commit();
			huat4dPrefs.edit().putInt("magnum_setting", oldmyPrefs.getInt("magnum_setting", 1)).commit();
			huat4dPrefs.edit().putInt("damacai_setting", oldmyPrefs.getInt("damacai_setting", 1)).commit();
			huat4dPrefs.edit().putInt("singapore_setting", oldmyPrefs.getInt("singapore_setting", 1)).commit();
			huat4dPrefs.edit().putInt("cashsweep_setting", oldmyPrefs.getInt("cashsweep_setting", 0)).commit();
			huat4dPrefs.edit().putInt("sandakan_setting", oldmyPrefs.getInt("sandakan_setting", 0)).commit();
			huat4dPrefs.edit().putInt("sabah_setting", oldmyPrefs.getInt("sabah_setting", 0)).commit();
			huat4dPrefs.edit().putInt("toto5d_setting", oldmyPrefs.getInt("toto5d_setting", 0)).commit();
			huat4dPrefs.edit().putInt("toto6d_setting", oldmyPrefs.getInt("toto6d_setting", 0)).commit();
			huat4dPrefs.edit().putInt("totojp_setting", oldmyPrefs.getInt("totojp_setting", 0)).commit();
			huat4dPrefs.edit().putInt("damacai6d_setting", oldmyPrefs.getInt("damacai6d_setting", 0)).commit();
			huat4dPrefs.edit().putInt("singaporetoto_setting", oldmyPrefs.getInt("singaporetoto_setting", 0)).commit();
			huat4dPrefs.edit().putInt("sabah3d_setting", oldmyPrefs.getInt("sabah3d_setting", 0)).commit();
			huat4dPrefs.edit().putInt("sabahlotto_setting", oldmyPrefs.getInt("sabahlotto_setting", 0)).commit();
			// The check_* booleans and noti_setting are not shown on this screen but are still
			// carried over, so other readers of "huat4dPrefs" find the values the user had before.
			// Every check_* key defaults to true except check_mbox, which defaults to false.
			huat4dPrefs.edit().putBoolean("check_mbox", oldmyPrefs.getBoolean("check_mbox", false)).commit();
			huat4dPrefs.edit().putBoolean("check_toto", oldmyPrefs.getBoolean("check_toto", true)).commit();
			huat4dPrefs.edit().putBoolean("check_magnum", oldmyPrefs.getBoolean("check_magnum", true)).commit();
			huat4dPrefs.edit().putBoolean("check_damacai", oldmyPrefs.getBoolean("check_damacai", true)).commit();
			huat4dPrefs.edit().putBoolean("check_singapore", oldmyPrefs.getBoolean("check_singapore", true)).commit();
			huat4dPrefs.edit().putBoolean("check_cashsweep", oldmyPrefs.getBoolean("check_cashsweep", true)).commit();
			huat4dPrefs.edit().putBoolean("check_sandakan", oldmyPrefs.getBoolean("check_sandakan", true)).commit();
			huat4dPrefs.edit().putBoolean("check_sabah", oldmyPrefs.getBoolean("check_sabah", true)).commit();
			huat4dPrefs.edit().putInt("noti_setting", oldmyPrefs.getInt("noti_setting", 0)).commit();
			// The flag is written last, so an interrupted copy leaves it unset, and the whole copy
			// runs again on the next open. Keys that were copied are overwritten with the same
			// values from the old file.
			huat4dPrefs.edit().putBoolean("new_config_name", true).commit();
        }
        
    	// Opens the same file as huat4dPrefs; it is declared final so the anonymous click
    	// listeners below can capture it and write to it.
    	final SharedPreferences myPrefs = getSharedPreferences("huat4dPrefs", MODE_PRIVATE);
    	// Defaults match the copy step: the four main draws (toto, magnum, damacai, singapore)
    	// count as on when unset, and every other draw counts as off.
    	Integer toto_setting = myPrefs.getInt("toto_setting", 1);
    	Integer magnum_setting = myPrefs.getInt("magnum_setting", 1);
    	Integer damacai_setting = myPrefs.getInt("damacai_setting", 1);
    	Integer singapore_setting = myPrefs.getInt("singapore_setting", 1);
    	Integer cashsweep_setting = myPrefs.getInt("cashsweep_setting", 0);
    	Integer sandakan_setting = myPrefs.getInt("sandakan_setting", 0);
    	Integer sabah_setting = myPrefs.getInt("sabah_setting", 0);
    	Integer toto5d_setting = myPrefs.getInt("toto5d_setting", 0);
    	Integer toto6d_setting = myPrefs.getInt("toto6d_setting", 0);
    	Integer totojp_setting = myPrefs.getInt("totojp_setting", 0);
    	Integer damacai6d_setting = myPrefs.getInt("damacai6d_setting", 0);
    	Integer singaporetoto_setting = myPrefs.getInt("singaporetoto_setting", 0);
    	Integer sabah3d_setting = myPrefs.getInt("sabah3d_setting", 0);
    	Integer sabahlotto_setting = myPrefs.getInt("sabahlotto_setting", 0);
    	
    	// Parses the platform level from its string form and compares it with API 14. Switch
    	// exists only from that level, so the layout must supply Switch views here and CheckBox
    	// views on older systems; each cast below throws ClassCastException if the view is the
    	// other type.
    	if(Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    	// Looks up all fourteen widgets once. Each is final because its own listener reads its
	    	// checked state through this reference.
	    	final Switch cb_toto = (Switch) findViewById(R.id.cb_toto);
	    	final Switch cb_magnum = (Switch) findViewById(R.id.cb_magnum);
	    	final Switch cb_damacai = (Switch) findViewById(R.id.cb_damacai);
	    	final Switch cb_singapore = (Switch) findViewById(R.id.cb_singapore);
	    	final Switch cb_cashsweep = (Switch) findViewById(R.id.cb_cashsweep);
	    	final Switch cb_sandakan = (Switch) findViewById(R.id.cb_sandakan);
	    	final Switch cb_sabah = (Switch) findViewById(R.id.cb_sabah);
	    	final Switch cb_toto5d = (Switch) findViewById(R.id.cb_toto5d);
	    	final Switch cb_toto6d = (Switch) findViewById(R.id.cb_toto6d);
	    	final Switch cb_totojp = (Switch) findViewById(R.id.cb_totojp);
	    	final Switch cb_damacai6d = (Switch) findViewById(R.id.cb_damacai6d);
	    	final Switch cb_singaporetoto = (Switch) findViewById(R.id.cb_singaporetoto);
	    	final Switch cb_sabah3d = (Switch) findViewById(R.id.cb_sabah3d);
	    	final Switch cb_sabahlotto = (Switch) findViewById(R.id.cb_sabahlotto);
	    	// noti_setting is only raised from 0 to 1 here. A fresh install reads the default 0
	    	// and stores 1, while a stored 1 or any other nonzero value is left as it is.
	    	Integer noti_setting = myPrefs.getInt("noti_setting", 0);
	    	
	    	if(noti_setting == 0) {
	    		myPrefs.edit().putInt("noti_setting", 1).commit();
	    	}
	    	
	    	// Any positive stored value ticks the widget, for example 1 becomes checked. A value
	    	// of 0 or less skips the call, so the widget keeps the unchecked or checked state the
	    	// layout gives it.
	    	if (toto_setting > 0) {
				cb_toto.setChecked(true);
			}
			
			if (magnum_setting > 0) {
				cb_magnum.setChecked(true);
			}
			
			if (damacai_setting > 0) {
				cb_damacai.setChecked(true);
			}
			
			if (singapore_setting > 0) {
				cb_singapore.setChecked(true);
			}
			
			if (cashsweep_setting > 0) {
				cb_cashsweep.setChecked(true);
			}
			
			if (sandakan_setting > 0) {
				cb_sandakan.setChecked(true);
			}
			
			if (sabah_setting > 0) {
				cb_sabah.setChecked(true);
			}
			
			if (toto5d_setting > 0) {
				cb_toto5d.setChecked(true);
			}
			
			if (toto6d_setting > 0) {
				cb_toto6d.setChecked(true);
			}
			
			if (totojp_setting > 0) {
				cb_totojp.setChecked(true);
			}
			
			if (damacai6d_setting > 0) {
				cb_damacai6d.setChecked(true);
			}
			
			if (singaporetoto_setting > 0) {
				cb_singaporetoto.setChecked(true);
			}
			
			if (sabah3d_setting > 0) {
				cb_sabah3d.setChecked(true);
			}
			
			if (sabahlotto_setting > 0) {
				cb_sabahlotto.setChecked(true);
			}
	    	
			// The listener runs after the Switch has toggled itself on the click, so isChecked
			// already gives the new state, and 1 or 0 is committed at once. The screen never saves
			// anything else, so leaving it loses nothing.
			cb_toto.setOnClickListener(new View.OnClickListener(){
				// The annotation only tells lint that this code targets API 14; it changes nothing
				// at run time, and this branch runs only on that level or above anyway.
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto.isChecked()) {
						myPrefs.edit().putInt("toto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto_setting", 0).commit();
					}
				}
			});
		
			// Same pattern for magnum, with no lint annotation; the write is identical, a checked
			// widget stores 1 and an unchecked one stores 0 under "magnum_setting".
			cb_magnum.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_magnum.isChecked()) {
						myPrefs.edit().putInt("magnum_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("magnum_setting", 0).commit();
					}
				}
			});
			
			cb_damacai.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_damacai.isChecked()) {
						myPrefs.edit().putInt("damacai_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("damacai_setting", 0).commit();
					}
				}
			});
			
			cb_singapore.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_singapore.isChecked()) {
						myPrefs.edit().putInt("singapore_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("singapore_setting", 0).commit();
					}
				}
			});
			
			// cashsweep starts unchecked by default (stored default 0), but once toggled it
			// behaves like the main draws: checked stores 1, unchecked stores 0.
			cb_cashsweep.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_cashsweep.isChecked()) {
						myPrefs.edit().putInt("cashsweep_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("cashsweep_setting", 0).commit();
					}
				}
			});
			
			cb_sandakan.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sandakan.isChecked()) {
						myPrefs.edit().putInt("sandakan_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sandakan_setting", 0).commit();
					}
				}
			});
			
			// Each listener writes only its own key, so the sabah listener changes "sabah_setting"
			// and leaves "sabah3d_setting" and "sabahlotto_setting" alone.
			cb_sabah.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabah.isChecked()) {
						myPrefs.edit().putInt("sabah_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabah_setting", 0).commit();
					}
				}
			});
			
			cb_toto5d.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto5d.isChecked()) {
						myPrefs.edit().putInt("toto5d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto5d_setting", 0).commit();
					}
				}
			});
			
			cb_toto6d.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto6d.isChecked()) {
						myPrefs.edit().putInt("toto6d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto6d_setting", 0).commit();
					}
				}
			});
			
			cb_totojp.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_totojp.isChecked()) {
						myPrefs.edit().putInt("totojp_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("totojp_setting", 0).commit();
					}
				}
			});
			
			cb_damacai6d.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_damacai6d.isChecked()) {
						myPrefs.edit().putInt("damacai6d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("damacai6d_setting", 0).commit();
					}
				}
			});
			
			cb_singaporetoto.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_singaporetoto.isChecked()) {
						myPrefs.edit().putInt("singaporetoto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("singaporetoto_setting", 0).commit();
					}
				}
			});
			
			cb_sabah3d.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabah3d.isChecked()) {
						myPrefs.edit().putInt("sabah3d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabah3d_setting", 0).commit();
					}
				}
			});
			
			// Last of the fourteen Switch listeners. A key added to the screen needs a widget id,
			// a read with a default, a tick check and a listener like this one, and it must be
			// added in both platform branches.
			cb_sabahlotto.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabahlotto.isChecked()) {
						myPrefs.edit().putInt("sabahlotto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabahlotto_setting", 0).commit();
					}
				}
			});
    	}
    	else {
	    	// Pre-API 14 branch: the same ids are cast to CheckBox, and the rest of the wiring
	    	// matches the Switch branch key for key, so both store the same 0 or 1 values that the
	    	// rest of the app reads.
	    	final CheckBox cb_toto = (CheckBox) findViewById(R.id.cb_toto);
	    	final CheckBox cb_magnum = (CheckBox) findViewById(R.id.cb_magnum);
	    	final CheckBox cb_damacai = (CheckBox) findViewById(R.id.cb_damacai);
	    	final CheckBox cb_singapore = (CheckBox) findViewById(R.id.cb_singapore);
	    	final CheckBox cb_cashsweep = (CheckBox) findViewById(R.id.cb_cashsweep);
	    	final CheckBox cb_sandakan = (CheckBox) findViewById(R.id.cb_sandakan);
	    	final CheckBox cb_sabah = (CheckBox) findViewById(R.id.cb_sabah);
	    	final CheckBox cb_toto5d = (CheckBox) findViewById(R.id.cb_toto5d);
	    	final CheckBox cb_toto6d = (CheckBox) findViewById(R.id.cb_toto6d);
	    	final CheckBox cb_totojp = (CheckBox) findViewById(R.id.cb_totojp);
	    	final CheckBox cb_damacai6d = (CheckBox) findViewById(R.id.cb_damacai6d);
	    	final CheckBox cb_singaporetoto = (CheckBox) findViewById(R.id.cb_singaporetoto);
	    	final CheckBox cb_sabah3d = (CheckBox) findViewById(R.id.cb_sabah3d);
	    	final CheckBox cb_sabahlotto = (CheckBox) findViewById(R.id.cb_sabahlotto);
	    	// noti_setting gets the same 0 to 1 treatment as on newer versions. The value is never
	    	// read after this check.
	    	Integer noti_setting = myPrefs.getInt("noti_setting", 0);
	    	
	    	if(noti_setting == 0) {
	    		myPrefs.edit().putInt("noti_setting", 1).commit();
	    	}
	    	
	    	// Same tick rule as above: a positive stored value checks the box, and anything else
	    	// leaves the layout's initial state in place.
	    	if (toto_setting > 0) {
				cb_toto.setChecked(true);
			}
			
			if (magnum_setting > 0) {
				cb_magnum.setChecked(true);
			}
			
			if (damacai_setting > 0) {
				cb_damacai.setChecked(true);
			}
			
			if (singapore_setting > 0) {
				cb_singapore.setChecked(true);
			}
			
			if (cashsweep_setting > 0) {
				cb_cashsweep.setChecked(true);
			}
			
			if (sandakan_setting > 0) {
				cb_sandakan.setChecked(true);
			}
			
			if (sabah_setting > 0) {
				cb_sabah.setChecked(true);
			}
			
			if (toto5d_setting > 0) {
				cb_toto5d.setChecked(true);
			}
			
			if (toto6d_setting > 0) {
				cb_toto6d.setChecked(true);
			}
			
			if (totojp_setting > 0) {
				cb_totojp.setChecked(true);
			}
			
			if (damacai6d_setting > 0) {
				cb_damacai6d.setChecked(true);
			}
			
			if (singaporetoto_setting > 0) {
				cb_singaporetoto.setChecked(true);
			}
			
			if (sabah3d_setting > 0) {
				cb_sabah3d.setChecked(true);
			}
			
			if (sabahlotto_setting > 0) {
				cb_sabahlotto.setChecked(true);
			}
	    	
			// A CheckBox also toggles before its click listener runs, so isChecked gives the new
			// state here too, and the matching key gets 1 when checked and 0 when cleared.
			cb_toto.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto.isChecked()) {
						myPrefs.edit().putInt("toto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto_setting", 0).commit();
					}
				}
			});
		
			cb_magnum.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_magnum.isChecked()) {
						myPrefs.edit().putInt("magnum_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("magnum_setting", 0).commit();
					}
				}
			});
			
			cb_damacai.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_damacai.isChecked()) {
						myPrefs.edit().putInt("damacai_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("damacai_setting", 0).commit();
					}
				}
			});
			
			cb_singapore.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_singapore.isChecked()) {
						myPrefs.edit().putInt("singapore_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("singapore_setting", 0).commit();
					}
				}
			});
			
			cb_cashsweep.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_cashsweep.isChecked()) {
						myPrefs.edit().putInt("cashsweep_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("cashsweep_setting", 0).commit();
					}
				}
			});
			
			cb_sandakan.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sandakan.isChecked()) {
						myPrefs.edit().putInt("sandakan_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sandakan_setting", 0).commit();
					}
				}
			});
			
			cb_sabah.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabah.isChecked()) {
						myPrefs.edit().putInt("sabah_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabah_setting", 0).commit();
					}
				}
			});
			
			// toto5d, toto6d and totojp each have their own key; clearing one of them writes 0
			// only under that key.
			cb_toto5d.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto5d.isChecked()) {
						myPrefs.edit().putInt("toto5d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto5d_setting", 0).commit();
					}
				}
			});
			
			cb_toto6d.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_toto6d.isChecked()) {
						myPrefs.edit().putInt("toto6d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("toto6d_setting", 0).commit();
					}
				}
			});
			
			cb_totojp.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_totojp.isChecked()) {
						myPrefs.edit().putInt("totojp_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("totojp_setting", 0).commit();
					}
				}
			});
			
			cb_damacai6d.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_damacai6d.isChecked()) {
						myPrefs.edit().putInt("damacai6d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("damacai6d_setting", 0).commit();
					}
				}
			});
			
			cb_singaporetoto.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_singaporetoto.isChecked()) {
						myPrefs.edit().putInt("singaporetoto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("singaporetoto_setting", 0).commit();
					}
				}
			});
			
			cb_sabah3d.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabah3d.isChecked()) {
						myPrefs.edit().putInt("sabah3d_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabah3d_setting", 0).commit();
					}
				}
			});
			
			// Final CheckBox listener; it commits "sabahlotto_setting" on each click, so repeated
			// taps simply rewrite 1 or 0 and leave no other state to keep in step.
			cb_sabahlotto.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					// check if enabled
					if(cb_sabahlotto.isChecked()) {
						myPrefs.edit().putInt("sabahlotto_setting", 1).commit();
					}
					else {
						myPrefs.edit().putInt("sabahlotto_setting", 0).commit();
					}
				}
			});
    	}
    }

	/**
	 * Handles the action bar's home or up button enabled in onCreate.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// finish() closes this activity and returns to the screen below it in the back
	        	// stack. The choices need no saving here because each click has already committed
	        	// them.
	        	finish();
	        	break;
	        default: break;
	    }
	    // Returns true for every item, including ids that match no case, so the menu event is
	    // treated as handled and is never passed on to the superclass.
	    return true;
	}
}
