/*
 * Shows the lottery result history for one number. A search starts from the search button, or from
 * a number passed in the launching intent, and goes to LoadData. LoadData turns the saved filter
 * preferences into query parameters, fetches JSON over HTTP and fills the list through
 * ItemAdapter. The filter dialog only writes those preferences, so its changes apply on the next
 * search. The activity's items list is shared with the adapter and is cleared and refilled in
 * place on each successful reply. ItemRecord holds one result row plus the reply's meaning object,
 * which is used to label the row.
 */
package com.ralledor.huat4d;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends SherlockActivity {

	/**
	 * Backing list for the adapter. LoadData clears and refills this same instance, so every
	 * adapter built over it sees the latest rows.
	 */
	ArrayList<ItemRecord> items = new ArrayList<ItemRecord>();
	ArrayAdapter<ItemRecord> itemAdapter;
	/**
	 * Set true when LoadData starts a request and set false in onFinish, whatever the request's
	 * outcome.
	 */
	boolean loading = false;
	boolean finish_load = false;
	/**
	 * The activity itself, kept so the anonymous listeners can pass a Context when they build the
	 * filter dialog.
	 */
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		mContext = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.title_icon);
		
		// Tapping the close image removes the whole ad container from its parent layout, so it
		// stays hidden until the activity is rebuilt.
		ImageView closebtn = (ImageView) findViewById(R.id.bclosead);
		closebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout ads_container = (LinearLayout) findViewById(R.id.ads_layout);
				LinearLayout mainLayout = (LinearLayout) ads_container.getParent();
				mainLayout.removeView(ads_container);
			}
		});
		
		// Declared final so the click listeners and LoadData can refer to the same ListView.
		final ListView list = (ListView) findViewById(R.id.catlistview);
		
		final EditText number_search = (EditText) findViewById(R.id.number_search);
		final Button btSearch = (Button) findViewById(R.id.btSearch);
		final Button btFilter = (Button) findViewById(R.id.btFilter);

		final SharedPreferences myPrefs = getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		// Each creation of the activity resets the filters, with the mbox option off and all seven
		// lottery types on, so choices from an earlier visit do not carry over. Each commit writes
		// synchronously before the next line runs.
		myPrefs.edit().putBoolean("check_mbox", false).commit();
		myPrefs.edit().putBoolean("check_toto", true).commit();
		myPrefs.edit().putBoolean("check_magnum", true).commit();
		myPrefs.edit().putBoolean("check_damacai", true).commit();
		myPrefs.edit().putBoolean("check_singapore", true).commit();
		myPrefs.edit().putBoolean("check_sabah", true).commit();
		myPrefs.edit().putBoolean("check_sandakan", true).commit();
		myPrefs.edit().putBoolean("check_cashsweep", true).commit();

		btSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Searches with whatever text is in the box, including empty text, using the
				// filter preferences as they are at the moment of the tap.
				LoadData(number_search.getText().toString(), list);
			}
		});
		
        btFilter.setOnClickListener(new View.OnClickListener() {
        	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onClick(View v) {
        		// Each tap builds a fresh dialog. Its controls are filled from the stored
        		// preferences, and each control writes its own key the moment it is tapped.
        		final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        		dialog.setContentView(R.layout.history_setting);
        		dialog.setTitle("Number History Filters");
        		dialog.show();
        		Button bSave = (Button) dialog.findViewById(R.id.bSave);
			    final Switch switch_toto, switch_damacai, switch_magnum, switch_singapore, switch_cashsweep, switch_sandakan, switch_sabah, switch_mbox;
			    
			    // Switch widgets need API 14; older devices get check boxes
			    if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			    
				    // These casts rely on the history_setting layout providing Switch widgets
				    // under these ids on this API level.
				    switch_mbox = (Switch) dialog.findViewById(R.id.switch_mbox);
			    	switch_toto = (Switch) dialog.findViewById(R.id.switch_toto);
			    	switch_magnum = (Switch) dialog.findViewById(R.id.switch_magnum);
			    	switch_damacai = (Switch) dialog.findViewById(R.id.switch_damacai);
			    	switch_singapore = (Switch) dialog.findViewById(R.id.switch_singapore);
			    	switch_cashsweep = (Switch) dialog.findViewById(R.id.switch_cashsweep);
			    	switch_sandakan = (Switch) dialog.findViewById(R.id.switch_sandakan);
			    	switch_sabah = (Switch) dialog.findViewById(R.id.switch_sabah);
			    	
					// A control is only ever turned on here. When a key is false, the control
					// keeps whatever state the layout gives it.
					if (myPrefs.getBoolean("check_mbox", false)) {
						switch_mbox.setChecked(true);
					}
					if (myPrefs.getBoolean("check_toto", true)) {
						switch_toto.setChecked(true);
					}
					if (myPrefs.getBoolean("check_magnum", true)) {
						switch_magnum.setChecked(true);
					}
					if (myPrefs.getBoolean("check_damacai", true)) {
						switch_damacai.setChecked(true);
					}
					if (myPrefs.getBoolean("check_singapore", true)) {
						switch_singapore.setChecked(true);
					}
					if (myPrefs.getBoolean("check_cashsweep", true)) {
						switch_cashsweep.setChecked(true);
					}
					if (myPrefs.getBoolean("check_sandakan", true)) {
						switch_sandakan.setChecked(true);
					}
					if (myPrefs.getBoolean("check_sabah", true)) {
						switch_sabah.setChecked(true);
					}
					
					// Each listener reads the control's state after the toggle and stores it under
					// the matching key. Because of this, the Save button has nothing left to
					// persist.
					switch_mbox.setOnClickListener(new View.OnClickListener() {
	                		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_mbox.isChecked()) {
									myPrefs.edit().putBoolean("check_mbox", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_mbox", false).commit();
			                	}
			                }
					    });
					
					switch_toto.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_toto.isChecked()) {
									myPrefs.edit().putBoolean("check_toto", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_toto", false).commit();
			                	}
			                }
					    });
					
					switch_magnum.setOnClickListener(new View.OnClickListener() {
	                		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_magnum.isChecked()) {
									myPrefs.edit().putBoolean("check_magnum", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_magnum", false).commit();
			                	}
			                }
					    });
					
					switch_damacai.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_damacai.isChecked()) {
									myPrefs.edit().putBoolean("check_damacai", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_damacai", false).commit();
			                	}
			                }
					    });
					
					switch_singapore.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_singapore.isChecked()) {
									myPrefs.edit().putBoolean("check_singapore", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_singapore", false).commit();
			                	}
			                }
					    });
					
					switch_cashsweep.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_cashsweep.isChecked()) {
									myPrefs.edit().putBoolean("check_cashsweep", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_cashsweep", false).commit();
			                	}
			                }
					    });
					
					switch_sandakan.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_sandakan.isChecked()) {
									myPrefs.edit().putBoolean("check_sandakan", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_sandakan", false).commit();
			                	}
			                }
					    });
					
					switch_sabah.setOnClickListener(new View.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						public void onClick(View v) {
			                	if (switch_sabah.isChecked()) {
									myPrefs.edit().putBoolean("check_sabah", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_sabah", false).commit();
			                	}
			                }
					    });
			    } else {
			    	// On older versions the same ids are cast to CheckBox and wired the same way,
			    	// so they write the same preference keys that LoadData reads.
			    	final CheckBox switch_mbox2, switch_toto2, switch_magnum2, switch_damacai2, switch_singapore2, switch_cashsweep2, switch_sandakan2, switch_sabah2;
			    	switch_mbox2 = (CheckBox) dialog.findViewById(R.id.switch_mbox);
			    	switch_toto2 = (CheckBox) dialog.findViewById(R.id.switch_toto);
			    	switch_magnum2 = (CheckBox) dialog.findViewById(R.id.switch_magnum);
			    	switch_damacai2 = (CheckBox) dialog.findViewById(R.id.switch_damacai);
			    	switch_singapore2 = (CheckBox) dialog.findViewById(R.id.switch_singapore);
			    	switch_cashsweep2 = (CheckBox) dialog.findViewById(R.id.switch_cashsweep);
			    	switch_sandakan2 = (CheckBox) dialog.findViewById(R.id.switch_sandakan);
			    	switch_sabah2 = (CheckBox) dialog.findViewById(R.id.switch_sabah);
			    	
					// onCreate writes every key before this dialog can open, so the default
					// arguments in these reads are normally not used.
					if (myPrefs.getBoolean("check_mbox", true)) {
						switch_mbox2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_toto", true)) {
						switch_toto2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_magnum", true)) {
						switch_magnum2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_damacai", true)) {
						switch_damacai2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_singapore", true)) {
						switch_singapore2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_cashsweep", true)) {
						switch_cashsweep2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_sandakan", true)) {
						switch_sandakan2.setChecked(true);
					}
					if (myPrefs.getBoolean("check_sabah", true)) {
						switch_sabah2.setChecked(true);
					}
					
					switch_mbox2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_mbox2.isChecked()) {
									myPrefs.edit().putBoolean("check_mbox", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_mbox", false).commit();
			                	}
			                }
					    });
					
					switch_toto2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_toto2.isChecked()) {
									myPrefs.edit().putBoolean("check_toto", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_toto", false).commit();
			                	}
			                }
					    });
					
					switch_magnum2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_magnum2.isChecked()) {
									myPrefs.edit().putBoolean("check_magnum", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_magnum", false).commit();
			                	}
			                }
					    });
					
					switch_damacai2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_damacai2.isChecked()) {
									myPrefs.edit().putBoolean("check_damacai", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_damacai", false).commit();
			                	}
			                }
					    });
					
					switch_singapore2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_singapore2.isChecked()) {
									myPrefs.edit().putBoolean("check_singapore", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_singapore", false).commit();
			                	}
			                }
					    });
					
					switch_cashsweep2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_cashsweep2.isChecked()) {
									myPrefs.edit().putBoolean("check_cashsweep", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_cashsweep", false).commit();
			                	}
			                }
					    });
					
					switch_sandakan2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_sandakan2.isChecked()) {
									myPrefs.edit().putBoolean("check_sandakan", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_sandakan", false).commit();
			                	}
			                }
					    });
					
					switch_sabah2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
			                	if (switch_sabah2.isChecked()) {
									myPrefs.edit().putBoolean("check_sabah", true).commit();
			                	} else {
									myPrefs.edit().putBoolean("check_sabah", false).commit();
			                	}
			                }
					    });
			    }

			    // Save only closes the dialog, because the individual controls have already
			    // written their preferences.
			    bSave.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
            }
        });
        
        // The launching intent must carry extras with a "number" string. A non-empty value fills
        // the search box and starts a search straight away.
        final Bundle extras = getIntent().getExtras();
        if (extras.getString("number").length() > 0) {
        	number_search.setText(extras.getString("number"));
        	LoadData(extras.getString("number"), list);
        }
	}
	
	/**
	 * Fetches the history for number using the current filter preferences and replaces the list
	 * contents when the reply parses. The call returns as soon as the request is queued, and the
	 * results arrive later in the handler's callbacks.
	 */
	public void LoadData(final String number, final ListView list) {
		// Dismissed in onFinish, which follows every reply or failure; loading stays true until then.
		final ProgressDialog progressDialog = ProgressDialog.show(History.this, "", "Loading...");
		loading = true;
		final AsyncHttpClient client = new AsyncHttpClient();
		SharedPreferences myPrefs = getSharedPreferences("myPrefs",MODE_PRIVATE);
		// mbox_option becomes "1" when that filter is on and stays empty otherwise. It is sent as
		// the p parameter.
		String mbox_option = "";
		String type_option = "";
		if (myPrefs.getBoolean("check_mbox", false)) {
			mbox_option = "1";
		}
		// Enabled types are joined with commas in a fixed order. With every filter on, the result
		// is "toto,pmp,magnum,sin4d,sab,san,cashsweep". With cashsweep off, it ends in "san," and
		// the check below trims that comma.
		if (myPrefs.getBoolean("check_toto", true)) {
			type_option = "toto,";
		}
		if (myPrefs.getBoolean("check_damacai", true)) {
			type_option = type_option + "pmp,";
		}
		if (myPrefs.getBoolean("check_magnum", true)) {
			type_option = type_option + "magnum,";
		}
		if (myPrefs.getBoolean("check_singapore", true)) {
			type_option = type_option + "sin4d,";
		}
		if (myPrefs.getBoolean("check_sabah", true)) {
			type_option = type_option + "sab,";
		}
		if (myPrefs.getBoolean("check_sandakan", true)) {
			type_option = type_option + "san,";
		}
		if (myPrefs.getBoolean("check_cashsweep", true)) {
			type_option = type_option + "cashsweep";
		}
		// At most one trailing comma can be present, because only cashsweep is appended without
		// one. When every type is off, the string stays empty and is sent as an empty type
		// parameter.
		if (type_option.length() > 0 && type_option.substring(type_option.length() - 1).equals(",")) {
			type_option = type_option.substring(0, type_option.length() - 1);
		}
		String encoded_number;
		try {
			// Encoding turns spaces and symbols in the typed number into URL escapes. UTF-8 is
			// always supported by Java, so the fallback of sending the raw text is not expected to
			// run.
			encoded_number = URLEncoder.encode(String.valueOf(number), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encoded_number = String.valueOf(number);
		}
		// The number, the comma list and the mbox flag become the number, type and p query
		// parameters.
		client.get("http://lottery-history.example/history.html?number=" + encoded_number + "&type="+type_option+"&p="+mbox_option,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						JSONObject json = null;
						try {
							// A reply that is not JSON is printed and ignored. The list keeps its
							// previous rows, and onFinish still closes the dialog.
							json = new JSONObject(response);
						} catch (JSONException e1) {
							e1.printStackTrace();
							return;
						}
						try
						{
						    // The reply must hold a "results" array and a "meaning" object. If
						    // either is missing, the JSONException is logged below and the adapter
						    // is not replaced.
						    JSONArray item_array = json.getJSONArray("results");
						    JSONObject number_mean = json.getJSONObject("meaning");
						    // Show at most 20 results
						    int load_number = 20+1;
						    // Exactly 21 entries are cut to 20, and any other count is shown in
						    // full. For example, 21 gives 20, 15 gives 15 and 0 leaves an empty
						    // list.
						    if (item_array.length() == load_number) {
						    	load_number = load_number - 1;
						    } else {
						    	load_number = item_array.length();
						    }
						    // Clears the shared list in place, so the same instance that earlier
						    // adapters hold is refilled.
						    items.removeAll(items);
						    for(int i=0;i<load_number;i++)
						    {
						        JSONObject e = item_array.getJSONObject(i);
						        // Each entry maps "n" to the number, "g" to the type code, "t" to
						        // the prize code and "d" to the date. Every record holds the same
						        // meaning object from this reply.
						        ItemRecord item = new ItemRecord(e.getString("n"), e.getString("g"), e.getString("t"), e.getString("d"), number_mean);
						        items.add(item);
						    }
						    // A new adapter over the same list is set on each successful reply,
						    // which makes the ListView redraw every row.
						    itemAdapter = new ItemAdapter(getApplicationContext(), R.layout.history_item, items);
							list.setAdapter(itemAdapter);
						}
						catch(JSONException e)
						{
						    Log.e("log_tag", "Error parsing data "+e.toString());
						}
					}
					@Override
					public void onFinish() {
						// onFinish runs after either success or failure, so the progress dialog
						// always closes and loading is reset.
						progressDialog.dismiss();
						loading = false;
					}
				});
	}
	
    @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       // Only the home (up) button is handled, and it closes the activity. The method returns true
       // for every item.
       switch (item.getItemId()) {
           case android.R.id.home:
               finish();
       }
       return true;
	}

    public void MessageBox(String message) {
		// Shows message as a short toast on this activity.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }
    
	/**
	 * Renders ItemRecord rows into history_item views, turning prize codes into labels and type
	 * codes into lottery logos.
	 */
	public class ItemAdapter extends ArrayAdapter<ItemRecord> {

        /**
         * The same list that was passed to the constructor, so getView reads each position
         * directly from the activity's items.
         */
        private ArrayList<ItemRecord> items;

        public ItemAdapter(Context context, int textViewResourceId, ArrayList<ItemRecord> users) {
                super(context, textViewResourceId, users);
                this.items = users;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView passes one, and otherwise inflates
                // history_item. Every field is set again below, so a reused row shows no values
                // from its previous item.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.history_item, null);
                }
                ItemRecord item = items.get(position);
                if (item != null) {
                        TextView result_number = (TextView) v.findViewById(R.id.result_number);
                        TextView result_prize = (TextView) v.findViewById(R.id.result_prize);
                        TextView result_date = (TextView) v.findViewById(R.id.result_date);
                        TextView result_meaning = (TextView) v.findViewById(R.id.result_meaning);
                        ImageView itemimage = (ImageView) v.findViewById(R.id.item_photo);
                        
                        if (result_number != null) {
                              result_number.setText(item.result_number);  
                              }
                        if (result_prize != null) {
                        	  String prize_name = "";
                        	  // Prize codes are read by their first letter. "m1" to "m3" give the
                        	  // three main prizes, and any other "m" code gives an empty label. A
                        	  // code starting with "s" gives Special, one starting with "c" gives
                        	  // Consolation, and anything else shows nothing.
                        	  if (item.result_prize.substring(0, 1).equals("m")) {
                        		  if (item.result_prize.equals("m1")) {
                        			  prize_name = "1st Prize";
                        		  } else if (item.result_prize.equals("m2")) {
                        			  prize_name = "2nd Prize";
                        		  } else if (item.result_prize.equals("m3")) {
                        			  prize_name = "3rd Prize";
                        		  }
                        	  } else if (item.result_prize.substring(0, 1).equals("s")) {
                        		  prize_name = "Special";
                        	  } else if (item.result_prize.substring(0, 1).equals("c")) {
                        		  prize_name = "Consolation";
                        	  }
                              result_prize.setText(prize_name);  
                              }
                        if (result_date != null) {
                              result_date.setText(item.result_date);  
                              }
                        if (result_meaning != null) {
                        	try {
								// The meaning is looked up by the result number. A number missing
								// from "meaning" throws, the error is printed, and the text is
								// cleared, so a recycled row does not keep its old meaning.
								result_meaning.setText(item.number_mean.getString(item.result_number));
							} catch (JSONException e) {
								result_meaning.setText("");
								e.printStackTrace();
							}  
                              }
                        if (itemimage != null) {
                        	// These type codes match the ones LoadData sends in the type
                        	// parameter. An unknown code leaves id 0, which is then passed to
                        	// setImageResource.
                        	Integer logo_r_id = 0;
          				  	if (item.result_type.equals("toto")) {
          				  		logo_r_id = R.drawable.toto;
          				  	} else if (item.result_type.equals("pmp")) {
          				  		logo_r_id = R.drawable.damacai;
          				  	} else if (item.result_type.equals("magnum")) {
          				  		logo_r_id = R.drawable.magnum;
          				  	} else if (item.result_type.equals("sin4d")) {
          				  		logo_r_id = R.drawable.singapore;
          				  	} else if (item.result_type.equals("sab")) {
          				  		logo_r_id = R.drawable.sabah;
          				  	} else if (item.result_type.equals("san")) {
          				  		logo_r_id = R.drawable.sandakan;
          				  	} else if (item.result_type.equals("cashsweep")) {
          				  		logo_r_id = R.drawable.cashsweep;
          				  	}

                        	itemimage.setImageResource(logo_r_id);  
                              }
                }
                return v;
        }
	}
	
	/**
	 * One history row as parsed from a results entry. number_mean is the reply's whole meaning
	 * object, keyed by result number and shared by every row from that reply.
	 */
	public class ItemRecord {
		public String result_number;
	    public String result_type;
	    public String result_prize;
	    public String result_date;
	    public JSONObject number_mean;
	    
	    public ItemRecord(String result_number, String result_type, String result_prize, String result_date, JSONObject number_mean) {
	    	this.result_number = result_number;
	    	this.result_type = result_type;
	    	this.result_prize = result_prize;
	    	this.result_date = result_date;
	    	this.number_mean = number_mean;
	    }
	}
}
