/*
 * The constructor registers every school route on the StubServer. Each handler resolves the caller
 * with s.accounts.user and reads schools.json, school-area.json, tickets.json and ministerial.json
 * through s.data. A connection is stored as school_id on the user object itself, while chat
 * messages, live-quiz answers and check-ins live only in this object's lists, map and set.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Program app's driving schools: the schools of data/schools.json with the details of
 * data/school-area.json (contacts, services, teacher, welcome message, live quiz, classroom QR codes,
 * teacher quizzes, province names). Search by province or position, a school's page, connect (guests
 * get −4: they must register first) and disconnect, the connected school's page, the lesson calendar
 * (each week's theory and practice lesson of schools.json), the live quiz, teacher quizzes, the chat
 * with the school (the school's welcome message arrives unread on connecting; reading the chat marks
 * it read), the tickets of data/tickets.json (a reply is unread until the ticket is opened) and the
 * classroom check-in.
 */
final class SchoolsApi {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE, HOUR = DateTimeFormatter.ofPattern("HH:mm:ss");
	private final StubServer s;
	/** The chats: id, uid, school_id, text, sender {id, type}, read. */
	private final List<JsonObject> messages = new ArrayList<>();
	/** uid → question id → answer, of the live quizzes. */
	private final Map<Long, Map<Integer, Boolean>> live = new HashMap<>();
	/** "uid code date" of the check-ins made. */
	private final Set<String> checkins = new HashSet<>();

	SchoolsApi(StubServer s) {
		this.s = s;
		s.route("GET", "/v5/schools/search-bound-province", this::search);
		s.route("GET", "/v5/schools/(\\d+)", c -> detail(s.accounts.user(c), school(Integer.parseInt(c.path.group(1)))));
		s.route("POST", "/v5/users/schools/(\\d+)/connect", c -> {
			JsonObject user = s.accounts.user(c), school = school(Integer.parseInt(c.path.group(1)));
			if (user.get("type").getAsInt() == 0) throw new StubServer.ApiError(403, -4, "Registrati per collegarti a un'autoscuola");
			if (!user.get("school_id").isJsonNull()) throw new StubServer.ApiError(409, -5, "Sei già collegato a un'autoscuola");
			user.add("school_id", school.get("id"));
			message(user, area(school).get("welcome_message").getAsString(), false);
			JsonObject link = link(user);
			link.addProperty("trial_expiration_date", LocalDate.now().plusDays(area().get("trial_days").getAsInt()) + "T23:59:59+01:00");
			return link;
		});
		s.route("POST", "/v5/users/schools/disconnect", c -> {
			JsonObject user = s.accounts.user(c);
			mine(user);
			user.add("school_id", JsonNull.INSTANCE);
			return link(user);
		});
		s.route("GET", "/v5/app-support/connected-school-details", c -> {
			JsonObject user = s.accounts.user(c), school = mine(user), out = new JsonObject();
			out.add("school", detail(user, school));
			out.add("teacher_quizzes", area(school).get("teacher_quizzes"));
			out.addProperty("unread_messages_count", unread(user).size());
			out.addProperty("unread_tickets_count", unreadTickets(user).size());
			out.addProperty("can_disconnect", true);
			return out;
		});
		s.route("GET", "/v5/schools/calendar", c -> calendar(mine(s.accounts.user(c))));
		s.route("GET", "/v5/schools/quizzes/live", c -> {
			JsonObject user = s.accounts.user(c), school = mine(user);
			Map<Integer, Boolean> answered = live.getOrDefault(uid(user), Map.of());
			List<Integer> open = new ArrayList<>();
			area(school).getAsJsonArray("live_quiz").forEach(q -> { if (!answered.containsKey(q.getAsInt())) open.add(q.getAsInt()); });
			if (open.isEmpty()) throw new StubServer.ApiError(404, -135, "Nessun quiz in corso");
			return quiz(school.get("id").getAsLong(), open);
		});
		s.route("PUT", "/v5/schools/quizzes/live/save", c -> {
			JsonObject user = s.accounts.user(c), school = mine(user), body = c.json();
			int question = body.get("question_id").getAsInt();
			if (body.get("quiz_id").getAsLong() != school.get("id").getAsLong()
				|| !area(school).getAsJsonArray("live_quiz").contains(body.get("question_id"))) {
				throw new StubServer.ApiError(404, -135, "Nessun quiz in corso");
			}
			live.computeIfAbsent(uid(user), k -> new HashMap<>()).put(question, body.get("user_answer").getAsBoolean());
			return new JsonObject();
		});
		s.route("GET", "/v5/quizzes/teacher/courses/(\\d+)/pending/(\\d+)", c -> {
			JsonObject school = mine(s.accounts.user(c)), teacherQuiz = QuizApi.find(area(school).get("teacher_quizzes"), Integer.parseInt(c.path.group(2)));
			if (teacherQuiz == null) throw new StubServer.ApiError(404, -135, "Quiz non disponibile");
			JsonArray ids = new JsonArray();
			for (JsonElement e : bank().getAsJsonArray("questions")) {
				JsonObject q = e.getAsJsonObject();
				if (ids.size() < teacherQuiz.get("total_questions").getAsInt() && (teacherQuiz.get("type").getAsInt() != 1 || teacherQuiz.getAsJsonArray("arguments").contains(q.get("chapter_id")))) ids.add(q.get("id"));
			}
			// handed out as a ministerial quiz, so that its answers are saved and scored like one
			return s.ministerial.handOut(s.accounts.user(c), teacherQuiz.get("type").getAsInt(), teacherQuiz.has("arguments") ? teacherQuiz.getAsJsonArray("arguments") : new JsonArray(), ids);
		});
		s.route("GET", "/v5/schools/messages", c -> {
			JsonObject user = s.accounts.user(c);
			mine(user);
			JsonArray out = new JsonArray();
			for (JsonObject m : chat(user)) {
				m.addProperty("read", true);
				out.add(shown(m));
			}
			return out;
		});
		s.route("GET", "/v5/schools/unread-messages", c -> {
			JsonObject user = s.accounts.user(c);
			boolean markRead = "1".equals(QuizApi.query(c).get("flag_unread_as_read"));
			JsonArray out = new JsonArray();
			List<JsonObject> unread = unread(user);
			for (int i = unread.size() - 1; i >= 0; i--) {
				if (markRead) unread.get(i).addProperty("read", true);
				out.add(shown(unread.get(i)));
			}
			return out;
		});
		s.route("POST", "/v5/schools/messages", c -> {
			JsonObject user = s.accounts.user(c);
			mine(user);
			String text = QuizApi.form(c).get("text");
			if (text == null || text.isBlank()) throw new StubServer.ApiError(400, -5, "Messaggio vuoto");
			return shown(message(user, text, true));
		});
		s.route("GET", "/v5/tickets", c -> {
			JsonObject user = s.accounts.user(c);
			Map<String, String> q = QuizApi.query(c);
			JsonArray out = new JsonArray();
			for (JsonObject t : tickets(user)) {
				if ("1".equals(q.get(t.get("closed").getAsBoolean() ? "closed" : "open"))) out.add(t);
			}
			return out;
		});
		s.route("GET", "/v5/tickets/unread", c -> {
			JsonObject user = s.accounts.user(c);
			boolean markRead = "1".equals(QuizApi.query(c).get("flag_unread_as_read"));
			JsonArray out = new JsonArray();
			for (JsonObject t : unreadTickets(user)) {
				out.add(t.deepCopy());
				if (markRead) seen(t);
			}
			return out;
		});
		s.route("GET", "/v5/tickets/(\\d+)", c -> {
			JsonObject user = s.accounts.user(c);
			for (JsonObject t : tickets(user)) {
				if (t.get("id").getAsString().equals(c.path.group(1))) {
					if (!t.get("response").isJsonNull() && !t.has("seen")) seen(t);
					return t;
				}
			}
			throw new StubServer.ApiError(404, -5, "Ticket non trovato");
		});
		s.route("POST", "/v5/schools/classroom/checkin", c -> {
			JsonObject user = s.accounts.user(c), school = mine(user);
			String code = c.json().get("code").getAsString();
			JsonObject owner = null;
			for (JsonElement e : area().getAsJsonArray("schools")) {
				for (JsonElement k : e.getAsJsonObject().getAsJsonArray("classroom_codes")) if (k.getAsString().equals(code)) owner = e.getAsJsonObject();
			}
			if (owner == null) throw new StubServer.ApiError(400, -1203, "QR code non valido");
			if (!owner.get("id").equals(school.get("id"))) throw new StubServer.ApiError(400, -1202, "QR code di un'altra autoscuola");
			if (!checkins.add(uid(user) + " " + code + " " + LocalDate.now())) throw new StubServer.ApiError(409, -1201, "Presenza già registrata");
			return new JsonObject();
		});
	}

	/** Schools of a province (a 2-letter code), or of the province of the school nearest to lat, lng; nearest first. */
	private JsonObject search(StubServer.Call c) throws IOException {
		s.accounts.user(c);
		Map<String, String> q = QuizApi.query(c);
		boolean at = !"null".equals(q.get("lat"));
		double lat = at ? Double.parseDouble(q.get("lat")) : 0, lng = at ? Double.parseDouble(q.get("lng")) : 0;
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : s.data("schools.json").getAsJsonArray()) {
			JsonObject school = e.getAsJsonObject(), where = school.getAsJsonObject("coordinates"), item = new JsonObject();
			for (String field : new String[] {"id", "name", "address", "motto", "priority", "logo", "coordinates", "province"}) item.add(field, school.get(field));
			item.addProperty("distance", at ? Math.round(km(lat, lng, where.get("lat").getAsDouble(), where.get("lng").getAsDouble())) : 0);
			found.add(item);
		}
		found.sort(Comparator.comparingLong((JsonObject o) -> o.get("distance").getAsLong()).thenComparingInt(o -> o.get("priority").getAsInt()));
		String code = q.containsKey("province") ? q.get("province") : found.isEmpty() ? null : found.get(0).get("province").getAsString();
		JsonObject province = null;
		for (JsonElement p : area().getAsJsonArray("provinces")) if (p.getAsJsonObject().get("code").getAsString().equals(code)) province = p.getAsJsonObject();
		if (province == null) throw new StubServer.ApiError(404, -5, "Provincia non trovata");
		JsonArray schools = new JsonArray();
		for (JsonObject o : found) if (o.remove("province").getAsString().equals(code)) schools.add(o);
		int offset = Math.min(Integer.parseInt(q.get("offset")), schools.size()), limit = Integer.parseInt(q.get("limit"));
		while (schools.size() > offset + limit) schools.remove(schools.size() - 1);
		for (int i = 0; i < offset; i++) schools.remove(0);
		JsonObject out = new JsonObject();
		out.add("province", province);
		out.add("schools", schools);
		return out;
	}

	/** SchoolDetail; can_connect is 1, −4 for a guest, 0 for a user already with a school. */
	private JsonObject detail(JsonObject user, JsonObject school) throws IOException {
		JsonObject area = area(school), out = new JsonObject(), contacts = new JsonObject(), availability = new JsonObject();
		for (String field : new String[] {"id", "name", "logo", "address", "coordinates"}) out.add(field, school.get(field));
		for (String field : new String[] {"email", "phone", "website", "facebook"}) contacts.add(field, area.get(field));
		out.add("contacts", contacts);
		out.add("services", area.get("services"));
		boolean guest = user.get("type").getAsInt() == 0, linked = !user.get("school_id").isJsonNull();
		availability.addProperty("can_connect", guest ? -4 : linked ? 0 : 1);
		availability.addProperty("can_disconnect", school.get("id").equals(user.get("school_id")) ? 1 : 0);
		out.add("connection_availability", availability);
		return out;
	}

	/** The school's weekly theory and practice lessons (schools.json) from two weeks ago to six weeks ahead. */
	private JsonArray calendar(JsonObject school) throws IOException {
		JsonArray out = new JsonArray();
		LocalDate from = LocalDate.now().minusWeeks(2);
		for (LocalDate day = from; day.isBefore(from.plusWeeks(8)); day = day.plusDays(1)) {
			for (String kind : new String[] {"theory", "practice"}) {
				JsonObject when = school.getAsJsonObject("lessons").getAsJsonObject(kind), lesson = new JsonObject();
				if (day.getDayOfWeek() != DayOfWeek.valueOf(when.get("day").getAsString())) continue;
				LocalTime start = LocalTime.parse(when.get("at").getAsString());
				lesson.addProperty("date", day.format(DAY));
				lesson.addProperty("start_hour", start.format(HOUR));
				lesson.addProperty("end_hour", start.plusHours(1).format(HOUR));
				lesson.addProperty("description", kind.equals("theory") ? "Lezione di teoria" : "Guida pratica");
				lesson.add("teacher", area(school).get("teacher"));
				out.add(lesson);
			}
		}
		return out;
	}

	/** MinisterialQuizResponse {id, questions} with these questions of data/ministerial.json. */
	private JsonObject quiz(long id, List<Integer> ids) throws IOException {
		JsonArray questions = new JsonArray();
		for (int qid : ids) {
			JsonObject q = QuizApi.find(bank().get("questions"), qid), sent = new JsonObject();
			for (String field : new String[] {"id", "text", "image", "correct_answer", "comment"}) sent.add(field, q.get(field));
			sent.addProperty("audio", s.baseUrl() + "/media/question-audio.wav");
			questions.add(sent);
		}
		JsonObject out = new JsonObject();
		out.addProperty("id", id);
		out.add("questions", questions);
		return out;
	}

	private JsonObject message(JsonObject user, String text, boolean mine) {
		JsonObject m = new JsonObject(), sender = new JsonObject();
		m.addProperty("id", messages.size() + 1);
		m.add("uid", user.get("uid"));
		m.add("school_id", user.get("school_id"));
		m.addProperty("text", text);
		sender.add("id", mine ? user.get("uid") : user.get("school_id"));
		sender.addProperty("type", mine ? "user" : "school");
		m.add("sender", sender);
		m.addProperty("read", mine);
		messages.add(m);
		return m;
	}

	private static JsonObject shown(JsonObject m) {
		JsonObject out = new JsonObject();
		for (String field : new String[] {"id", "text", "sender"}) out.add(field, m.get(field));
		return out;
	}

	/** The user's chat with the school they are connected to, oldest first. */
	private List<JsonObject> chat(JsonObject user) {
		return messages.stream().filter(m -> m.get("uid").equals(user.get("uid")) && m.get("school_id").equals(user.get("school_id"))).toList();
	}

	private List<JsonObject> unread(JsonObject user) {
		return chat(user).stream().filter(m -> !m.get("read").getAsBoolean()).toList();
	}

	/** The user's tickets to their school (data/tickets.json). */
	private List<JsonObject> tickets(JsonObject user) throws IOException {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.data("tickets.json").getAsJsonArray()) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("uid").equals(user.get("uid")) && t.get("school_id").equals(user.get("school_id"))) out.add(t);
		}
		return out;
	}

	/** Tickets with a reply the user has not opened yet. */
	private List<JsonObject> unreadTickets(JsonObject user) throws IOException {
		return tickets(user).stream().filter(t -> !t.get("response").isJsonNull() && !t.has("seen")).toList();
	}

	private static void seen(JsonObject ticket) {
		ticket.addProperty("seen", LocalDateTime.now().withNano(0).toString());
	}

	private static JsonObject link(JsonObject user) {
		JsonObject link = new JsonObject();
		link.add("user", user);
		return link;
	}

	/** The user's school; −126 without one. */
	private JsonObject mine(JsonObject user) throws IOException {
		if (user.get("school_id").isJsonNull()) throw new StubServer.ApiError(404, -126, "Nessuna autoscuola collegata");
		return school(user.get("school_id").getAsInt());
	}

	private JsonObject school(int id) throws IOException {
		JsonObject school = QuizApi.find(s.data("schools.json"), id);
		if (school == null) throw new StubServer.ApiError(404, -126, "Autoscuola non trovata");
		return school;
	}

	private JsonObject area() throws IOException {
		return s.data("school-area.json").getAsJsonObject();
	}

	private JsonObject area(JsonObject school) throws IOException {
		return QuizApi.find(area().get("schools"), school.get("id").getAsInt());
	}

	private JsonObject bank() throws IOException {
		return s.data("ministerial.json").getAsJsonObject();
	}

	private static long uid(JsonObject user) {
		return user.get("uid").getAsLong();
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
