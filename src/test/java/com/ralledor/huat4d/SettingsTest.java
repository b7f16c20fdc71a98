/*
 * Checks the settings screen's per-game switches and its one-time import from the older "myPrefs"
 * file into "huat4dPrefs". Each game's alert setting is an int, 1 for on and 0 for off, stored
 * under the game key plus "_setting".
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static final String[] GAMES = { "toto", "magnum", "damacai", "singapore", "cashsweep", "sandakan", "sabah", "toto5d",
			"toto6d", "totojp", "damacai6d", "singaporetoto", "sabah3d", "sabahlotto" };

	@Test
	public void togglesShowAndSaveEachGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("huat4dPrefs", Context.MODE_PRIVATE);
		// new_config_name marks the import as done, so the values written here are the ones shown,
		// not values copied from myPrefs.
		SharedPreferences.Editor editor = prefs.edit().putBoolean("new_config_name", true);
		for (int i = 0; i < GAMES.length; i++) {
			// Settings alternate by index as 0, 1, 0 and so on, so both switch states are covered.
			editor.putInt(GAMES[i] + "_setting", i % 2);
		}
		editor.commit();

		settings activity = Robolectric.buildActivity(settings.class).setup().get();
		for (int i = 0; i < GAMES.length; i++) {
			// Switch ids come from R.id by reflection, as "cb_" plus the game key.
			Switch toggle = (Switch) activity.findViewById(R.id.class.getField("cb_" + GAMES[i]).getInt(null));
			assertEquals(GAMES[i], i % 2 == 1, toggle.isChecked());
			toggle.performClick();
			// Clicking writes the flipped value at once; the -1 default makes a missing write
			// fail.
			assertEquals(GAMES[i], i % 2 == 1 ? 0 : 1, prefs.getInt(GAMES[i] + "_setting", -1));
		}
	}

	@Test
	public void copiesOldPreferencesOnceAndTurnsAlertsOn() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences old = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		old.edit().putInt("toto_setting", 0).putInt("sabah_setting", 1).putBoolean("check_toto", false).commit();

		Robolectric.buildActivity(settings.class).setup();
		SharedPreferences prefs = app.getSharedPreferences("huat4dPrefs", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("new_config_name", false));
		assertEquals(0, prefs.getInt("toto_setting", -1));
		assertEquals(1, prefs.getInt("sabah_setting", -1));
		// Magnum was absent from the old file and comes out as 1, and noti_setting is set to 1
		// alongside the import.
		assertEquals(1, prefs.getInt("magnum_setting", -1));
		assertEquals(false, prefs.getBoolean("check_toto", true));
		assertEquals(1, prefs.getInt("noti_setting", -1));

		old.edit().putInt("toto_setting", 1).commit();
		prefs.edit().putInt("noti_setting", 2).commit();
		// A second open must neither import toto from the old file again nor reset noti_setting,
		// which now reads 2.
		Robolectric.buildActivity(settings.class).setup();
		assertEquals(0, prefs.getInt("toto_setting", -1));
		assertEquals(2, prefs.getInt("noti_setting", -1));
	}

	@Test
	public void preferencesOpenWherePlatformRefusesWorldReadableFiles() {
		// From target 24 on, opening preferences world-readable throws a SecurityException.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		// Passes when opening History and then settings raises no exception under that target.
		Robolectric.buildActivity(History.class, new Intent().putExtra("number", "")).setup();
		Robolectric.buildActivity(settings.class).setup();
	}
}
