package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Program app's garage: the user's vehicles and those of data/vehicles.json still to
 * buy, equip one, buy one with coins in a colour. The equipped vehicle is the user's "vehicle"
 * object itself, so the kW refill (HomeApi) fills the one shown in the garage.
 */
final class GarageApi {
	/** The colour names of BottomSheetPurchaseVehicle's colours, by the index the app sends. */
	private static final String[] COLORS = {"black", "blue", "green", "grey", "red", "yellow"};
	/** uid → the vehicles the user owns. */
	private final Map<Long, JsonArray> owned = new HashMap<>();

	GarageApi(StubServer s) {
		s.route("GET", "/v5/app-support/garage", c -> {
			JsonObject user = s.accounts.user(c), garage = new JsonObject();
			JsonArray mine = owned(user), toBuy = new JsonArray();
			for (JsonElement e : s.data("vehicles.json").getAsJsonArray()) {
				if (QuizApi.find(mine, e.getAsJsonObject().get("id").getAsInt()) == null) toBuy.add(vehicle(e.getAsJsonObject(), 0));
			}
			garage.add("owned_vehicles", mine);
			garage.add("purchasable_vehicles", toBuy);
			return garage;
		});
		s.route("POST", "/v5/vehicles/(\\d+)/equip", c -> {
			JsonObject user = s.accounts.user(c);
			JsonArray mine = owned(user);
			JsonObject vehicle = QuizApi.find(mine, Integer.parseInt(c.path.group(1)));
			if (vehicle == null) throw new StubServer.ApiError(400, -5, "Veicolo non trovato");
			for (JsonElement e : mine) e.getAsJsonObject().addProperty("in_use", e == vehicle);
			user.add("vehicle", vehicle);
			return mine;
		});
		s.route("POST", "/v5/vehicles/(\\d+)/purchase", c -> {
			JsonObject user = s.accounts.user(c);
			int id = Integer.parseInt(c.path.group(1)), color = c.json().get("color").getAsInt();
			JsonArray mine = owned(user);
			JsonObject data = QuizApi.find(s.data("vehicles.json"), id);
			if (data == null || QuizApi.find(mine, id) != null || color < 0 || color >= COLORS.length) {
				throw new StubServer.ApiError(400, -5, "Veicolo non disponibile");
			}
			int coins = user.get("current_coins_amount").getAsInt(), price = data.get("coins_to_purchase").getAsInt();
			if (coins < price) throw new StubServer.ApiError(400, -615, "QuizCoin insufficienti");
			user.addProperty("current_coins_amount", coins - price);
			JsonObject bought = vehicle(data, color);
			bought.addProperty("in_use", false);
			mine.add(bought);
			return mine;
		});
	}

	/** The user's vehicles; at first only the one the account came with, in use. */
	private JsonArray owned(JsonObject user) {
		return owned.computeIfAbsent(user.get("uid").getAsLong(), k -> {
			JsonArray first = new JsonArray();
			JsonObject vehicle = user.getAsJsonObject("vehicle");
			vehicle.addProperty("in_use", true);
			first.add(vehicle);
			return first;
		});
	}

	/** A vehicle of data/vehicles.json in a colour, with a full tank. */
	private static JsonObject vehicle(JsonObject data, int color) {
		JsonObject v = data.deepCopy();
		String base = v.get("image_base_url").isJsonNull() ? "" : v.get("image_base_url").getAsString();
		v.addProperty("color_id", String.valueOf(color));
		v.addProperty("image", base + "/" + v.get("image_base_name").getAsString() + "_" + COLORS[color] + ".png");
		v.add("image_url", v.get("image"));
		v.add("available_liters", v.get("tank_capacity"));
		return v;
	}
}
