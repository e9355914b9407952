package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Program app's account settings: users/delete-gdpr, the push token of the
 * user's device (kept on the user as push_token), extras/send-report, and the course change that
 * HomeApi's users/update hands over.
 */
final class ProfileApi {
	/** The reports sent, each with the sender's uid. */
	private final List<JsonObject> reports = new ArrayList<>();

	ProfileApi(StubServer s) {
		s.route("DELETE", "/v5/users/delete-gdpr", c -> {
			JsonObject user = s.accounts.user(c), answer = new JsonObject();
			s.accounts.all().remove(user); // its token no longer opens anything
			answer.addProperty("error_code", 0);
			answer.addProperty("error_message", "Account eliminato");
			return answer;
		});
		s.route("POST", "/v5/devices/push-token/register", c -> {
			JsonObject user = s.accounts.user(c);
			user.add("push_token", c.json().get("token"));
			return new JsonObject();
		});
		s.route("POST", "/v5/extras/send-report", c -> {
			JsonObject report = c.json();
			if (!report.has("comment") || report.get("comment").getAsString().isBlank()) throw new StubServer.ApiError(400, -5, "Scrivi il problema");
			report.add("uid", s.accounts.user(c).get("uid"));
			reports.add(report);
			return new JsonObject();
		});
	}

	/** users/update's course {course_id, language_id}: the user's course becomes that course of data/courses.json in that language. */
	static void course(StubServer s, JsonObject user, JsonElement request) throws IOException {
		JsonElement courseId = request == null || !request.isJsonObject() ? null : request.getAsJsonObject().get("course_id");
		if (courseId == null || courseId.isJsonNull()) return;
		int id = courseId.getAsInt();
		JsonElement languageId = request.getAsJsonObject().get("language_id");
		List<JsonElement> courses = new ArrayList<>();
		s.data("courses.json").getAsJsonArray().forEach(courses::add);
		for (int i = 0; i < courses.size(); i++) {
			JsonObject course = courses.get(i).getAsJsonObject();
			if (course.get("courses").isJsonArray()) course.getAsJsonArray("courses").forEach(courses::add);
			if (course.get("course_id").isJsonNull() || course.get("course_id").getAsInt() != id) continue;
			JsonObject mine = user.getAsJsonObject("course"), data = new JsonObject();
			data.add("key", course.get("db_id"));
			data.add("label", course.get("label"));
			mine.addProperty("id", id);
			mine.add("formatted_label", course.get("label"));
			mine.add("course_data", data);
			for (JsonElement l : course.getAsJsonArray("languages")) {
				if (languageId == null || languageId.isJsonNull() || l.getAsJsonObject().get("id").equals(languageId)) {
					mine.add("language", l);
					break;
				}
			}
			return;
		}
		throw new StubServer.ApiError(404, -5, "Corso non trovato");
	}
}
