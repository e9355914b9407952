package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Program legacy's home feed: the chart card (GET v2/chart?f=getChartHome) and the
 * vehicle catalogue (GET v2/vehicle?f=getList), in LegacyApi's envelope. Other operations of these
 * two paths are answered by moreCharts and moreVehicles.
 */
final class LegacyHomeApi {
	private static final int CHART_SIZE = 10;

	private final StubServer server;
	final LegacyApi legacy;

	/** Another operation of one of these paths: the call and its query. */
	interface More {
		JsonObject get(StubServer.Call call, Map<String, String> query) throws Exception;
	}

	/** The other operations of v2/chart and v2/vehicle (LegacyShopApi sets them). */
	More moreCharts = (c, q) -> {
		throw new LegacyApi.Failure(400, "Operazione non prevista");
	}, moreVehicles = moreCharts;

	LegacyHomeApi(StubServer server, LegacyApi legacy) {
		this.server = server;
		this.legacy = legacy;
		server.route("GET", "/api/v2/chart", c -> LegacyApi.envelope(() -> {
			Map<String, String> q = LegacyApi.query(c);
			if (!"getChartHome".equals(q.get("f"))) return moreCharts.get(c, q);
			return chartHome(c, q.get("type"));
		}));
		server.route("GET", "/api/v2/vehicle", c -> LegacyApi.envelope(() -> {
			if (!"getList".equals(LegacyApi.query(c).get("f"))) return moreVehicles.get(c, LegacyApi.query(c));
			JsonObject body = new JsonObject();
			body.add("data", server.data("legacy-vehicles.json"));
			return body;
		}));
	}

	/** One ranked player: the account and its kilometres in the chart's period. */
	record Ranked(JsonObject account, long km) {
	}

	/**
	 * The chart of a home card: the first players by kilometres and the caller's own row (null for a
	 * guest, whom the server does not know). Types: top = all time, today = since midnight,
	 * sports = the last 7 days, wheels = players who drive more than the starting vehicle,
	 * special = Pro players.
	 */
	private JsonObject chartHome(StubServer.Call call, String type) throws Exception {
		long since = switch (String.valueOf(type)) {
			case "today" -> LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			case "sports" -> System.currentTimeMillis() / 1000 - 7 * 24 * 3600;
			default -> 0;
		};
		List<Ranked> ranked = new ArrayList<>();
		for (JsonElement e : server.data("legacy-users.json").getAsJsonArray()) {
			JsonObject account = e.getAsJsonObject();
			JsonObject vehicle = legacy.vehicle(account);
			if ("wheels".equals(type) && (vehicle == null || "1".equals(vehicle.get("id").getAsString()))) continue;
			if ("special".equals(type) && account.getAsJsonObject("user").get("isPro").getAsInt() != 1) continue;
			long km = 0;
			for (LegacyApi.Row row : legacy.state(account).get("kilometers").values()) {
				if (row.body().get("date").getAsLong() >= since) km += row.body().get("amount").getAsLong();
			}
			ranked.add(new Ranked(account, km));
		}
		ranked.sort(Comparator.comparingLong(Ranked::km).reversed());
		JsonObject caller = null;
		try {
			caller = legacy.user(call);
		} catch (LegacyApi.Failure guest) {
			// no token or an unknown one: a guest, with no row of its own
		}
		JsonArray people = new JsonArray();
		JsonObject user = null;
		for (int i = 0; i < ranked.size(); i++) {
			JsonObject person = person(ranked.get(i), i + 1);
			if (i < CHART_SIZE) people.add(person);
			if (ranked.get(i).account == caller) user = person;
		}
		JsonObject chart = new JsonObject();
		chart.addProperty("name", type);
		chart.add("people", people);
		chart.add("user", user);
		JsonObject data = LegacyApi.result("success", null, null);
		data.add("chart", chart);
		JsonObject body = new JsonObject();
		body.add("data", data);
		return body;
	}

	/** HttpChartPerson of a ranked player. */
	JsonObject person(Ranked ranked, int position) {
		JsonObject user = ranked.account.getAsJsonObject("user");
		JsonObject vehicle = legacy.vehicle(ranked.account);
		JsonObject person = new JsonObject();
		person.add("uid", user.get("uid"));
		person.add("fbid", user.get("fbid"));
		person.addProperty("name", user.get("name").getAsString() + " " + user.get("surname").getAsString());
		person.addProperty("km", ranked.km);
		person.add("image_url", null);
		person.addProperty("position", position);
		person.addProperty("vicon", vehicle == null ? "Bicycle" : vehicle.get("icon").getAsString());
		person.addProperty("vcolor", vehicle == null ? 0 : vehicle.get("color").getAsInt());
		person.add("isPro", user.get("isPro"));
		person.add("gender", user.get("gender"));
		return person;
	}
}
