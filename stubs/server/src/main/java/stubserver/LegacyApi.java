package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import org.sqlite.JDBC;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program legacy's backend, API v2 under /api/: token login, sync and the question
 * database. Answers use legacy's envelope {data, timestamp, schoolData, gameSettings}; an error is
 * HTTP 200 with data = {result: "error", error, code}, which is what legacy's client reads. Users
 * are legacy's own (data/legacy-users.json), found by the raw token in the Authorization header.
 */
final class LegacyApi {
	/** The sync sets and the fields that identify a row in each, as the app's Realm keys do. */
	private static final Map<String, String[]> SETS = new LinkedHashMap<>();
	static {
		SETS.put("coins", new String[]{"date", "amount"});
		SETS.put("vehicles", new String[]{"id"});
		SETS.put("kilometers", new String[]{"date", "amount"});
		SETS.put("arguments", new String[]{"id"});
		SETS.put("quizs", new String[]{"date"});
		SETS.put("chapters", new String[]{"id"});
		SETS.put("answers", new String[]{"id_quiz"});
	}

	/** An error answered in the envelope. */
	static final class Failure extends RuntimeException {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A synced row and the server's sync stamp of its last change. */
	record Row(long stamp, JsonObject body) {
	}

	private final StubServer server;
	/** Schools, chat and tickets: the other operations of v2/user and each answer's schoolData. */
	private final LegacySchoolApi school;
	/** Per user uid: set name → row key → row. */
	private final Map<Long, Map<String, Map<String, Row>>> rows = new HashMap<>();
	/** The last sync stamp given; stamps only grow, so a client's lastSync tells what it already has. */
	private long clock = System.currentTimeMillis();

	LegacyApi(StubServer server) {
		this.server = server;
		school = new LegacySchoolApi(server, this);
		LegacyAccountApi accounts = new LegacyAccountApi(server, this);
		server.route("POST", "/api/v2/user", c -> envelope(() -> {
			JsonObject body = c.json();
			if (LegacyAccountApi.OPERATIONS.contains(body.get("f").getAsString())) return accounts.user(body);
			if (!"tokenLogin".equals(body.get("f").getAsString())) return school.user(c, body);
			return tokenLogin(c);
		}));
		server.route("POST", "/api/v2/sync", c -> envelope(() -> sync(c)));
		server.route("GET", "/api/v2/db", c -> {
			Map<String, String> q = query(c);
			if ("download".equals(q.get("f"))) return download(q.get("course"), q.get("language"));
			return envelope(() -> checkDatabase(q));
		});
	}

	interface Answer {
		JsonObject get() throws Exception;
	}

	/** The answer in the envelope, or the error as data = {result: "error", error, code}. */
	static JsonObject envelope(Answer answer) throws Exception {
		JsonObject body;
		try {
			body = answer.get();
		} catch (Failure f) {
			body = new JsonObject();
			body.add("data", result("error", f.getMessage(), f.code));
		}
		body.addProperty("timestamp", System.currentTimeMillis() / 1000);
		if (!body.has("schoolData")) body.add("schoolData", JsonNull.INSTANCE);
		body.add("gameSettings", JsonNull.INSTANCE);
		return body;
	}

	static JsonObject result(String result, String error, Integer code) {
		JsonObject data = new JsonObject();
		data.addProperty("result", result);
		data.addProperty("error", error);
		data.addProperty("code", code);
		return data;
	}

	static Map<String, String> query(StubServer.Call call) {
		Map<String, String> q = new HashMap<>();
		String raw = call.exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return q;
	}

	/** The legacy user whose token the Authorization header carries (raw, no "Bearer"). */
	JsonObject user(StubServer.Call call) throws Exception {
		String token = call.header("Authorization");
		for (JsonElement e : server.data("legacy-users.json").getAsJsonArray()) {
			JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
			if (token != null && token.equals(user.get("token").getAsString())) return e.getAsJsonObject();
		}
		throw new Failure(401, "Sessione non valida, accedi di nuovo");
	}

	/** POST v2/user f=tokenLogin: HttpGenericLoginRs for the token's user. */
	private JsonObject tokenLogin(StubServer.Call call) throws Exception {
		return login(user(call));
	}

	/** HttpGenericLoginRs for the account. */
	JsonObject login(JsonObject account) throws Exception {
		JsonObject userData = userData(account);
		JsonObject body = new JsonObject();
		body.add("data", result("success", null, null));
		body.add("uid", userData.get("uid"));
		body.add("token", userData.get("token"));
		body.add("userData", userData);
		JsonObject gameData = new JsonObject();
		gameData.add("vehicle", vehicle(account));
		body.add("gameData", gameData);
		body.add("schoolData", school.schoolData(account));
		return body;
	}

	/** The user's current vehicle: the one chosen last. */
	JsonObject vehicle(JsonObject account) {
		JsonObject vehicle = null;
		for (Row row : state(account).get("vehicles").values()) {
			if (vehicle == null || row.body.get("lastChoosen").getAsLong() > vehicle.get("lastChoosen").getAsLong()) vehicle = row.body;
		}
		return vehicle;
	}

	/** HttpUser with the totals of the user's coins and kilometers. */
	private JsonObject userData(JsonObject account) {
		JsonObject userData = account.getAsJsonObject("user").deepCopy();
		userData.addProperty("currentCoins", sum(state(account).get("coins")));
		userData.addProperty("currentKilometers", sum(state(account).get("kilometers")));
		return userData;
	}

	private static long sum(Map<String, Row> set) {
		long total = 0;
		for (Row row : set.values()) total += row.body.get("amount").getAsLong();
		return total;
	}

	/** The user's synced rows; at first use, those of the sample data (stamp 1, older than any sync). */
	Map<String, Map<String, Row>> state(JsonObject account) {
		return rows.computeIfAbsent(account.getAsJsonObject("user").get("uid").getAsLong(), uid -> {
			Map<String, Map<String, Row>> sets = new HashMap<>();
			for (String set : SETS.keySet()) {
				Map<String, Row> byKey = new LinkedHashMap<>();
				if (account.has(set)) {
					for (JsonElement e : account.getAsJsonArray(set)) byKey.put(key(set, e.getAsJsonObject()), new Row(1, e.getAsJsonObject()));
				}
				sets.put(set, byKey);
			}
			return sets;
		});
	}

	private static String key(String set, JsonObject row) {
		StringBuilder key = new StringBuilder();
		for (String field : SETS.get(set)) key.append(row.get(field)).append(':');
		return key.toString();
	}

	/**
	 * POST v2/sync: stores the uploaded rows under a new stamp and answers, per set,
	 * that stamp as lastSync and the rows changed after the client's lastSync that it did not send.
	 * Vehicles come back too: their liters are the server's plus the sent delta.
	 */
	private JsonObject sync(StubServer.Call call) throws Exception {
		JsonObject account = user(call);
		JsonObject request = call.json();
		JsonObject user = account.getAsJsonObject("user");
		JsonObject player = request.getAsJsonObject("player");
		for (String field : new String[]{"gender", "course", "courseDetail", "language"}) {
			if (player.has(field) && !player.get(field).isJsonNull()) user.add(field, player.get(field));
		}
		long stamp = ++clock;
		JsonObject data = new JsonObject();
		for (String set : SETS.keySet()) {
			JsonObject upload = request.getAsJsonObject(set);
			Map<String, Row> stored = state(account).get(set);
			Set<String> sent = new HashSet<>();
			for (JsonElement e : upload.getAsJsonArray("toSync")) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				String key = key(set, row);
				if (set.equals("vehicles")) {
					Row old = stored.get(key);
					int liters = old == null ? row.get("availableLiters").getAsInt()
							: old.body.get("availableLiters").getAsInt() + row.get("deltaAvailableLiters").getAsInt();
					row.addProperty("availableLiters", Math.max(0, Math.min(row.get("tankCapacity").getAsInt(), liters)));
					row.addProperty("deltaAvailableLiters", 0);
					row.addProperty("lastSync", stamp);
				} else {
					sent.add(key);
				}
				stored.put(key, new Row(stamp, row));
			}
			long since = upload.get("lastSync").getAsLong();
			JsonArray toSync = new JsonArray();
			stored.forEach((key, row) -> {
				if (row.stamp > since && !sent.contains(key)) toSync.add(row.body);
			});
			JsonObject answer = new JsonObject();
			answer.addProperty("lastSync", stamp);
			answer.add("toSync", toSync);
			data.add(set, answer);
		}
		// no store offers or school messages are kept for legacy's users
		JsonObject notifications = new JsonObject();
		notifications.addProperty("store", 0);
		notifications.addProperty("school", 0);
		data.add("notifications", notifications);
		data.addProperty("result", "success");
		data.add("error", JsonNull.INSTANCE);
		data.add("code", JsonNull.INSTANCE);
		JsonObject body = new JsonObject();
		body.add("data", data);
		body.add("schoolData", school.schoolData(account));
		body.add("sid", user.get("sid"));
		body.add("userData", userData(account));
		return body;
	}

	/** The sample question database of course and language (data/legacy-databases.json, key "AB.IT"). */
	private JsonObject database(String course, String language) throws Exception {
		JsonElement db = server.data("legacy-databases.json").getAsJsonObject().get(course + "." + language);
		if (db == null) throw new Failure(404, "Database non disponibile per questa patente e lingua");
		return db.getAsJsonObject();
	}

	/** GET v2/db?f=checkDatabase&course&language&version: toUpdate when the server's version is newer. */
	private JsonObject checkDatabase(Map<String, String> q) throws Exception {
		int version = database(q.get("course"), q.get("language")).get("version").getAsInt();
		JsonObject data = new JsonObject();
		data.addProperty("toUpdate", Integer.parseInt(q.get("version")) < version);
		JsonObject body = new JsonObject();
		body.add("data", data);
		return body;
	}

	/**
	 * GET v2/db?f=download&course&language: the raw SQLite file that legacy writes to
	 * databases/db&lt;course&gt;.&lt;language&gt;.sqlite, built from the sample data with the
	 * tables and columns legacy's queries read.
	 */
	private byte[] download(String course, String language) throws Exception {
		JsonObject db;
		try {
			db = database(course, language);
		} catch (Failure f) {
			throw new StubServer.ApiError(404, f.code, f.getMessage());
		}
		Path file = Files.createTempFile("legacy-db", ".sqlite");
		try {
			// the driver itself, not DriverManager: under Robolectric the caller's class loader is not the driver's
			try (Connection sql = new JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
				sql.setAutoCommit(false);
				try (Statement st = sql.createStatement()) {
					st.executeUpdate("CREATE TABLE DBInfo (type TEXT, language TEXT, version INTEGER)");
					st.executeUpdate("CREATE TABLE Extra (title TEXT, screenToOpen TEXT)");
					st.executeUpdate("CREATE TABLE Chapters (id INTEGER PRIMARY KEY, image TEXT, title TEXT, kmToUnlock INTEGER)");
					st.executeUpdate("CREATE TABLE Theory (id INTEGER PRIMARY KEY, cid INTEGER, title TEXT, description TEXT, image INTEGER, course TEXT)");
					st.executeUpdate("CREATE TABLE ArgumentTheory (tid INTEGER, aid TEXT)");
					st.executeUpdate("CREATE TABLE Quiz (id INTEGER PRIMARY KEY, cid INTEGER, question TEXT, answer INTEGER, image INTEGER, aid TEXT, t INTEGER, file TEXT, comment TEXT, image_comment TEXT)");
					st.executeUpdate("CREATE TABLE Distribution (cid INTEGER, count INTEGER, type TEXT)");
				}
				insert(sql, "INSERT INTO DBInfo VALUES (?, ?, ?)", course, language, db.get("version").getAsInt());
				for (JsonElement e : db.getAsJsonArray("extra")) {
					JsonObject x = e.getAsJsonObject();
					insert(sql, "INSERT INTO Extra VALUES (?, ?)", x.get("title").getAsString(), x.get("screenToOpen").getAsString());
				}
				for (JsonElement e : db.getAsJsonArray("chapters")) {
					JsonObject c = e.getAsJsonObject();
					// no chapter pictures are served: the app shows its placeholder
					insert(sql, "INSERT INTO Chapters VALUES (?, ?, ?, ?)", c.get("id").getAsInt(), "", c.get("title").getAsString(), c.get("kmToUnlock").getAsInt());
				}
				Map<Integer, JsonObject> theory = new HashMap<>();
				for (JsonElement e : db.getAsJsonArray("theory")) {
					JsonObject t = e.getAsJsonObject();
					theory.put(t.get("id").getAsInt(), t);
					insert(sql, "INSERT INTO Theory VALUES (?, ?, ?, ?, ?, ?)", t.get("id").getAsInt(), t.get("cid").getAsInt(),
							t.get("title").getAsString(), t.get("description").getAsString(), t.get("image").getAsInt(), course);
					insert(sql, "INSERT INTO ArgumentTheory VALUES (?, ?)", t.get("id").getAsInt(), t.get("aid").getAsString());
				}
				// a question's chapter and argument are those of its theory page t
				for (JsonElement e : db.getAsJsonArray("quiz")) {
					JsonObject qz = e.getAsJsonObject();
					JsonObject t = theory.get(qz.get("t").getAsInt());
					insert(sql, "INSERT INTO Quiz VALUES (?, ?, ?, ?, ?, ?, ?, NULL, NULL, NULL)", qz.get("id").getAsInt(), t.get("cid").getAsInt(),
							qz.get("question").getAsString(), qz.get("answer").getAsBoolean() ? 1 : 0, qz.get("image").getAsInt(),
							t.get("aid").getAsString(), t.get("id").getAsInt());
				}
				for (Map.Entry<String, JsonElement> type : db.getAsJsonObject("distribution").entrySet()) {
					for (Map.Entry<String, JsonElement> count : type.getValue().getAsJsonObject().entrySet()) {
						insert(sql, "INSERT INTO Distribution VALUES (?, ?, ?)", Integer.parseInt(count.getKey()), count.getValue().getAsInt(), type.getKey());
					}
				}
				sql.commit();
			}
			return Files.readAllBytes(file);
		} finally {
			Files.delete(file);
		}
	}

	private static void insert(Connection sql, String statement, Object... values) throws Exception {
		try (PreparedStatement st = sql.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
			st.executeUpdate();
		}
	}
}
