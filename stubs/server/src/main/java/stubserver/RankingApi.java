package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Program app's leaderboards: the registered users with km, ranked by their km of all
 * time or of today, optionally only those with the caller's vehicle (vehicle_id) or of one school
 * (school_id). Equal km share a place. Today's km are the km gained since the day began here: the
 * km a user had when the server first counted the day (0 for users made later that day).
 */
final class RankingApi {
	private final StubServer s;
	/** uid → km when the day began */
	private final Map<Long, Integer> dayStart = new HashMap<>();
	private LocalDate day;

	RankingApi(StubServer s) {
		this.s = s;
		newDay();
		for (String board : new String[] {"today", "alltime"}) {
			s.route("GET", "/v5/leaderboards/" + board, c -> board(c, board.equals("today")));
		}
	}

	/** The km the user drove today. */
	int kmToday(JsonObject user) {
		if (!LocalDate.now().equals(day)) newDay();
		return km(user) - dayStart.getOrDefault(uid(user), 0);
	}

	private void newDay() {
		day = LocalDate.now();
		dayStart.clear();
		for (JsonObject u : s.accounts.all()) dayStart.put(uid(u), km(u));
	}

	/** {rank: the caller's {position, km} (position −1 when unranked), scores: the page of ranked users}. */
	private JsonObject board(StubServer.Call c, boolean today) {
		JsonObject me = s.accounts.user(c);
		Map<String, String> q = QuizApi.query(c);
		List<JsonObject> ranked = new ArrayList<>();
		for (JsonObject u : s.accounts.all()) {
			if (u.get("type").getAsInt() == 0 || score(u, today) <= 0) continue;
			if (q.containsKey("vehicle_id") && !q.get("vehicle_id").equals(u.getAsJsonObject("vehicle").get("id").getAsString())) continue;
			if (q.containsKey("school_id") && !q.get("school_id").equals(u.get("school_id").toString())) continue;
			ranked.add(u);
		}
		ranked.sort(Comparator.comparingInt((JsonObject u) -> -score(u, today)).thenComparingLong(RankingApi::uid));
		JsonArray scores = new JsonArray();
		JsonObject rank = new JsonObject();
		rank.addProperty("position", -1);
		rank.addProperty("km", score(me, today));
		int offset = Integer.parseInt(q.getOrDefault("offset", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "50"));
		for (int i = 0, position = 0; i < ranked.size(); i++) {
			JsonObject u = ranked.get(i), row = new JsonObject();
			if (i == 0 || score(u, today) < score(ranked.get(i - 1), today)) position = i + 1;
			if (u == me) rank.addProperty("position", position);
			if (i < offset || i >= offset + limit) continue;
			for (String field : new String[] {"uid", "name", "surname", "pro", "vehicle"}) row.add(field, u.get(field));
			row.addProperty("image", u.get("image").isJsonNull() ? "" : u.get("image").getAsString()); // Score.image is never null
			row.addProperty("position", position);
			row.addProperty("km", score(u, today));
			scores.add(row);
		}
		JsonObject board = new JsonObject();
		board.add("rank", rank);
		board.add("scores", scores);
		return board;
	}

	private int score(JsonObject user, boolean today) {
		return today ? kmToday(user) : km(user);
	}

	private static int km(JsonObject user) {
		return user.get("current_km_amount").getAsInt();
	}

	private static long uid(JsonObject user) {
		return user.get("uid").getAsLong();
	}
}
