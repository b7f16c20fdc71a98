/*
 * Drives result_totoplus, a single screen for the toto6d draw, against the results server. It
 * covers the newest draw, a refresh, and picking an older draw from the date list.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class TotoPlusTest {

	static String text(result_totoplus activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsRefreshesAndPicksPastDraw() throws Exception {
		ResultsServer server = Server.start();
		try {
			Intent intent = new Intent().putExtra("result_type", "toto6d");
			final result_totoplus activity = Robolectric.buildActivity(result_totoplus.class, intent).setup().get();
			final JSONObject newest = Server.draw("toto6d", 0);
			// Here the date shows as the raw string from the data, unlike the weekday format on
			// result.
			Server.await(() -> text(activity, R.id.result_draw_date).equals(newest.getString("date")));
			assertEquals(newest.getJSONObject("power_toto").getString("box6"), text(activity, R.id.power_box6));
			JSONObject toto6d = newest.getJSONObject("toto_6d");
			// The 6D fifth prize shows both of its numbers joined by " / ".
			assertEquals(toto6d.getString("five_1") + " / " + toto6d.getString("five_2"), text(activity, R.id.toto6d_5th));
			assertEquals(newest.getJSONObject("toto_5d").getString("six"), text(activity, R.id.toto5d_6th));

			((TextView) activity.findViewById(R.id.result_draw_date)).setText("");
			// The date was blanked just before, so this wait passes only once the refresh menu
			// item has reloaded it.
			shadowOf(activity).clickMenuItem(R.id.result_refresh_menu);
			Server.await(() -> text(activity, R.id.result_draw_date).equals(newest.getString("date")));

			activity.findViewById(R.id.check_icon).performClick();
			// The date list appears once the progress dialog shown while loading has been
			// replaced.
			Server.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
			AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(3, dates.getListView().getCount());
			// Item 2 of three is the oldest draw, matching index 2 in the newest-first data file.
			shadowOf(dates.getListView()).performItemClick(2);
			final JSONObject oldest = Server.draw("toto6d", 2);
			Server.await(() -> text(activity, R.id.result_draw_date).equals(oldest.getString("date")));
			assertEquals(oldest.getJSONObject("supreme_toto").getString("box1"), text(activity, R.id.supreme_box1));
		} finally {
			server.stop();
		}
	}
}
