package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Program app's home: app-support/home computed from the user's progress
 * (QuizApi) and the active contest (data/contest.json), rewards/redeem (the daily goal here, the
 * shop's rewards by StoreApi), users/update, the kW refill and schools/search by distance over
 * data/schools.json.
 */
final class HomeApi {
	private static final DateTimeFormatter LESSON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+02:00'");

	HomeApi(StubServer s, QuizApi quizzes, StoreApi store) {
		s.route("GET", "/v5/app-support/home", c -> {
			QuizApi.Progress p = quizzes.of(c);
			JsonObject user = p.user, home = new JsonObject(), ranking = new JsonObject(), stats = new JsonObject();
			home.add("contest", contest(s.data("contest.json").getAsJsonObject()));
			home.add("daily_goal", quizzes.dailyGoal(p));
			List<QuizApi.Progress> all = new ArrayList<>(quizzes.progress.values());
			ranking.addProperty("today", p.kmToday() == 0 ? null : (Integer) rank(all, p, false));
			ranking.addProperty("all_time", user.get("current_km_amount").getAsInt() == 0 ? null : (Integer) rank(all, p, true));
			home.add("leaderboards_ranking", ranking);
			// preparation: questions known (last answer right) over all; errors: wrong answers over all answers
			long known = p.answers.values().stream().filter(b -> b).count();
			long wrong = p.allAnswers.stream().filter(b -> !b).count();
			stats.addProperty("level_of_preparation", known * 100 / s.data("questions.json").getAsJsonArray().size());
			stats.addProperty("average_errors", p.allAnswers.isEmpty() ? 0 : wrong * 100 / p.allAnswers.size());
			home.add("stats", stats);
			home.add("school", school(s, user));
			home.addProperty("is_trial_period_available",
				!user.get("pro").getAsBoolean() && "NONE".equals(user.get("subscription_type").getAsString()));
			return home;
		});
		s.route("POST", "/v5/rewards/redeem", c -> {
			QuizApi.Progress p = quizzes.of(c);
			String name = QuizApi.form(c).get("reward_name");
			if (!"daily-goal".equals(name)) return s.store.redeem(p.user, name); // the shop's free rewards (StoreApi)
			if (!quizzes.dailyGoal(p).get("can_be_achieved").getAsBoolean()) {
				throw new StubServer.ApiError(400, -5, "Obiettivo giornaliero non raggiunto o premio già riscattato");
			}
			p.redeemed.add(LocalDate.now());
			int coins = s.data("home.json").getAsJsonObject().get("daily_goal_coins").getAsInt();
			return coins(p.user, coins);
		});
		s.route("PUT", "/v5/users/update", c -> {
			JsonObject user = s.accounts.user(c), body = c.json();
			for (String field : new String[] {"name", "surname", "dyslexia_font_enabled"}) {
				if (body.has(field) && !body.get(field).isJsonNull()) user.add(field, body.get(field));
			}
			ProfileApi.course(s, user, body.get("course")); // a new course, if one is chosen
			return user;
		});
		s.route("PUT", "/v5/vehicle/kw/(increase|decrease)", c -> {
			JsonObject user = s.accounts.user(c), vehicle = user.getAsJsonObject("vehicle");
			int quantity = Integer.parseInt(QuizApi.form(c).getOrDefault("quantity", "0"));
			int liters = vehicle.get("available_liters").getAsInt(), coins = user.get("current_coins_amount").getAsInt();
			if (c.path.group(1).equals("decrease")) {
				vehicle.addProperty("available_liters", Math.max(0, liters - quantity));
				return user;
			}
			// 1 QuizCoin per kW, up to the tank's capacity
			quantity = Math.min(quantity, vehicle.get("tank_capacity").getAsInt() - liters);
			if (quantity > coins) throw new StubServer.ApiError(400, -615, "QuizCoin insufficienti");
			vehicle.addProperty("available_liters", liters + quantity);
			user.addProperty("current_coins_amount", coins - quantity);
			return user;
		});
		s.route("GET", "/v5/schools/search", c -> {
			s.accounts.user(c);
			Map<String, String> q = QuizApi.query(c);
			double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng"));
			int offset = Integer.parseInt(q.get("offset")), limit = Integer.parseInt(q.get("limit"));
			List<JsonObject> near = new ArrayList<>();
			for (JsonElement e : s.data("schools.json").getAsJsonArray()) {
				JsonObject school = e.getAsJsonObject(), at = school.getAsJsonObject("coordinates");
				double meters = meters(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
				if (meters > Integer.parseInt(q.get("distance"))) continue;
				JsonObject found = new JsonObject();
				for (String field : new String[] {"id", "name", "address", "motto", "priority", "logo", "coordinates"}) {
					found.add(field, school.get(field));
				}
				found.addProperty("distance", Math.round(meters / 1000));
				near.add(found);
			}
			near.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
			JsonArray page = new JsonArray();
			near.stream().skip(offset).limit(limit).forEach(page::add);
			return page;
		});
	}

	/** 1 + the users ahead by km (today's or all-time). */
	private static int rank(List<QuizApi.Progress> all, QuizApi.Progress p, boolean allTime) {
		int mine = allTime ? p.user.get("current_km_amount").getAsInt() : p.kmToday(), ahead = 0;
		for (QuizApi.Progress other : all) {
			if ((allTime ? other.user.get("current_km_amount").getAsInt() : other.kmToday()) > mine) ahead++;
		}
		return ahead + 1;
	}

	/** The user's school from data/schools.json, with its next theory and practice lesson; null without one. */
	private static JsonObject school(StubServer s, JsonObject user) throws java.io.IOException {
		if (!user.has("school_id") || user.get("school_id").isJsonNull()) return null;
		JsonObject data = QuizApi.find(s.data("schools.json"), user.get("school_id").getAsInt());
		if (data == null) return null;
		JsonObject school = new JsonObject();
		school.add("id", data.get("id"));
		school.add("name", data.get("name"));
		school.add("logo", data.get("logo"));
		school.add("latest_unread_ticket", null);
		for (String kind : new String[] {"theory", "practice"}) {
			JsonObject lesson = data.getAsJsonObject("lessons").getAsJsonObject(kind);
			LocalDateTime next = LocalDate.now().atTime(LocalTime.parse(lesson.get("at").getAsString()));
			while (next.getDayOfWeek() != DayOfWeek.valueOf(lesson.get("day").getAsString()) || next.isBefore(LocalDateTime.now())) {
				next = next.plusDays(1);
			}
			school.addProperty("next_" + kind + "_lesson_at", next.format(LESSON));
		}
		return school;
	}

	/** The home card of the contest of data/contest.json (ContestApi) while it is active, else null. */
	private static JsonObject contest(JsonObject contest) {
		if (!ContestApi.open(contest)) return null;
		JsonObject content = contest.getAsJsonObject("content"), launcher = new JsonObject(), card = new JsonObject();
		launcher.add("image", content.get("image"));
		launcher.add("title", content.get("title"));
		launcher.add("subtitle", content.get("description_signup"));
		card.add("id", contest.get("id"));
		card.add("launcher", launcher);
		return card;
	}

	/** {reward_earned: {added_coins_amount, new_total_coins_amount}} after adding the coins to the user. */
	private static JsonObject coins(JsonObject user, int added) {
		int total = user.get("current_coins_amount").getAsInt() + added;
		user.addProperty("current_coins_amount", total);
		JsonObject earned = new JsonObject(), reward = new JsonObject();
		earned.addProperty("added_coins_amount", added);
		earned.addProperty("new_total_coins_amount", total);
		reward.add("reward_earned", earned);
		return reward;
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
			+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
