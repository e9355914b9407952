package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Program app's theory: the chapters and paragraphs of data/theory.json (the same
 * for every course). A chapter is open to a user who is pro, has driven its km_to_unlock km or has
 * paid its coins_to_unlock (theory/chapters/unlock, −615 when the coins are short); a locked one
 * answers −137. A theory quiz saved with paragraph_verified verifies the paragraph (a paragraph
 * without questions is verified by reading it); the save adds km_per_liter km per right answer,
 * counted in today's goal, and −140 once the paragraph is verified.
 */
final class TheoryApi {
	private final StubServer s;
	/** uid → chapters paid for; uid → paragraphs verified */
	private final Map<Long, Set<Integer>> paid = new HashMap<>(), verified = new HashMap<>();

	TheoryApi(StubServer s, RankingApi ranking) {
		this.s = s;
		s.route("GET", "/v5/theory/courses/(\\d+)/chapters", c -> {
			JsonObject user = s.accounts.user(c);
			JsonArray out = new JsonArray();
			for (JsonElement e : s.data("theory.json").getAsJsonArray()) {
				JsonObject chapter = e.getAsJsonObject(), row = copy(chapter, "id", "chapter_number", "description", "thumb_image", "km_to_unlock", "coins_to_unlock");
				JsonArray paragraphs = chapter.getAsJsonArray("paragraphs");
				row.addProperty("total_paragraphs", paragraphs.size());
				row.addProperty("verified_paragraphs", paragraphs.asList().stream().filter(p -> verified(user, p)).count());
				row.addProperty("unlocked", unlocked(user, chapter));
				out.add(row);
			}
			return out;
		});
		s.route("GET", "/v5/theory/courses/(\\d+)/chapters/(\\d+)/paragraphs", c -> {
			JsonObject user = s.accounts.user(c), chapter = open(user, c.path.group(2)), out = new JsonObject();
			JsonArray rows = new JsonArray();
			for (JsonElement p : chapter.getAsJsonArray("paragraphs")) {
				JsonObject row = copy(p.getAsJsonObject(), "id", "title", "image");
				row.addProperty("questions_count", p.getAsJsonObject().getAsJsonArray("questions").size());
				row.addProperty("verified", verified(user, p));
				rows.add(row);
			}
			out.add("chapter", copy(chapter, "description", "cover_image"));
			out.add("paragraphs", rows);
			return out;
		});
		s.route("GET", "/v5/theory/courses/(\\d+)/chapters/(\\d+)/paragraphs/(\\d+)", c -> {
			JsonObject user = s.accounts.user(c), paragraph = paragraph(open(user, c.path.group(2)), c.path.group(3)).deepCopy();
			paragraph.addProperty("verified", verified(user, paragraph));
			return paragraph;
		});
		s.route("POST", "/v5/theory/chapters/unlock", c -> {
			JsonObject user = s.accounts.user(c), chapter = chapter(QuizApi.form(c).get("chapter_id"));
			int coins = user.get("current_coins_amount").getAsInt(), cost = unlocked(user, chapter) ? 0 : chapter.get("coins_to_unlock").getAsInt();
			if (cost > coins) throw new StubServer.ApiError(400, -615, "QuizCoin insufficienti");
			set(paid, user).add(chapter.get("id").getAsInt());
			user.addProperty("current_coins_amount", coins - cost);
			JsonObject out = new JsonObject();
			out.addProperty("spent_coins_amount", cost);
			out.addProperty("new_total_coins_amount", coins - cost);
			return out;
		});
		s.route("PUT", "/v5/quizzes/theory/save", c -> {
			JsonObject user = s.accounts.user(c), body = c.json();
			JsonObject paragraph = paragraph(open(user, body.get("chapter_id").getAsString()), body.get("paragraph_id").getAsString());
			if (verified(user, paragraph)) throw new StubServer.ApiError(409, -140, "Risultato già salvato");
			if (body.get("paragraph_verified").getAsBoolean()) set(verified, user).add(paragraph.get("id").getAsInt());
			int right = body.get("correct_answers_count").getAsInt(), km = right * user.getAsJsonObject("vehicle").get("km_per_liter").getAsInt();
			user.addProperty("current_km_amount", user.get("current_km_amount").getAsInt() + km);
			JsonObject goal = new JsonObject(), result = new JsonObject(), out = new JsonObject();
			int today = ranking.kmToday(user), target = s.data("home.json").getAsJsonObject().get("daily_goal_km").getAsInt();
			goal.addProperty("completed", today);
			goal.addProperty("target", target);
			goal.addProperty("can_be_achieved", today >= target);
			result.addProperty("correct_answers", right);
			result.add("wrong_answers", body.get("wrong_answers_count"));
			result.addProperty("total_questions", paragraph.getAsJsonArray("questions").size());
			out.addProperty("added_km_amount", km);
			out.add("new_total_km_amount", user.get("current_km_amount"));
			out.add("daily_goal", goal);
			out.add("quiz_result", result);
			return out;
		});
	}

	private boolean unlocked(JsonObject user, JsonObject chapter) {
		return user.get("pro").getAsBoolean() || user.get("current_km_amount").getAsInt() >= chapter.get("km_to_unlock").getAsInt()
			|| set(paid, user).contains(chapter.get("id").getAsInt());
	}

	private boolean verified(JsonObject user, JsonElement paragraph) {
		return set(verified, user).contains(paragraph.getAsJsonObject().get("id").getAsInt());
	}

	/** The chapter with this id, if the user may open it (else −137). */
	private JsonObject open(JsonObject user, String id) throws IOException {
		JsonObject chapter = chapter(id);
		if (!unlocked(user, chapter)) throw new StubServer.ApiError(403, -137, "Capitolo bloccato");
		return chapter;
	}

	private JsonObject chapter(String id) throws IOException {
		JsonObject chapter = QuizApi.find(s.data("theory.json"), Integer.parseInt(id));
		if (chapter == null) throw new StubServer.ApiError(404, -5, "Capitolo non trovato");
		return chapter;
	}

	private static JsonObject paragraph(JsonObject chapter, String id) {
		JsonObject paragraph = QuizApi.find(chapter.get("paragraphs"), Integer.parseInt(id));
		if (paragraph == null) throw new StubServer.ApiError(404, -5, "Argomento non trovato");
		return paragraph;
	}

	private static JsonObject copy(JsonObject from, String... fields) {
		JsonObject out = new JsonObject();
		for (String field : fields) out.add(field, from.get(field));
		return out;
	}

	private static Set<Integer> set(Map<Long, Set<Integer>> sets, JsonObject user) {
		return sets.computeIfAbsent(user.get("uid").getAsLong(), uid -> new HashSet<>());
	}
}
