/*
 * Opens History with an empty number and checks that no search or dialog starts. It then checks
 * that each filter switch mirrors its "check_" preference in "myPrefs" and writes the flipped
 * value as soon as it is clicked, before Save.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void emptyNumberOpensWithoutSearchAndFilterWritesPrefs() throws Exception {
		Intent intent = new Intent("com.ralledor.huat4d.HISTORY").putExtra("number", "");
		History activity = Robolectric.buildActivity(History.class, intent).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, activity.items.size());

		activity.findViewById(R.id.btFilter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SharedPreferences prefs = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		for (String game : new String[] { "mbox", "toto", "magnum", "damacai", "singapore", "cashsweep", "sandakan", "sabah" }) {
			// Switch ids are looked up by reflection on R.id, as "switch_" plus the game key.
			Switch toggle = (Switch) dialog.findViewById(R.id.class.getField("switch_" + game).getInt(null));
			boolean was = prefs.getBoolean("check_" + game, false);
			assertEquals(game, was, toggle.isChecked());
			toggle.performClick();
			// The stored value is read with the old value as default, so a click that wrote
			// nothing fails here.
			assertEquals(game, !was, prefs.getBoolean("check_" + game, was));
		}
		dialog.findViewById(R.id.bSave).performClick();
		assertEquals(false, dialog.isShowing());
	}
}
