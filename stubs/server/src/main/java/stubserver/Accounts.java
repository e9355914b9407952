package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The users of program app's backend, kept in memory and found by their Bearer token. */
final class Accounts {
	private final StubServer server;
	private final Map<String, JsonObject> byToken = new HashMap<>();
	private long lastUid = 1000;

	Accounts(StubServer server) {
		this.server = server;
	}

	/** A new user of the given type (0 = guest) on a course and language of data/courses.json. */
	JsonObject create(int type, int courseId, int languageId) throws IOException {
		JsonObject user = server.data("new-user.json").getAsJsonObject().deepCopy();
		JsonObject settings = user.remove("course_settings").getAsJsonObject();
		JsonObject course = findCourse(server.data("courses.json"), courseId);
		if (course == null) throw new StubServer.ApiError(400, -5, "Corso non trovato");
		JsonObject language = null;
		for (JsonElement l : course.getAsJsonArray("languages")) {
			if (l.getAsJsonObject().get("id").getAsInt() == languageId) language = l.getAsJsonObject();
		}
		if (language == null) throw new StubServer.ApiError(400, -5, "Lingua non trovata");
		JsonObject courseData = new JsonObject();
		courseData.add("key", course.get("db_id"));
		courseData.add("label", course.get("label"));
		JsonObject userCourse = new JsonObject();
		userCourse.addProperty("id", courseId);
		userCourse.add("formatted_label", course.get("label"));
		userCourse.add("course_data", courseData);
		userCourse.add("language", language);
		userCourse.add("settings", settings);
		user.add("course", userCourse);
		user.addProperty("uid", ++lastUid);
		user.addProperty("type", type);
		String token = UUID.randomUUID().toString();
		user.addProperty("authToken", token);
		byToken.put(token, user);
		return user;
	}

	/** As {@link #create(int, int, int)} with a request body's course_id and language_id; null ones (the
	 *  onboarding was skipped) mean the first course of data/courses.json and its first language. */
	JsonObject create(int type, JsonObject body) throws IOException {
		JsonElement courseId = body.get("course_id"), languageId = body.get("language_id");
		JsonObject course = courseId == null || courseId.isJsonNull() ? firstCourse(server.data("courses.json"))
			: findCourse(server.data("courses.json"), courseId.getAsInt());
		if (course == null) throw new StubServer.ApiError(400, -5, "Corso non trovato");
		int language = languageId == null || languageId.isJsonNull()
			? course.getAsJsonArray("languages").get(0).getAsJsonObject().get("id").getAsInt() : languageId.getAsInt();
		return create(type, course.get("course_id").getAsInt(), language);
	}

	/** The user a token belongs to, or null. */
	JsonObject withToken(String token) {
		return token == null ? null : byToken.get(token);
	}

	/** Every user. */
	java.util.Collection<JsonObject> all() {
		return byToken.values();
	}

	/** The user whose token the call's Authorization header carries ("Bearer <token>"). */
	JsonObject user(StubServer.Call call) {
		String auth = call.header("Authorization");
		JsonObject user = auth == null ? null : byToken.get(auth.replaceFirst("^Bearer ", ""));
		if (user == null) throw new StubServer.ApiError(401, -420, "Autenticazione non riuscita");
		return user;
	}

	private static JsonObject firstCourse(JsonElement courses) {
		for (JsonElement e : courses.getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			if (!c.get("course_id").isJsonNull()) return c;
			if (c.has("courses") && c.get("courses").isJsonArray()) return firstCourse(c.get("courses"));
		}
		return null;
	}

	private static JsonObject findCourse(JsonElement courses, int courseId) {
		for (JsonElement e : courses.getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			if (!c.get("course_id").isJsonNull() && c.get("course_id").getAsInt() == courseId) return c;
			if (c.has("courses") && c.get("courses").isJsonArray()) {
				JsonObject found = findCourse(c.get("courses"), courseId);
				if (found != null) return found;
			}
		}
		return null;
	}
}
