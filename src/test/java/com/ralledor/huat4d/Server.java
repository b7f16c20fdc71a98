package com.ralledor.huat4d;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import resultsserver.ResultsServer;

/** Brings up the results server stand-in, and waits for the app's replies on the main looper. */
final class Server {
	static final File DATA = new File("stubs/draws.json");
	private static JSONObject draws;

	static ResultsServer start() throws Exception {
		return new ResultsServer(DATA, 80);
	}

	/** A draw of the data file, which lists each game's draws newest first. */
	static JSONObject draw(String game, int index) throws Exception {
		if (draws == null) {
			draws = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), "UTF-8")).getJSONObject("draws");
		}
		return draws.getJSONArray(game).getJSONObject(index);
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
