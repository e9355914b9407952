package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program app's quick games: the true/false feed from data/questions.json, the
 * guess-the-sign and 4-signs quizzes from data/signs.json, and their saves. Each answer burns 1 kW
 * of the user's vehicle (pro users drive free); a right one drives km_per_liter km and earns coins
 * (data/home.json). The progress kept here (km today, answers, redeemed goals) feeds HomeApi.
 */
final class QuizApi {
	/** What one user did: the true/false answers, the days whose goal was redeemed, km at the start of today. */
	static final class Progress {
		final JsonObject user;
		final Map<Integer, Boolean> answers = new HashMap<>(); // question id → last answer right
		final List<Boolean> allAnswers = new ArrayList<>();
		final List<LocalDate> redeemed = new ArrayList<>();
		private LocalDate day = LocalDate.now();
		private int kmAtDayStart;

		Progress(JsonObject user) {
			this.user = user;
			kmAtDayStart = user.get("current_km_amount").getAsInt(); // known from here on
		}

		/** The km driven today, from any quiz: the user's km less those at the start of the day. */
		int kmToday() {
			int km = user.get("current_km_amount").getAsInt();
			if (!day.equals(LocalDate.now())) {
				day = LocalDate.now();
				kmAtDayStart = km;
			}
			return km - kmAtDayStart;
		}
	}

	private final StubServer server;
	/** By user uid. */
	final Map<Long, Progress> progress = new HashMap<>();
	/** Sign quizzes handed out, by id: owner, question count, km driven, answers given, saved. */
	private final Map<String, JsonObject> quizzes = new HashMap<>();

	QuizApi(StubServer s) {
		server = s;
		s.route("GET", "/v5/quizzes/true-false/courses/(\\d+)", c -> {
			Map<String, String> q = query(c);
			JsonArray all = s.data("questions.json").getAsJsonArray(), page = new JsonArray();
			int offset = Integer.parseInt(q.get("offset")), limit = Integer.parseInt(q.get("limit"));
			for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
			JsonObject quiz = new JsonObject();
			quiz.add("questions", page);
			return quiz;
		});
		s.route("PUT", "/v5/quizzes/true-false/save", c -> {
			Progress p = of(c);
			JsonObject body = c.json();
			JsonObject question = find(s.data("questions.json"), body.get("question_id").getAsInt());
			if (question == null) throw new StubServer.ApiError(404, -5, "Domanda non trovata");
			boolean right = question.get("correct_answer").getAsBoolean() == body.get("user_answer").getAsBoolean();
			p.answers.put(question.get("id").getAsInt(), right);
			p.allAnswers.add(right);
			return answer(p, right);
		});
		for (String type : new String[] {"guess-the-sign", "4-signs"}) {
			s.route("GET", "/v5/quizzes/" + type + "/courses/(\\d+)", c -> signQuiz(c, type));
			s.route("PUT", "/v5/quizzes/" + type + "/question/save", c -> {
				Progress p = of(c);
				JsonObject body = c.json();
				JsonObject quiz = quiz(p, body.get("quiz_id").getAsString());
				int questionId = body.get("question_id").getAsInt();
				boolean right = questionId == body.get("user_answer_id").getAsInt();
				quiz.getAsJsonObject("answers").addProperty(String.valueOf(questionId), right);
				JsonObject answered = answer(p, right);
				if (right) quiz.addProperty("km", quiz.get("km").getAsInt() + km(p));
				return answered;
			});
			s.route("PUT", "/v5/quizzes/" + type + "/([^/]+)/save", c -> {
				Progress p = of(c);
				JsonObject quiz = quiz(p, c.path.group(1));
				if (quiz.get("saved").getAsBoolean()) throw new StubServer.ApiError(409, -140, "Risultato già salvato");
				quiz.addProperty("saved", true);
				int right = 0, wrong = 0;
				for (Map.Entry<String, JsonElement> a : quiz.getAsJsonObject("answers").entrySet()) {
					if (a.getValue().getAsBoolean()) right++; else wrong++;
				}
				JsonObject result = new JsonObject();
				result.addProperty("correct_answers", right);
				result.addProperty("wrong_answers", wrong);
				result.addProperty("total_questions", quiz.get("total").getAsInt());
				JsonObject saved = new JsonObject();
				saved.addProperty("added_km_amount", quiz.get("km").getAsInt());
				saved.add("new_total_km_amount", p.user.get("current_km_amount"));
				saved.add("daily_goal", dailyGoal(p));
				saved.add("quiz_result", result);
				return saved;
			});
		}
	}

	/** The caller's progress, made on first use. */
	Progress of(StubServer.Call c) {
		JsonObject user = server.accounts.user(c);
		return progress.computeIfAbsent(user.get("uid").getAsLong(), uid -> new Progress(user));
	}

	/** {completed: km today, target, can_be_achieved: reached and not yet redeemed today}. */
	JsonObject dailyGoal(Progress p) throws IOException {
		int target = server.data("home.json").getAsJsonObject().get("daily_goal_km").getAsInt();
		JsonObject goal = new JsonObject();
		goal.addProperty("completed", p.kmToday());
		goal.addProperty("target", target);
		goal.addProperty("can_be_achieved", p.kmToday() >= target && !p.redeemed.contains(LocalDate.now()));
		return goal;
	}

	/** One answer: 1 kW spent (not by pro users), and for a right one km and coins. */
	private JsonObject answer(Progress p, boolean right) throws IOException {
		JsonObject user = p.user, vehicle = user.getAsJsonObject("vehicle");
		boolean pro = user.get("pro").getAsBoolean();
		int liters = vehicle.get("available_liters").getAsInt();
		if (liters <= 0 && !pro) throw new StubServer.ApiError(403, -5, "kW esauriti");
		if (!pro) vehicle.addProperty("available_liters", liters - 1);
		if (right) {
			user.addProperty("current_km_amount", user.get("current_km_amount").getAsInt() + km(p));
			int coins = server.data("home.json").getAsJsonObject().get("coins_per_right_answer").getAsInt();
			user.addProperty("current_coins_amount", user.get("current_coins_amount").getAsInt() + coins);
		}
		JsonObject saved = new JsonObject();
		saved.addProperty("is_answer_correct", right);
		saved.add("current_coins_amount", user.get("current_coins_amount"));
		saved.add("vehicle_available_liters", vehicle.get("available_liters"));
		return saved;
	}

	private static int km(Progress p) {
		return p.user.getAsJsonObject("vehicle").get("km_per_liter").getAsInt();
	}

	/**
	 * A new sign quiz of `limit` signs (all when absent), starting further on each time. Guess-the-sign:
	 * the sign's image and four captions; 4-signs: its caption and four images. The answer ids are
	 * sign ids, so the right answer is the one whose id is the question's.
	 */
	private JsonObject signQuiz(StubServer.Call c, String type) throws IOException {
		Progress p = of(c);
		JsonArray signs = server.data("signs.json").getAsJsonArray();
		String limit = query(c).get("limit");
		int n = signs.size(), count = limit == null ? n : Math.min(n, Integer.parseInt(limit)), start = quizzes.size() * 3;
		boolean guess = type.equals("guess-the-sign");
		JsonArray questions = new JsonArray();
		for (int i = 0; i < count; i++) {
			JsonObject sign = signs.get((start + i) % n).getAsJsonObject();
			JsonObject question = new JsonObject();
			question.add("id", sign.get("id"));
			question.addProperty("index", i + 1);
			question.add(guess ? "image" : "caption", sign.get(guess ? "image" : "name"));
			JsonArray answers = new JsonArray();
			for (int k = 0; k < 4; k++) {
				// the right sign at place i % 4, the three signs after it elsewhere
				JsonObject other = signs.get((start + i + (k - i % 4 + 4) % 4) % n).getAsJsonObject(), a = new JsonObject();
				a.add("id", other.get("id"));
				a.add(guess ? "caption" : "image", other.get(guess ? "name" : "image"));
				answers.add(a);
			}
			question.add("answers", answers);
			questions.add(question);
		}
		String id = type + "-" + (quizzes.size() + 1);
		JsonObject kept = new JsonObject();
		kept.addProperty("uid", p.user.get("uid").getAsLong());
		kept.addProperty("total", count);
		kept.addProperty("km", 0);
		kept.addProperty("saved", false);
		kept.add("answers", new JsonObject());
		quizzes.put(id, kept);
		JsonObject settings = new JsonObject();
		JsonObject quizSettings = p.user.getAsJsonObject("course").getAsJsonObject("settings").getAsJsonObject("quiz_settings");
		settings.add("quiz_duration", quizSettings.get(guess ? "guess_the_sign_quiz_total_time" : "4_signs_quiz_total_time"));
		JsonObject quiz = new JsonObject();
		quiz.addProperty("id", id);
		quiz.add("questions", questions);
		quiz.add("settings", settings);
		return quiz;
	}

	private JsonObject quiz(Progress p, String id) {
		JsonObject quiz = quizzes.get(id);
		if (quiz == null || quiz.get("uid").getAsLong() != p.user.get("uid").getAsLong()) {
			throw new StubServer.ApiError(404, -5, "Quiz non trovato");
		}
		return quiz;
	}

	static JsonObject find(JsonElement list, int id) {
		for (JsonElement e : list.getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		}
		return null;
	}

	/** The query string's parameters. */
	static Map<String, String> query(StubServer.Call c) {
		return pairs(c.exchange.getRequestURI().getRawQuery());
	}

	/** The form-encoded body's fields. */
	static Map<String, String> form(StubServer.Call c) throws IOException {
		try (InputStream in = c.exchange.getRequestBody()) {
			return pairs(new String(in.readAllBytes(), UTF_8));
		}
	}

	private static Map<String, String> pairs(String text) {
		Map<String, String> out = new HashMap<>();
		if (text == null || text.isEmpty()) return out;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		return out;
	}
}
