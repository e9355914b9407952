package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program legacy's driving schools: v2/school (searchSchools, getSchoolDetails,
 * schoolState), v2/user (addUserToSchool, removeFromSchool, getConnectedUsers), v2/message
 * (getNewMessages, insert) and v2/ticket (insertTicket, getTicketByQuestion, getTicketList), from
 * data/legacy-schools.json. A player's school is the "sid" of its legacy user; at first use the
 * schools' sample members join them. Messages and tickets are kept per user uid.
 */
final class LegacySchoolApi {
	private final StubServer server;
	private final LegacyApi legacy;
	private boolean membersJoined;

	LegacySchoolApi(StubServer server, LegacyApi legacy) {
		this.server = server;
		this.legacy = legacy;
		server.route("GET", "/api/v2/school", c -> LegacyApi.envelope(() -> {
			Map<String, String> q = LegacyApi.query(c);
			// the device parameters repeat latitude and longitude, empty when unknown: the first ones count
			for (String key : new String[]{"latitude", "longitude"}) q.put(key, first(c, key));
			return switch (String.valueOf(q.get("f"))) {
				// guests, whom the server does not know, search schools too
				case "searchSchools" -> answer(guestOrUser(c), searchSchools(q));
				case "getSchoolDetails" -> answer(guestOrUser(c), schoolDetails(q));
				case "schoolState" -> {
					JsonObject account = legacy.user(c);
					yield answer(account, schoolState(account));
				}
				default -> throw new LegacyApi.Failure(400, "Operazione non prevista");
			};
		}));
		server.route("GET", "/api/v2/user", c -> LegacyApi.envelope(() -> {
			if (!"getConnectedUsers".equals(LegacyApi.query(c).get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			JsonObject body = new JsonObject();
			body.add("data", connectedUsers());
			return body;
		}));
		server.route("GET", "/api/v2/message", c -> LegacyApi.envelope(() -> {
			Map<String, String> q = LegacyApi.query(c);
			if (!"getNewMessages".equals(q.get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			JsonObject account = legacy.user(c);
			return answer(account, newMessages(account, Long.parseLong(q.getOrDefault("ts", "0"))));
		}));
		server.route("POST", "/api/v2/message", c -> LegacyApi.envelope(() -> {
			JsonObject account = legacy.user(c);
			JsonObject request = c.json();
			if (!"insert".equals(request.get("f").getAsString())) throw new LegacyApi.Failure(400, "Operazione non prevista");
			school(account);
			JsonArray messages = list("messages", account);
			long last = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getAsJsonObject().get("date").getAsLong();
			JsonObject sender = new JsonObject();
			sender.add("id", account.getAsJsonObject("user").get("uid"));
			sender.addProperty("isUser", true);
			JsonObject message = new JsonObject();
			message.add("sender", sender);
			message.add("text", request.get("text"));
			// dates only grow, so "messages since" never misses one sent in the same second
			message.addProperty("date", Math.max(System.currentTimeMillis() / 1000, last + 1));
			messages.add(message);
			return answer(account, LegacyApi.result("success", null, null));
		}));
		server.route("GET", "/api/v2/ticket", c -> LegacyApi.envelope(() -> {
			Map<String, String> q = LegacyApi.query(c);
			JsonObject account = legacy.user(c);
			JsonArray tickets = list("tickets", account);
			switch (String.valueOf(q.get("f"))) {
				case "getTicketList" -> {
					JsonArray newestFirst = new JsonArray();
					for (int i = tickets.size() - 1; i >= 0; i--) newestFirst.add(seen(tickets.get(i)));
					return answer(account, newestFirst);
				}
				case "getTicketByQuestion" -> {
					JsonElement found = JsonNull.INSTANCE;
					for (JsonElement t : tickets) {
						if (t.getAsJsonObject().get("qid").getAsString().equals(q.get("qid"))) found = t;
					}
					return answer(account, found.isJsonNull() ? found : seen(found));
				}
				default -> throw new LegacyApi.Failure(400, "Operazione non prevista");
			}
		}));
		server.route("POST", "/api/v2/ticket", c -> LegacyApi.envelope(() -> {
			JsonObject account = legacy.user(c);
			JsonObject request = c.json();
			if (!"insertTicket".equals(request.get("f").getAsString())) throw new LegacyApi.Failure(400, "Operazione non prevista");
			school(account);
			JsonObject sent = request.getAsJsonObject("ticket");
			JsonArray tickets = list("tickets", account);
			long id = 1;
			for (JsonElement t : tickets) id = Math.max(id, t.getAsJsonObject().get("id").getAsLong() + 1);
			JsonObject ticket = new JsonObject();
			ticket.addProperty("id", id);
			ticket.add("request", sent.get("request"));
			ticket.add("response", JsonNull.INSTANCE);
			ticket.add("qid", sent.get("qid"));
			// legacy's client names the answer after its field
			ticket.add("answer", sent.has("answer") ? sent.get("answer") : sent.get("userAnswer"));
			tickets.add(ticket);
			return answer(account, LegacyApi.result("success", null, null));
		}));
	}

	/** POST v2/user other than tokenLogin (LegacyApi hands them here): addUserToSchool, removeFromSchool. */
	JsonObject user(StubServer.Call call, JsonObject request) throws Exception {
		JsonObject account = legacy.user(call);
		JsonObject user = account.getAsJsonObject("user");
		switch (request.get("f").getAsString()) {
			case "addUserToSchool" -> {
				String code = request.has("code") && !request.get("code").isJsonNull() ? request.get("code").getAsString() : "";
				JsonObject school = null;
				for (JsonElement s : schools()) {
					if (s.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) school = s.getAsJsonObject();
				}
				if (school == null) throw new LegacyApi.Failure(404, "Codice autoscuola non valido");
				user.add("sid", school.get("sid"));
			}
			case "removeFromSchool" -> {
				school(account);
				user.add("sid", JsonNull.INSTANCE);
			}
			default -> throw new LegacyApi.Failure(400, "Operazione non prevista");
		}
		return answer(account, LegacyApi.result("success", null, null));
	}

	/** HttpSchool of the user's school (schoolData of every answer to this user), or null without one. */
	JsonObject schoolData(JsonObject account) throws Exception {
		joinMembers();
		JsonElement sid = account.getAsJsonObject("user").get("sid");
		if (sid == null || sid.isJsonNull()) return null;
		JsonObject school = byId(sid.getAsLong()).deepCopy();
		for (String own : new String[]{"code", "wtz", "distanceAccepted", "services", "events", "members"}) school.remove(own);
		school.addProperty("licenseExpired", 0);
		return school;
	}

	private JsonObject guestOrUser(StubServer.Call call) throws Exception {
		try {
			return legacy.user(call);
		} catch (LegacyApi.Failure guest) {
			return null;
		}
	}

	/** The body {data, schoolData} of an answer to the account (null: a guest). */
	private JsonObject answer(JsonObject account, JsonElement data) throws Exception {
		JsonObject body = new JsonObject();
		body.add("data", data);
		body.add("schoolData", account == null ? null : schoolData(account));
		return body;
	}

	private JsonArray schools() throws Exception {
		return server.data("legacy-schools.json").getAsJsonObject().getAsJsonArray("schools");
	}

	private JsonObject byId(long sid) throws Exception {
		for (JsonElement s : schools()) {
			if (s.getAsJsonObject().get("sid").getAsLong() == sid) return s.getAsJsonObject();
		}
		throw new LegacyApi.Failure(404, "Autoscuola non trovata");
	}

	/** The user's school, or the error of a user without one. */
	private JsonObject school(JsonObject account) throws Exception {
		JsonObject school = schoolData(account);
		if (school == null) throw new LegacyApi.Failure(403, "Non sei collegato a nessuna autoscuola");
		return byId(school.get("sid").getAsLong());
	}

	/** At first use the schools' sample members join them. */
	private void joinMembers() throws Exception {
		if (membersJoined) return;
		membersJoined = true;
		for (JsonElement s : schools()) {
			for (JsonElement uid : s.getAsJsonObject().getAsJsonArray("members")) {
				for (JsonElement u : server.data("legacy-users.json").getAsJsonArray()) {
					JsonObject user = u.getAsJsonObject().getAsJsonObject("user");
					if (user.get("uid").getAsLong() == uid.getAsLong()) user.add("sid", s.getAsJsonObject().get("sid"));
				}
			}
		}
	}

	/** The user's list of this kind (messages, tickets), made empty at first use. */
	private JsonArray list(String kind, JsonObject account) throws Exception {
		JsonObject byUser = server.data("legacy-schools.json").getAsJsonObject().getAsJsonObject(kind);
		String uid = account.getAsJsonObject("user").get("uid").getAsString();
		if (!byUser.has(uid)) byUser.add(uid, new JsonArray());
		return byUser.getAsJsonArray(uid);
	}

	/** A ticket as sent; an answered one counts as read from now on. */
	private static JsonElement seen(JsonElement ticket) {
		JsonObject copy = ticket.getAsJsonObject().deepCopy();
		if (!copy.get("response").isJsonNull()) ticket.getAsJsonObject().addProperty("read", true);
		copy.remove("read");
		return copy;
	}

	private static String first(StubServer.Call call, String key) {
		for (String pair : String.valueOf(call.exchange.getRequestURI().getRawQuery()).split("&")) {
			if (pair.startsWith(key + "=") && pair.length() > key.length() + 1) return URLDecoder.decode(pair.substring(key.length() + 1), UTF_8);
		}
		return "0";
	}

	/** Distance in km between two points (haversine). */
	private static int km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(6371 * 2 * Math.asin(Math.sqrt(a)));
	}

	private static int km(Map<String, String> q, JsonObject school) {
		return km(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
				school.get("latitude").getAsDouble(), school.get("longitude").getAsDouble());
	}

	/** GET v2/school?f=searchSchools&latitude&longitude&distance: HttpSchoolSearchResult[] within distance km, nearest first. */
	private JsonArray searchSchools(Map<String, String> q) throws Exception {
		int distance = Integer.parseInt(q.get("distance"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : schools()) {
			JsonObject s = e.getAsJsonObject();
			int km = km(q, s);
			if (km > distance) continue;
			JsonObject result = new JsonObject();
			result.add("id", s.get("sid"));
			result.add("name", s.get("name"));
			result.add("address", s.get("address"));
			result.add("logo", JsonNull.INSTANCE);
			result.add("priority", s.get("priority"));
			result.add("Lat", s.get("latitude"));
			result.add("Lng", s.get("longitude"));
			result.add("city", s.get("city"));
			result.addProperty("distance", km);
			found.add(result);
		}
		found.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
		JsonArray out = new JsonArray();
		found.forEach(out::add);
		return out;
	}

	/**
	 * GET v2/school?f=getSchoolDetails&sid&latitude&longitude: HttpSchoolSearchFound. A premium
	 * school (priority 11) gives its code to players within its accepted distance.
	 */
	private JsonObject schoolDetails(Map<String, String> q) throws Exception {
		JsonObject s = byId(Long.parseLong(q.get("sid")));
		JsonObject info = new JsonObject();
		for (String field : new String[]{"name", "motto", "address", "city", "latitude", "longitude", "phone", "email", "wtz"}) info.add(field, s.get(field));
		info.add("id", s.get("sid"));
		int km = km(q, s);
		boolean premium = s.get("priority").getAsInt() == 11;
		boolean inRange = km <= s.get("distanceAccepted").getAsInt();
		JsonObject connectivity = new JsonObject();
		connectivity.add("code", premium && inRange ? s.get("code") : JsonNull.INSTANCE);
		connectivity.addProperty("codeAvailable", premium && inRange);
		connectivity.addProperty("distance", km);
		connectivity.add("distanceAccepted", s.get("distanceAccepted"));
		connectivity.addProperty("premiumSchool", premium);
		connectivity.addProperty("inRange", inRange);
		JsonObject found = new JsonObject();
		found.add("info", info);
		found.add("images", JsonNull.INSTANCE);
		found.add("chart", chart(s));
		found.add("connectivity", connectivity);
		found.add("services", s.get("services"));
		found.addProperty("result", "success");
		return found;
	}

	/** The school's chart: its members by kilometres (HttpChart[] with one chart). */
	private JsonArray chart(JsonObject school) throws Exception {
		joinMembers();
		List<JsonObject> people = new ArrayList<>();
		for (JsonElement e : server.data("legacy-users.json").getAsJsonArray()) {
			JsonObject account = e.getAsJsonObject();
			JsonObject user = account.getAsJsonObject("user");
			if (!school.get("sid").equals(user.get("sid"))) continue;
			long km = 0;
			for (LegacyApi.Row row : legacy.state(account).get("kilometers").values()) km += row.body().get("amount").getAsLong();
			JsonObject vehicle = legacy.vehicle(account);
			JsonObject person = new JsonObject();
			person.add("uid", user.get("uid"));
			person.add("fbid", user.get("fbid"));
			person.addProperty("name", user.get("name").getAsString() + " " + user.get("surname").getAsString());
			person.addProperty("km", km);
			person.add("image_url", JsonNull.INSTANCE);
			person.addProperty("vicon", vehicle == null ? "Bicycle" : vehicle.get("icon").getAsString());
			person.addProperty("vcolor", vehicle == null ? 0 : vehicle.get("color").getAsInt());
			person.add("isPro", user.get("isPro"));
			person.add("gender", user.get("gender"));
			people.add(person);
		}
		people.sort((a, b) -> Long.compare(b.get("km").getAsLong(), a.get("km").getAsLong()));
		JsonArray ranked = new JsonArray();
		for (int i = 0; i < people.size(); i++) {
			people.get(i).addProperty("position", i + 1);
			ranked.add(people.get(i));
		}
		JsonArray charts = new JsonArray();
		if (ranked.isEmpty()) return charts;
		JsonObject chart = new JsonObject();
		chart.addProperty("name", "Classifica dell'autoscuola");
		chart.add("people", ranked);
		charts.add(chart);
		return charts;
	}

	/**
	 * GET v2/school?f=schoolState: HttpSchoolState — the school's events still to come, the school's
	 * messages newer than the user's last read, the answered tickets not yet read.
	 */
	private JsonObject schoolState(JsonObject account) throws Exception {
		JsonObject school = school(account);
		long now = System.currentTimeMillis() / 1000;
		JsonArray events = new JsonArray();
		for (JsonElement e : school.getAsJsonArray("events")) {
			if (e.getAsJsonObject().get("start").getAsLong() >= now) events.add(e);
		}
		JsonObject user = account.getAsJsonObject("user");
		long read = user.has("messagesRead") ? user.get("messagesRead").getAsLong() : 0;
		int messages = 0;
		for (JsonElement m : list("messages", account)) {
			JsonObject message = m.getAsJsonObject();
			if (!message.getAsJsonObject("sender").get("isUser").getAsBoolean() && message.get("date").getAsLong() > read) messages++;
		}
		int tickets = 0;
		for (JsonElement t : list("tickets", account)) {
			if (!t.getAsJsonObject().get("response").isJsonNull() && !t.getAsJsonObject().has("read")) tickets++;
		}
		JsonObject state = new JsonObject();
		state.add("events", events);
		state.addProperty("messagesCount", messages);
		state.addProperty("ticketCount", tickets);
		return state;
	}

	/** GET v2/message?f=getNewMessages&ts: HttpGetMessagesRs with the messages after ts; lastUpdate = the newest one's date. */
	private JsonObject newMessages(JsonObject account, long ts) throws Exception {
		school(account);
		JsonArray messages = new JsonArray();
		long lastUpdate = ts;
		for (JsonElement m : list("messages", account)) {
			long date = m.getAsJsonObject().get("date").getAsLong();
			if (date > ts) messages.add(m);
			lastUpdate = Math.max(lastUpdate, date);
		}
		account.getAsJsonObject("user").addProperty("messagesRead", lastUpdate);
		JsonObject data = LegacyApi.result("success", null, null);
		data.addProperty("lastUpdate", lastUpdate);
		data.add("messages", messages);
		return data;
	}

	/** GET v2/user?f=getConnectedUsers: HttpSchoolPerson[] of the players connected to a school. */
	private JsonArray connectedUsers() throws Exception {
		joinMembers();
		JsonArray people = new JsonArray();
		for (JsonElement e : server.data("legacy-users.json").getAsJsonArray()) {
			JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
			if (user.get("sid").isJsonNull()) continue;
			JsonObject person = new JsonObject();
			person.addProperty("name", user.get("name").getAsString() + " " + user.get("surname").getAsString());
			person.add("schoolName", byId(user.get("sid").getAsLong()).get("name"));
			person.add("image", JsonNull.INSTANCE);
			person.add("gender", user.get("gender"));
			person.add("fbid", user.get("fbid"));
			person.add("isPro", user.get("isPro"));
			people.add(person);
		}
		return people;
	}
}
