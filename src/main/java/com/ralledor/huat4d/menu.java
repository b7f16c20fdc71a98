package com.ralledor.huat4d;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Main menu, opened by the com.ralledor.huat4d.MENU action. Its buttons follow result_list, one
 * for each draw that result shows, and the last opens result_totoplus for Sports Toto.
 */
public class menu extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		getSupportActionBar().setIcon(R.drawable.title_icon);

		final String[] result_list = getResources().getStringArray(R.array.result_list);
		LinearLayout menu_list = (LinearLayout) findViewById(R.id.menu_list);
		for (int i = 0; i < menu_list.getChildCount(); i++) {
			final int position = i;
			menu_list.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent resultIntent;
					if (position < result_list.length) {
						resultIntent = new Intent(menu.this, result.class);
						resultIntent.putExtra("result_type", result_list[position]);
					} else {
						resultIntent = new Intent(menu.this, result_totoplus.class);
						resultIntent.putExtra("result_type", "toto6d");
					}
					startActivity(resultIntent);
				}
			});
		}
	}
}
