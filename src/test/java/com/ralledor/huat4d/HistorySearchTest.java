/*
 * Drives the History search screen against the local results server and against small hand-made
 * HTTP replies. The first test searches the number passed in the intent and reads the rows through
 * the adapter. It then changes two filters and searches again from the text box. The second test
 * feeds three bad replies and checks that each leaves no loading dialog showing; both tests wait
 * through Server.await, which idles the main looper between polls.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class HistorySearchTest {

	/**
	 * Reads a row's TextView by id as a plain string.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsWinsAndFiltersChangeTheQuery() throws Exception {
		ResultsServer server = Server.start();
		try {
			Intent intent = new Intent("com.ralledor.huat4d.HISTORY").putExtra("number", "1234");
			final History activity = Robolectric.buildActivity(History.class, intent).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.catlistview);
			// The adapter is set only once results have come back, so waiting for it waits for the
			// first search.
			Server.await(() -> list.getAdapter() != null);
			Set<String> games = new HashSet<String>();
			for (History.ItemRecord item : activity.items) {
				assertEquals("1234", item.result_number);
				games.add(item.result_type);
			}
			assertTrue(games.contains("magnum") && games.contains("pmp") && games.contains("toto"));

			// Newest first: on 13/12, Da Ma Cai's special prize, then Magnum's first prize.
			assertEquals("Special", text(list.getAdapter().getView(0, null, list), R.id.result_prize));
			// getView is called with no recycled view, so each call inflates a fresh row to read.
			View row = list.getAdapter().getView(1, null, list);
			assertEquals("1234", text(row, R.id.result_number));
			assertEquals("1st Prize", text(row, R.id.result_prize));
			assertEquals("2026-12-13", text(row, R.id.result_date));
			assertEquals("Ladder", text(row, R.id.result_meaning));
			ImageView logo = (ImageView) row.findViewById(R.id.item_photo);
			// getCreatedFromResId reports which drawable resource the logo was loaded from, here
			// the magnum logo for a Magnum row.
			assertEquals(R.drawable.magnum, shadowOf(logo.getDrawable()).getCreatedFromResId());

			activity.findViewById(R.id.btFilter).performClick();
			Dialog filters = ShadowDialog.getLatestDialog();
			// Each click flips a switch from whatever state it had; saving then closes the dialog
			// with magnum excluded.
			filters.findViewById(R.id.switch_magnum).performClick();
			filters.findViewById(R.id.switch_mbox).performClick();
			filters.findViewById(R.id.bSave).performClick();
			((EditText) activity.findViewById(R.id.number_search)).setText("4321");
			// Clearing first makes the following wait end only when the new search has added
			// items, not on the old ones.
			activity.items.clear();
			activity.findViewById(R.id.btSearch).performClick();
			Server.await(() -> !activity.items.isEmpty());
			Set<String> numbers = new HashSet<String>();
			for (History.ItemRecord item : activity.items) {
				assertNotEquals("magnum", item.result_type);
				numbers.add(item.result_number);
			}
			// Searching 4321 with the mbox switch toggled returns 1234 and 2143, the same digits
			// in other orders.
			assertTrue(numbers.contains("1234") && numbers.contains("2143"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedSearchClosesTheLoadingDialog() throws Exception {
		Intent intent = new Intent("com.ralledor.huat4d.HISTORY").putExtra("number", "");
		final History activity = Robolectric.buildActivity(History.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.number_search)).setText("1234");
		// A reply that is not JSON, one that lacks "meaning", and a server error.
		String[][] replies = { { "200", "Service unavailable" }, { "200", "{\"results\":[]}" }, { "500", "{}" } };
		for (final String[] reply : replies) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", exchange -> {
				byte[] body = reply[1].getBytes("UTF-8");
				exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
			try {
				activity.findViewById(R.id.btSearch).performClick();
				// loading must clear even when the reply fails to parse or the request fails, or
				// this wait times out.
				Server.await(() -> !activity.loading);
				assertFalse(reply[1], ShadowDialog.getLatestDialog().isShowing());
			} finally {
				server.stop(0);
			}
		}
	}
}
