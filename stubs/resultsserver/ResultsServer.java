// Stand-in for the app's own results server, which can't be had here. One HTTP server answers the
// four hosts that the app calls (stubs/hosts points them at this machine), and computes every
// answer from the draws in stubs/draws.json.
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsServer {
	static final List<String> GAMES = Arrays.asList("magnum", "damacai", "toto", "singapore", "cashsweep", "sandakan", "sabah");
	/** History's game codes, each followed by the game it stands for. */
	static final List<String> CODES = Arrays.asList("toto", "toto", "pmp", "damacai", "magnum", "magnum", "sin4d", "singapore",
			"sab", "sabah", "san", "sandakan", "cashsweep", "cashsweep");
	static final int HISTORY_LIMIT = 21;

	private final JSONObject draws;
	private final JSONObject meaning;
	private final HttpServer server;
	private final List<String> registered = new CopyOnWriteArrayList<String>();

	public ResultsServer(File data, int port) throws IOException, JSONException {
		JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		draws = json.getJSONObject("draws");
		meaning = json.getJSONObject("meaning");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The registration ids received, oldest first. */
	public List<String> registeredIds() {
		return registered;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		Object answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), query);
		} catch (JSONException e) {
			answer = null;
		}
		byte[] body = String.valueOf(answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	Object answer(String path, Map<String, String> query) throws JSONException {
		String type = String.valueOf(query.get("type"));
		String date = query.containsKey("date") ? query.get("date") : "";
		switch (path) {
		case "/register_gcm2.html":
			registered.add(query.get("id"));
			return "OK";
		case "/":
			return type.equals("notifications") ? notifications() : null;
		case "/result.html":
			return GAMES.contains(type) ? draw(type, date) : null;
		case "/past_date.html":
			return GAMES.contains(type) ? dates(type) : null;
		case "/6d.html":
			return type.equals("toto6d") ? draw(type, date) : null;
		case "/past.html":
			return type.equals("toto6d") ? dates(type) : null;
		case "/history.html":
			return history(String.valueOf(query.get("number")), type, "1".equals(query.get("p")));
		default:
			return null;
		}
	}

	/** Newest draws first, as the file may list them in any order. */
	private List<JSONObject> drawsOf(String game) throws JSONException {
		JSONArray array = draws.getJSONArray(game);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		return list;
	}

	private JSONObject notifications() throws JSONException {
		String today = LocalDate.now().toString();
		JSONObject json = new JSONObject();
		for (String game : GAMES) {
			int drawn = 0;
			for (JSONObject draw : drawsOf(game)) {
				if (draw.getString("date").equals(today)) {
					drawn = 1;
				}
			}
			json.put(game, drawn);
		}
		return json;
	}

	private JSONArray dates(String game) throws JSONException {
		JSONArray json = new JSONArray();
		for (JSONObject draw : drawsOf(game)) {
			json.put(draw.getString("date"));
		}
		return json;
	}

	/** The draw on date, or the newest for an empty date; null when there is none. */
	private JSONObject draw(String game, String date) throws JSONException {
		for (JSONObject draw : drawsOf(game)) {
			if (date.isEmpty() || draw.getString("date").equals(date)) {
				return withDateParts(new JSONObject(draw.toString()));
			}
		}
		return null;
	}

	/** Adds date_year, date_month and date_day beside each date, in sections too. */
	private static JSONObject withDateParts(JSONObject json) throws JSONException {
		if (json.has("date")) {
			LocalDate date = LocalDate.parse(json.getString("date"));
			json.put("date_year", date.getYear());
			json.put("date_month", date.getMonthValue());
			json.put("date_day", date.getDayOfMonth());
		}
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			Object value = json.get(keys.next());
			if (value instanceof JSONObject) {
				withDateParts((JSONObject) value);
			}
		}
		return json;
	}

	private JSONObject history(String number, String codes, boolean anyOrder) throws JSONException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		for (String code : codes.split(",")) {
			int at = CODES.indexOf(code);
			if (at < 0 || at % 2 == 1) {
				continue;
			}
			for (JSONObject draw : drawsOf(CODES.get(at + 1))) {
				List<String> prizes = new ArrayList<String>(Arrays.asList("m1", draw.getString("first"), "m2",
						draw.getString("second"), "m3", draw.getString("third")));
				for (int i = 0; i < 10; i++) {
					prizes.addAll(Arrays.asList("s" + (i + 1), draw.getJSONArray("special").getString(i)));
				}
				for (int i = 0; i < 10; i++) {
					prizes.addAll(Arrays.asList("c" + (i + 1), draw.getJSONArray("consolation").getString(i)));
				}
				for (int i = 0; i < prizes.size(); i += 2) {
					String won = prizes.get(i + 1);
					if (won.equals(number) || (anyOrder && sameDigits(won, number))) {
						results.add(new JSONObject().put("n", won).put("g", code).put("t", prizes.get(i)).put("d",
								draw.getString("date")));
					}
				}
			}
		}
		results.sort((a, b) -> b.optString("d").compareTo(a.optString("d")));
		JSONArray list = new JSONArray();
		JSONObject meanings = new JSONObject();
		for (JSONObject result : results.subList(0, Math.min(HISTORY_LIMIT, results.size()))) {
			list.put(result);
			meanings.put(result.getString("n"), meaning.optString(result.getString("n"), ""));
		}
		return new JSONObject().put("results", list).put("meaning", meanings);
	}

	private static boolean sameDigits(String a, String b) {
		char[] x = a.toCharArray();
		char[] y = b.toCharArray();
		Arrays.sort(x);
		Arrays.sort(y);
		return Arrays.equals(x, y);
	}
}
