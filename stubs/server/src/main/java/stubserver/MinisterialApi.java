package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Program app's ministerial quizzes from the bank in data/ministerial.json:
 * exam simulations (type 2, any question), topic quizzes (type 1, the chosen chapters) and error
 * reviews (type 5, the questions the user last answered wrong; −803 when there are fewer than asked).
 * A saved quiz is passed when its wrong and unanswered questions are at most the course's max_errors,
 * and complete when every question was answered. Also: a quiz's details, a retry with the same
 * questions, the stats built from the saved quizzes, a question's explanation, the question audio
 * (data/question-audio.wav) and the tickets sent to the user's school (kept in data/tickets.json).
 */
final class MinisterialApi {
	private static final Map<Integer, String> NAMES = Map.of(1, "Quiz per argomenti", 2, "Simulazione d'esame", 5, "Ripasso errori");
	private static final String AUDIO = "/media/question-audio.wav";
	private final StubServer s;
	/** The quick games' progress: the day's km and goal (QuizApi.dailyGoal). */
	private final QuizApi quick;
	/** By id: id, uid, type, topics, date, max_errors, question ids; once saved, answers (id → answer) and km. */
	private final Map<Long, JsonObject> quizzes = new LinkedHashMap<>();
	/** uid → question id → last answer right */
	private final Map<Long, Map<Integer, Boolean>> last = new HashMap<>();

	/** A saved quiz's count: errors are wrong plus unanswered questions. */
	private record Score(int total, int answered, int right, int maxErrors) {
		boolean passed() {
			return total - right <= maxErrors;
		}
	}

	MinisterialApi(StubServer s, QuizApi quick) {
		this.s = s;
		this.quick = quick;
		s.route("GET", "/v5/quizzes/courses/(\\d+)/topics", this::topics);
		s.route("POST", "/v5/quizzes/ministerial/courses/(\\d+)/type/(\\d+)", c -> {
			JsonObject user = s.accounts.user(c), body = c.json();
			int type = Integer.parseInt(c.path.group(2)), count = body.get("question_count").getAsInt();
			JsonArray topics = body.getAsJsonArray("topics");
			Map<Integer, Boolean> answers = last.getOrDefault(uid(user), Map.of());
			List<Integer> pool = new ArrayList<>();
			for (JsonElement e : bank().getAsJsonArray("questions")) {
				JsonObject q = e.getAsJsonObject();
				int id = q.get("id").getAsInt();
				if (type == 2 || type == 1 && topics.contains(q.get("chapter_id")) || type == 5 && Boolean.FALSE.equals(answers.get(id))) pool.add(id);
			}
			if (pool.size() < count) {
				if (type == 5) throw new StubServer.ApiError(400, -803, "Non hai abbastanza errori da ripassare");
				throw new StubServer.ApiError(400, -135, "Quiz non disponibile");
			}
			Collections.shuffle(pool);
			JsonArray ids = new JsonArray();
			pool.subList(0, count).forEach(ids::add);
			return handOut(user, type, topics, ids);
		});
		s.route("GET", "/v5/quizzes/ministerial/courses/(\\d+)/quiz/(\\d+)", c -> {
			JsonObject user = s.accounts.user(c), old = quiz(user, c.path.group(2));
			return handOut(user, old.get("type").getAsInt(), old.getAsJsonArray("topics"), old.getAsJsonArray("questions"));
		});
		s.route("PUT", "/v5/quizzes/ministerial/(\\d+)/save", c -> {
			JsonObject user = s.accounts.user(c), quiz = quiz(user, c.path.group(1)), given = new JsonObject();
			QuizApi.Progress p = quick.of(c); // known before this quiz's km are added: they count as today's
			if (quiz.has("answers")) throw new StubServer.ApiError(409, -140, "Risultato già salvato");
			for (JsonElement e : c.json().getAsJsonArray("answers")) {
				JsonObject a = e.getAsJsonObject();
				if (quiz.getAsJsonArray("questions").contains(a.get("question_id"))) given.add(a.get("question_id").getAsString(), a.get("answer"));
			}
			quiz.add("answers", given);
			Map<Integer, Boolean> mine = last.computeIfAbsent(uid(user), k -> new HashMap<>());
			for (Map.Entry<String, JsonElement> a : given.entrySet()) mine.put(Integer.parseInt(a.getKey()), right(Integer.parseInt(a.getKey()), a.getValue().getAsBoolean()));
			Score score = score(quiz);
			int km = score.right() * user.getAsJsonObject("vehicle").get("km_per_liter").getAsInt();
			quiz.addProperty("km", km);
			user.addProperty("current_km_amount", user.get("current_km_amount").getAsInt() + km);
			JsonObject result = new JsonObject(), saved = new JsonObject();
			result.addProperty("correct_answers", score.right());
			result.addProperty("wrong_answers", score.answered() - score.right());
			result.addProperty("total_questions", score.total());
			saved.addProperty("added_km_amount", km);
			saved.add("new_total_km_amount", user.get("current_km_amount"));
			saved.add("daily_goal", quick.dailyGoal(p));
			saved.add("quiz_result", result);
			return saved;
		});
		s.route("GET", "/v5/quizzes/(\\d+)", c -> details(quiz(s.accounts.user(c), c.path.group(1))));
		s.route("GET", "/v5/questions/(\\d+)/courses/(\\d+)/full", c -> {
			s.accounts.user(c);
			return full(question(Integer.parseInt(c.path.group(1))));
		});
		s.route("POST", "/v5/tickets", c -> {
			JsonObject user = s.accounts.user(c), body = c.json(), ticket = new JsonObject();
			if (user.get("school_id").isJsonNull()) throw new StubServer.ApiError(400, -126, "Nessuna autoscuola collegata");
			JsonArray tickets = s.data("tickets.json").getAsJsonArray();
			ticket.addProperty("id", tickets.size() + 1);
			ticket.add("school_id", user.get("school_id"));
			ticket.add("uid", user.get("uid"));
			ticket.add("user_answer", body.get("user_answer"));
			ticket.add("request", body.get("response"));
			ticket.add("response", null);
			ticket.addProperty("closed", false);
			ticket.addProperty("open_at", LocalDateTime.now().withNano(0).toString());
			ticket.add("question", full(question(body.get("question_id").getAsInt())));
			tickets.add(ticket);
			return new JsonObject();
		});
		s.route("GET", "/v5/app-support/stats/(\\d+)", this::stats);
		s.route("GET", AUDIO, c -> {
			try (InputStream in = MinisterialApi.class.getResourceAsStream("/data/question-audio.wav")) {
				return in.readAllBytes();
			}
		});
	}

	/** A new quiz of the user with these questions: {id, questions}. */
	JsonObject handOut(JsonObject user, int type, JsonArray topics, JsonArray ids) throws IOException {
		long id = quizzes.size() + 1;
		JsonObject quiz = new JsonObject(), out = new JsonObject();
		quiz.addProperty("id", id);
		quiz.add("uid", user.get("uid"));
		quiz.addProperty("type", type);
		quiz.add("topics", topics);
		quiz.addProperty("date", LocalDate.now().toString());
		quiz.add("max_errors", user.getAsJsonObject("course").getAsJsonObject("settings").getAsJsonObject("quiz_settings").get("max_errors"));
		quiz.add("questions", ids);
		quizzes.put(id, quiz);
		JsonArray questions = new JsonArray();
		for (JsonElement e : ids) {
			JsonObject q = question(e.getAsInt()), sent = new JsonObject();
			for (String field : new String[] {"id", "text", "image", "correct_answer", "comment"}) sent.add(field, q.get(field));
			sent.addProperty("audio", s.baseUrl() + AUDIO);
			questions.add(sent);
		}
		out.addProperty("id", id);
		out.add("questions", questions);
		return out;
	}

	/** QuizDetail: the counts, result and every question with the user's answer (null when unanswered). */
	private JsonObject details(JsonObject quiz) throws IOException {
		Score score = score(quiz);
		JsonObject d = new JsonObject(), given = quiz.has("answers") ? quiz.getAsJsonObject("answers") : new JsonObject();
		d.add("id", quiz.get("id"));
		d.add("date", quiz.get("date"));
		d.add("arguments", quiz.get("topics"));
		d.add("type", quiz.get("type"));
		d.addProperty("description", NAMES.get(quiz.get("type").getAsInt()));
		d.addProperty("total_questions", score.total());
		d.addProperty("correct_answers", score.right());
		d.addProperty("wrong_answers", score.answered() - score.right());
		d.addProperty("total_answers", score.answered());
		d.addProperty("result", score.passed() ? 1 : 0);
		d.addProperty("completed", score.answered() == score.total());
		d.add("added_km_amount", quiz.has("km") ? quiz.get("km") : null);
		JsonArray answers = new JsonArray();
		for (JsonElement e : quiz.getAsJsonArray("questions")) {
			JsonObject q = question(e.getAsInt()), a = new JsonObject();
			a.add("question_id", q.get("id"));
			a.addProperty("index", answers.size() + 1);
			a.add("text", q.get("text"));
			a.add("image", q.get("image"));
			a.add("user_answer", given.get(e.getAsString()));
			a.add("correct_answer", q.get("correct_answer"));
			a.add("comment_text", q.getAsJsonObject("comment").get("text"));
			a.add("comment_image", q.getAsJsonObject("comment").get("image"));
			answers.add(a);
		}
		d.add("answers", answers);
		return d;
	}

	/** [Topic]: each chapter with the user's answered, right and wrong questions (last answers). */
	private JsonArray topics(StubServer.Call c) throws IOException {
		Map<Integer, Boolean> answers = last.getOrDefault(uid(s.accounts.user(c)), Map.of());
		JsonArray out = new JsonArray();
		for (JsonElement e : bank().getAsJsonArray("chapters")) {
			JsonObject chapter = e.getAsJsonObject(), topic = new JsonObject();
			int[] n = count(chapter.get("id").getAsInt(), answers);
			for (String field : new String[] {"id", "chapter_number", "title", "image"}) topic.add(field, chapter.get(field));
			topic.addProperty("total_questions", n[0]);
			topic.addProperty("answered_questions", n[1] + n[2]);
			topic.addProperty("correct_answers", n[1]);
			topic.addProperty("wrong_answers", n[2]);
			topic.addProperty("completion_percentage", (n[1] + n[2]) * 100 / n[0]);
			topic.addProperty("errors_percentage", n[1] + n[2] == 0 ? 0 : n[2] * 100 / (n[1] + n[2]));
			topic.addProperty("unlocked", true);
			out.add(topic);
		}
		return out;
	}

	/** stats.Stats from the user's saved quizzes and last answers. */
	private JsonObject stats(StubServer.Call c) throws IOException {
		JsonObject user = s.accounts.user(c), summary = new JsonObject(), details = new JsonObject(), stats = new JsonObject();
		Map<Integer, Boolean> answers = last.getOrDefault(uid(user), Map.of());
		int bank = bank().getAsJsonArray("questions").size(), right = 0, wrong = 0, failed = 0, exams = 0, examErrors = 0;
		Map<String, int[]> days = new TreeMap<>();
		JsonArray history = new JsonArray();
		for (JsonObject quiz : saved(user)) {
			Score score = score(quiz);
			right += score.right();
			wrong += score.answered() - score.right();
			if (!score.passed()) failed++;
			if (quiz.get("type").getAsInt() == 2) {
				exams++;
				examErrors += score.total() - score.right();
			}
			int[] day = days.computeIfAbsent(quiz.get("date").getAsString(), k -> new int[2]);
			day[0] += score.answered() - score.right();
			day[1] += score.answered();
			JsonObject row = new JsonObject();
			row.add("id", quiz.get("id"));
			row.add("date", quiz.get("date"));
			row.addProperty("description", NAMES.get(quiz.get("type").getAsInt()));
			row.addProperty("errors_count", score.total() - score.right());
			row.addProperty("result", score.passed());
			history.add(row);
		}
		long known = answers.values().stream().filter(b -> b).count();
		summary.addProperty("knowledge_level_perc", known * 100 / bank);
		summary.addProperty("conducted_quizzes_perc", answers.size() * 100 / bank);
		summary.addProperty("wrong_quizzes_perc", history.isEmpty() ? 0 : failed * 100 / history.size());
		summary.addProperty("conducted_simulation_quizzes", exams);
		summary.addProperty("conducted_simulation_errors_average", exams == 0 ? 0 : examErrors / exams);
		summary.addProperty("correct_answers", right);
		summary.addProperty("wrong_answers", wrong);
		JsonArray daily = new JsonArray();
		days.forEach((date, n) -> {
			JsonObject day = new JsonObject();
			day.addProperty("date", date);
			day.addProperty("wrong_answers", n[0]);
			day.addProperty("total_answers", n[1]);
			daily.add(day);
		});
		summary.add("daily_errors_perc", daily);
		JsonArray topics = new JsonArray(), newest = new JsonArray();
		for (JsonElement e : bank().getAsJsonArray("chapters")) {
			JsonObject chapter = e.getAsJsonObject(), topic = new JsonObject();
			int[] n = count(chapter.get("id").getAsInt(), answers);
			for (String field : new String[] {"chapter_number", "title", "image"}) topic.add(field, chapter.get(field));
			topic.addProperty("correct_answers", n[1]);
			topic.addProperty("wrong_answers", n[2]);
			topic.addProperty("total_questions", n[0]);
			topic.addProperty("errors_perc", n[1] + n[2] == 0 ? 0 : n[2] * 100 / (n[1] + n[2]));
			topics.add(topic);
		}
		for (int i = history.size() - 1; i >= 0; i--) newest.add(history.get(i));
		details.add("topics", topics);
		details.add("quizzes", newest);
		stats.add("summary", summary);
		stats.add("details", details);
		return stats;
	}

	/** {questions in the chapter, last answered right, last answered wrong}. */
	private int[] count(int chapter, Map<Integer, Boolean> answers) throws IOException {
		int[] n = new int[3];
		for (JsonElement e : bank().getAsJsonArray("questions")) {
			JsonObject q = e.getAsJsonObject();
			if (q.get("chapter_id").getAsInt() != chapter) continue;
			n[0]++;
			Boolean right = answers.get(q.get("id").getAsInt());
			if (right != null) n[right ? 1 : 2]++;
		}
		return n;
	}

	private Score score(JsonObject quiz) throws IOException {
		JsonObject given = quiz.has("answers") ? quiz.getAsJsonObject("answers") : new JsonObject();
		int right = 0;
		for (Map.Entry<String, JsonElement> a : given.entrySet()) if (right(Integer.parseInt(a.getKey()), a.getValue().getAsBoolean())) right++;
		return new Score(quiz.getAsJsonArray("questions").size(), given.size(), right, quiz.get("max_errors").getAsInt());
	}

	private List<JsonObject> saved(JsonObject user) {
		return quizzes.values().stream().filter(q -> q.get("uid").equals(user.get("uid")) && q.has("answers")).toList();
	}

	/** QuestionFullData: text, image, correct answer, comment and the chapter's paragraph. */
	private JsonObject full(JsonObject q) throws IOException {
		JsonObject out = new JsonObject();
		for (String field : new String[] {"text", "image", "correct_answer", "comment"}) out.add(field, q.get(field));
		out.add("paragraph", QuizApi.find(bank().get("chapters"), q.get("chapter_id").getAsInt()).get("paragraph"));
		return out;
	}

	private boolean right(int question, boolean answer) throws IOException {
		return question(question).get("correct_answer").getAsBoolean() == answer;
	}

	private JsonObject question(int id) throws IOException {
		JsonObject q = QuizApi.find(bank().get("questions"), id);
		if (q == null) throw new StubServer.ApiError(404, -5, "Domanda non trovata");
		return q;
	}

	/** The user's quiz; −802 when there is none with this id. */
	private JsonObject quiz(JsonObject user, String id) {
		JsonObject quiz = quizzes.get(Long.parseLong(id));
		if (quiz == null || !quiz.get("uid").equals(user.get("uid"))) throw new StubServer.ApiError(404, -802, "Quiz non trovato");
		return quiz;
	}

	private JsonObject bank() throws IOException {
		return s.data("ministerial.json").getAsJsonObject();
	}

	private static long uid(JsonObject user) {
		return user.get("uid").getAsLong();
	}
}
