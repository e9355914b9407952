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
 * Program app's shop: app-support/store from data/store.json with each user's free
 * rewards (once, or again after every_secs), the rules of those rewards for rewards/redeem (HomeApi
 * hands over every reward name but daily-goal), store/verify-purchase of a known product, and the
 * Pro trial's availability.
 */
final class StoreApi {
	private final StubServer s;
	/** uid → reward name → when it was last redeemed (epoch seconds). */
	private final Map<Long, Map<String, Long>> redeemed = new HashMap<>();
	/** The transaction ids already verified. */
	private final Set<String> transactions = new HashSet<>();

	StoreApi(StubServer s) {
		this.s = s;
		s.route("GET", "/v5/app-support/store", c -> store(s.accounts.user(c)));
		s.route("POST", "/v5/store/verify-purchase", c -> verify(s.accounts.user(c), c.json()));
		s.route("GET", "/v5/users/pro-trial/availability", c -> {
			JsonObject user = s.accounts.user(c), answer = new JsonObject();
			// subscription_type 0 (or NONE, as data/new-user.json has it): never subscribed nor on trial
			String type = user.get("subscription_type").getAsString();
			answer.addProperty("pro_trial_available", !user.get("pro").getAsBoolean() && (type.equals("0") || type.equals("NONE")));
			return answer;
		});
	}

	private JsonObject store(JsonObject user) throws IOException {
		JsonObject blocks = s.data("store.json").getAsJsonObject().deepCopy(), answer = new JsonObject();
		JsonArray actions = new JsonArray();
		for (JsonElement e : blocks.getAsJsonObject("actions").getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("reward")) {
				long left = secondsLeft(user, item);
				if (left < 0) continue; // a one-time reward already taken
				item.getAsJsonObject("action").getAsJsonObject("data").addProperty("availability_secs_left", left);
			}
			for (String hidden : new String[] {"reward", "coins", "every_secs"}) item.remove(hidden);
			actions.add(item);
		}
		blocks.getAsJsonObject("actions").add("items", actions);
		for (JsonElement e : blocks.getAsJsonObject("purchase").getAsJsonArray("items")) e.getAsJsonObject().remove("coins");
		answer.add("blocks", blocks);
		return answer;
	}

	/** Seconds until the reward can be taken again: 0 now, -1 never (taken once and not repeatable). */
	private long secondsLeft(JsonObject user, JsonObject item) {
		Long at = redeemed.getOrDefault(user.get("uid").getAsLong(), Map.of()).get(item.get("reward").getAsString());
		if (at == null) return 0;
		if (!item.has("every_secs")) return -1;
		return Math.max(0, at + item.get("every_secs").getAsLong() - System.currentTimeMillis() / 1000);
	}

	/** rewards/redeem for the shop's free rewards: the item's coins, if the reward is available now. */
	JsonObject redeem(JsonObject user, String name) throws IOException {
		for (JsonElement e : s.data("store.json").getAsJsonObject().getAsJsonObject("actions").getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (!item.has("reward") || !item.get("reward").getAsString().equals(name)) continue;
			if (secondsLeft(user, item) != 0) throw new StubServer.ApiError(400, -5, "Premio già riscattato");
			redeemed.computeIfAbsent(user.get("uid").getAsLong(), k -> new HashMap<>()).put(name, System.currentTimeMillis() / 1000);
			int added = item.get("coins").getAsInt(), total = user.get("current_coins_amount").getAsInt() + added;
			user.addProperty("current_coins_amount", total);
			JsonObject earned = new JsonObject(), reward = new JsonObject();
			earned.addProperty("added_coins_amount", added);
			earned.addProperty("new_total_coins_amount", total);
			reward.add("reward_earned", earned);
			return reward;
		}
		throw new StubServer.ApiError(400, -5, "Premio non disponibile");
	}

	/** A paid purchase of a product of the store, once per transaction: coins for a pack, Pro for a subscription. */
	private JsonObject verify(JsonObject user, JsonObject body) throws IOException {
		String product = body.get("product_id").getAsString(), transaction = body.get("transaction_id").getAsString();
		if (transaction.isEmpty() || body.get("transaction_receipt").getAsString().isEmpty() || transactions.contains(transaction)) {
			throw new StubServer.ApiError(400, -5, "Acquisto non valido");
		}
		JsonObject blocks = s.data("store.json").getAsJsonObject();
		for (JsonElement e : blocks.getAsJsonObject("purchase").getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (product.equals(item.getAsJsonObject("product_ids").get("play_store").getAsString())) {
				transactions.add(transaction);
				user.addProperty("current_coins_amount", user.get("current_coins_amount").getAsInt() + item.get("coins").getAsInt());
				return user;
			}
		}
		for (JsonElement e : blocks.getAsJsonObject("subscriptions").getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("behaviour_data") && product.equals(item.getAsJsonObject("behaviour_data")
					.getAsJsonObject("product_ids").get("play_store").getAsString())) {
				transactions.add(transaction);
				user.addProperty("pro", true);
				user.addProperty("subscription_type", "2"); // PRO
				return user;
			}
		}
		throw new StubServer.ApiError(400, -5, "Prodotto sconosciuto");
	}
}
