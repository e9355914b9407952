package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

/**
 * Program app's contest from data/contest.json: contest/active/details with the
 * missions worked out from the user (registered, entered with the form, km driven) and
 * contest/active/subscribe. No active contest answers -1000.
 */
final class ContestApi {
	/** uid → the form the user entered the contest with. */
	private final Map<Long, JsonObject> entries = new HashMap<>();

	ContestApi(StubServer s) {
		s.route("GET", "/v5/contest/active/details", c -> details(s.accounts.user(c), active(s)));
		s.route("POST", "/v5/contest/active/subscribe", c -> {
			JsonObject user = s.accounts.user(c), contest = active(s), form = c.json(), answer = new JsonObject();
			if (user.get("type").getAsInt() == 0) throw new StubServer.ApiError(403, -420, "Registrati per partecipare al concorso");
			for (String field : new String[] {"name", "surname", "email", "phone_number"}) {
				if (!form.has(field) || form.get(field).isJsonNull() || form.get(field).getAsString().isBlank()) {
					throw new StubServer.ApiError(400, -5, "Compila tutti i campi del modulo");
				}
			}
			entries.put(user.get("uid").getAsLong(), form);
			answer.addProperty("error_code", 0);
			answer.addProperty("error_message", "Iscrizione al concorso " + contest.getAsJsonObject("content").get("title").getAsString() + " completata");
			return answer;
		});
	}

	private static JsonObject active(StubServer s) throws IOException {
		JsonObject contest = s.data("contest.json").getAsJsonObject();
		if (!open(contest)) throw new StubServer.ApiError(404, -1000, "Nessun concorso attivo");
		return contest;
	}

	/** Whether the contest of data/contest.json is on: active, and before its ends_at (an ISO instant) if it has one. */
	static boolean open(JsonObject contest) {
		JsonElement end = contest.get("ends_at");
		return contest.get("active").getAsBoolean() && (end == null || end.isJsonNull() || Instant.now().isBefore(Instant.parse(end.getAsString())));
	}

	/** Requirement "register": a registered user; "subscribe": entered with the form; goals: km driven against their target. */
	private JsonObject details(JsonObject user, JsonObject contest) {
		JsonObject answer = new JsonObject(), missions = new JsonObject();
		JsonArray requirements = new JsonArray(), goals = new JsonArray();
		boolean all = true;
		for (JsonElement e : contest.getAsJsonArray("requirements")) {
			JsonObject r = e.getAsJsonObject().deepCopy();
			boolean done = r.get("action").getAsString().equals("register") ? user.get("type").getAsInt() != 0
				: entries.containsKey(user.get("uid").getAsLong());
			r.addProperty("accomplished", done);
			all &= done;
			requirements.add(r);
		}
		int km = user.get("current_km_amount").getAsInt();
		for (JsonElement e : contest.getAsJsonArray("goals")) {
			JsonObject g = e.getAsJsonObject().deepCopy(), progress = new JsonObject();
			int target = g.remove("target_km").getAsInt();
			progress.addProperty("completed", Math.min(km, target));
			progress.addProperty("target", target);
			g.add("additional_data", progress);
			g.addProperty("accomplished", km >= target);
			all &= km >= target;
			goals.add(g);
		}
		missions.add("requirements", requirements);
		missions.add("goals", goals);
		answer.add("id", contest.get("id"));
		answer.add("missions_accomplished", all ? new JsonObject() : null);
		answer.add("content", contest.get("content"));
		answer.add("missions", missions);
		answer.add("rules", contest.get("rules"));
		return answer;
	}
}
