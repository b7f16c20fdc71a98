/*
 * Drives the result screen, whose ViewPager holds one page per game, against the results server
 * started once for the class. Tests open it with a result_type and wait for the current page's
 * first prize to fill. They then compare fields with the same draw read from the data file through
 * Server.draw. One test swaps the shared server for a slow gate in front of a second server, and
 * restarts the shared one afterwards because the class teardown stops whatever is in the field.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	static ResultsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Waits until the first prize text is non-empty, so every test starts after the opening
	 * request has been answered and shown.
	 */
	static result open(Intent intent) throws Exception {
		final result activity = Robolectric.buildActivity(result.class, intent).setup().get();
		Server.await(() -> text(activity, R.id.result_first).length() > 0);
		return activity;
	}

	static result open(String type) throws Exception {
		return open(new Intent().putExtra("result_type", type));
	}

	/**
	 * Pages are found by an id equal to their pager position, so this returns the page now on
	 * screen.
	 */
	static View page(result activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.awesomepager);
		return pager.findViewById(pager.getCurrentItem());
	}

	static String text(result activity, int id) {
		return ((TextView) page(activity).findViewById(id)).getText().toString();
	}

	/**
	 * Returns the latest dialog as an AlertDialog, the kind the list-choice tests expect to find.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsNewestDrawWithSectionsSwipesAndRefreshes() throws Exception {
		final result activity = open("toto");
		JSONObject toto = Server.draw("toto", 0);
		assertEquals(toto.getString("first"), text(activity, R.id.result_first));
		// The consolation array is zero-based while the view ids start at 1, so index 9 fills
		// result_consolation_10.
		assertEquals(toto.getJSONArray("consolation").getString(9), text(activity, R.id.result_consolation_10));
		// 13/12/2026 renders as "SUN 13/12/2026": a weekday abbreviation, then day/month/year.
		assertEquals(activity.format_result_date(2026, 12, 13), text(activity, R.id.result_draw_date));
		assertEquals("SUN 13/12/2026", text(activity, R.id.result_draw_date));
		assertEquals(toto.getJSONObject("mega_toto").getString("box7"), text(activity, R.id.mega_box7));
		JSONObject toto6d = toto.getJSONObject("toto_6d");
		// The 6D second prize shows its two numbers joined by " / ".
		assertEquals(toto6d.getString("second_1") + " / " + toto6d.getString("second_2"), text(activity, R.id.toto6d_2nd));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.awesomepager);
		// Each row gives a pager position, a game key, the JSON section holding that game's extra
		// draw, and a field in it. views lists the TextView each field should fill, in the same
		// order.
		String[][] sections = { { "1", "damacai", "damacai_6d", "add_first" }, { "3", "singapore", "singapore_toto", "box7" },
				{ "6", "sabah", "sabahlotto", "box1" } };
		int[] views = { R.id.damacai6d_result_first_additional, R.id.singapore_toto_box7, R.id.sabah_lotto_box1 };
		for (int i = 0; i < sections.length; i++) {
			final JSONObject draw = Server.draw(sections[i][1], 0);
			pager.setCurrentItem(Integer.parseInt(sections[i][0]));
			// Each swipe loads its own game, so the wait ends only when the page shows that game's
			// first prize.
			Server.await(() -> text(activity, R.id.result_first).equals(draw.getString("first")));
			assertEquals(draw.getJSONObject(sections[i][2]).getString(sections[i][3]), text(activity, views[i]));
		}

		((TextView) page(activity).findViewById(R.id.result_first)).setText("");
		// The first prize was blanked just before, so the wait below can only pass once Refresh
		// has reloaded the sabah page at position 6.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		menu.findMenuItem("Refresh").click();
		Server.await(() -> text(activity, R.id.result_first).equals(Server.draw("sabah", 0).getString("first")));
	}

	@Test
	public void replyFillsItsOwnGamesPageAfterASwipe() throws Exception {
		// Magnum's reply is held until the user has swiped to Da Ma Cai and its reply has come.
		final CountDownLatch swiped = new CountDownLatch(1);
		server.stop();
		ResultsServer backend = new ResultsServer(Server.DATA, 8080);
		HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// A cached pool gives each request its own thread, so the held Magnum request does not
		// block the Da Ma Cai one.
		gate.setExecutor(Executors.newCachedThreadPool());
		gate.createContext("/", exchange -> {
			try {
				// Only Magnum requests wait on the latch. Every request is then relayed to the
				// backend on 8080, and its body is sent back with status 200.
				if (exchange.getRequestURI().getQuery().contains("type=magnum")) {
					swiped.await();
				}
				byte[] body = new URL("http://127.0.0.1:8080" + exchange.getRequestURI()).openStream().readAllBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (InterruptedException e) {
				throw new IOException(e);
			} finally {
				exchange.close();
			}
		});
		gate.start();
		try {
			result activity = Robolectric.buildActivity(result.class, new Intent().putExtra("result_type", "magnum")).setup().get();
			ViewPager pager = (ViewPager) activity.findViewById(R.id.awesomepager);
			// Swiping to position 1 before Magnum's reply arrives; the reply must then land on
			// page 0, not on the page now showing.
			pager.setCurrentItem(1);
			final TextView magnum = (TextView) pager.findViewById(0).findViewById(R.id.result_first);
			final TextView damacai = (TextView) pager.findViewById(1).findViewById(R.id.result_first);
			final String damacaiFirst = Server.draw("damacai", 0).getString("first");
			Server.await(() -> damacai.getText().toString().equals(damacaiFirst));
			swiped.countDown();
			Server.await(() -> magnum.length() > 0);
			assertEquals(Server.draw("magnum", 0).getString("first"), magnum.getText().toString());
			assertEquals(damacaiFirst, damacai.getText().toString());
		} finally {
			// Counting down again releases a gate thread still held if the test failed early; it
			// does nothing once the count is zero.
			swiped.countDown();
			gate.stop(0);
			backend.stop();
			// Restarted so that later tests and the class teardown find a running server.
			server = Server.start();
		}
	}

	@Test
	public void pastResultsPickADate() throws Exception {
		final result activity = open("magnum");
		// The check icon is looked up from the window root, not from the page.
		page(activity).getRootView().findViewById(R.id.check_icon).performClick();
		// A progress dialog shows while the dates load; the list dialog that replaces it holds one
		// entry per past draw.
		Server.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals(3, dialog().getListView().getCount());
		// The data file lists draws newest first, so entry 1 is the second newest, whose draw is
		// read with index 1 below.
		assertEquals("2026-12-12", dialog().getListView().getAdapter().getItem(1));

		shadowOf(dialog().getListView()).performItemClick(1);
		Server.await(() -> text(activity, R.id.result_first).equals(Server.draw("magnum", 1).getString("first")));
		assertEquals("SAT 12/12/2026", text(activity, R.id.result_draw_date));
	}

	@Test
	public void smsAndShareCarryTheDraw() throws Exception {
		result activity = open("magnum");
		JSONObject magnum = Server.draw("magnum", 0);
		String title = "Magnum 4D-" + magnum.getString("date");
		// Expected SMS text: a title line, then the 1st, 2nd and 3rd prizes. The ten special and
		// ten consolation numbers follow, each prize on one line with its numbers separated by
		// spaces, and the text ends with a link line.
		StringBuilder text = new StringBuilder(title + "\nResult:\n1st: " + magnum.getString("first") + "\n2nd: "
				+ magnum.getString("second") + "\n3rd: " + magnum.getString("third"));
		for (String prize : new String[] { "Special", "Consolation" }) {
			JSONArray numbers = magnum.getJSONArray(prize.toLowerCase());
			text.append("\n" + prize + ":");
			for (int i = 0; i < 10; i++) {
				text.append(" " + numbers.getString(i));
			}
		}
		text.append("\n\nvia 4D Huat Ah! http://play.google.com/store/apps/details?id=com.ralledor.huat4d");

		activity.findViewById(R.id.sms_icon).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(text.toString(), sms.getStringExtra("sms_body"));

		activity.findViewById(R.id.share_icon).performClick();
		// The share action starts a chooser, and the wrapped send intent is read from its
		// EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the SMS text without the title line, since the title goes in the
		// subject.
		assertEquals(text.toString().replace(title + "\n", ""), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void longPressOpensHistoryOrCopies() throws Exception {
		result activity = open("damacai");
		TextView special = (TextView) page(activity).findViewById(R.id.result_special_1);
		// A long press returns true when handled; the dialog's first entry opens History for the
		// pressed number.
		assertTrue(special.performLongClick());
		assertEquals("Winning History", dialog().getListView().getAdapter().getItem(0).toString());
		shadowOf(dialog().getListView()).performItemClick(0);
		Intent history = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ralledor.huat4d.HISTORY", history.getAction());
		assertEquals(special.getText().toString(), history.getStringExtra("number"));

		special.performLongClick();
		// The second entry copies the pressed number to the clipboard.
		shadowOf(dialog().getListView()).performItemClick(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(special.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void notificationScrollsToItsSection() throws Exception {
		result activity = open(new Intent().putExtra("result_type", "toto").putExtra("result_scroll", "toto6d")
				.putExtra("noti_open", true));
		ScrollView scroll = (ScrollView) activity.findViewById(R.id.toto_scrollview);
		int top = activity.findViewById(R.id.toto6d_scroll_point).getTop();
		assertTrue(scroll.getScrollY() > 0);
		// The section's top must lie inside the visible scroll window, not merely below its start.
		assertTrue(scroll.getScrollY() <= top && top < scroll.getScrollY() + scroll.getHeight());
	}
}
