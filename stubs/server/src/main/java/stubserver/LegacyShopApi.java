package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Program legacy's vehicles, rankings, store and challenges, in
 * LegacyApi's envelope: GET v2/vehicle?f=getVehicleDetail and GET v2/chart?f=getChart (through
 * LegacyHomeApi, which owns those paths), GET v2/store?f=getStore (data/legacy-store.json),
 * POST v2/purchase f=verifyAndroid and GET v2/challenge?f=getChallengeList (data/legacy-challenges.json).
 * Bought vehicles, liters and coins reach the server through LegacyApi's sync.
 */
final class LegacyShopApi {
	private static final int CHART_SIZE = 10;

	private final StubServer server;
	private final LegacyHomeApi home;
	/** Purchase tokens already credited, so a purchase counts once. */
	private final Set<String> tokens = new HashSet<>();

	LegacyShopApi(StubServer server, LegacyHomeApi home) {
		this.server = server;
		this.home = home;
		home.moreCharts = (c, q) -> {
			if (!"getChart".equals(q.get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			return chart(c, q.get("type"));
		};
		home.moreVehicles = (c, q) -> {
			if (!"getVehicleDetail".equals(q.get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			return vehicleDetail(q.get("vid"));
		};
		server.route("GET", "/api/v2/store", c -> LegacyApi.envelope(() -> {
			if (!"getStore".equals(LegacyApi.query(c).get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			JsonObject data = server.data("legacy-store.json").getAsJsonObject().deepCopy();
			data.addProperty("result", "success");
			return wrap(data);
		}));
		server.route("POST", "/api/v2/purchase", c -> LegacyApi.envelope(() -> verifyAndroid(c)));
		server.route("GET", "/api/v2/challenge", c -> LegacyApi.envelope(() -> {
			if (!"getChallengeList".equals(LegacyApi.query(c).get("f"))) throw new LegacyApi.Failure(400, "Operazione non prevista");
			home.legacy.user(c);
			JsonObject data = LegacyApi.result("success", null, null);
			data.add("challenges", server.data("legacy-challenges.json"));
			return wrap(data);
		}));
	}

	private static JsonObject wrap(JsonObject data) {
		JsonObject body = new JsonObject();
		body.add("data", data);
		return body;
	}

	/** HttpGetVehicleDetailsRs: the catalogue's vehicle of that id. */
	private JsonObject vehicleDetail(String vid) throws Exception {
		for (JsonElement e : server.data("legacy-vehicles.json").getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(vid)) {
				JsonObject data = LegacyApi.result("success", null, null);
				data.add("vehicle", e);
				return wrap(data);
			}
		}
		throw new LegacyApi.Failure(404, "Veicolo non trovato");
	}

	/**
	 * HttpRankingRsData: one chart of players by total kilometres. global = every player (a guest
	 * may look); friends = the caller and its friends (data/legacy-friends.json); school = the
	 * players of the caller's school, none when it has no school.
	 */
	private JsonObject chart(StubServer.Call call, String type) throws Exception {
		JsonObject caller = "global".equals(type) ? null : home.legacy.user(call);
		Set<Long> friends = new HashSet<>();
		if ("friends".equals(type)) {
			long uid = caller.getAsJsonObject("user").get("uid").getAsLong();
			friends.add(uid);
			JsonElement list = server.data("legacy-friends.json").getAsJsonObject().get(String.valueOf(uid));
			if (list != null) for (JsonElement f : list.getAsJsonArray()) friends.add(f.getAsLong());
		}
		JsonElement sid = caller == null ? null : caller.getAsJsonObject("user").get("sid");
		List<LegacyHomeApi.Ranked> ranked = new ArrayList<>();
		for (JsonElement e : server.data("legacy-users.json").getAsJsonArray()) {
			JsonObject account = e.getAsJsonObject();
			JsonObject user = account.getAsJsonObject("user");
			if ("friends".equals(type) && !friends.contains(user.get("uid").getAsLong())) continue;
			if ("school".equals(type) && (sid == null || sid.isJsonNull() || !sid.equals(user.get("sid")))) continue;
			long km = 0;
			for (LegacyApi.Row row : home.legacy.state(account).get("kilometers").values()) km += row.body().get("amount").getAsLong();
			ranked.add(new LegacyHomeApi.Ranked(account, km));
		}
		ranked.sort(Comparator.comparingLong(LegacyHomeApi.Ranked::km).reversed());
		JsonArray charts = new JsonArray();
		if (!ranked.isEmpty()) {
			JsonArray people = new JsonArray();
			for (int i = 0; i < Math.min(CHART_SIZE, ranked.size()); i++) people.add(home.person(ranked.get(i), i + 1));
			JsonObject chart = new JsonObject();
			chart.addProperty("name", switch (type) {
				case "friends" -> "I tuoi amici";
				case "school" -> "La tua autoscuola";
				default -> "I primi " + CHART_SIZE;
			});
			chart.add("people", people);
			charts.add(chart);
		}
		JsonObject data = LegacyApi.result("success", null, null);
		data.add("chart", charts);
		return wrap(data);
	}

	/**
	 * POST v2/purchase f=verifyAndroid {productId, purchaseToken, packageName}: a purchase of a
	 * product the store sells, not credited before, is credited: a coins pack answers its
	 * coinsUnlocked (the app adds them), a Pro plan makes the player Pro.
	 */
	private JsonObject verifyAndroid(StubServer.Call call) throws Exception {
		JsonObject account = home.legacy.user(call);
		JsonObject rq = call.json();
		String product = rq.get("productId").getAsString();
		String token = rq.has("purchaseToken") ? rq.get("purchaseToken").getAsString() : "";
		JsonObject item = product(product);
		if (item == null || !"eu.brilavel.quizpatente".equals(rq.get("packageName").getAsString())) {
			throw new LegacyApi.Failure(404, "Prodotto sconosciuto");
		}
		if (token.isEmpty() || !tokens.add(token)) throw new LegacyApi.Failure(409, "Acquisto non valido o già registrato");
		JsonObject data = LegacyApi.result("success", null, null);
		if (item.get("reward_type").getAsInt() == 1) {
			account.getAsJsonObject("user").addProperty("isPro", 1);
			data.add("coinsUnlocked", null);
		} else {
			data.addProperty("coinsUnlocked", item.get("coins").getAsInt());
		}
		data.add("school_code", null);
		return wrap(data);
	}

	/** The store item that sells this sku (its own, or one of its plans), or null. */
	private JsonObject product(String sku) throws Exception {
		Map<String, JsonObject> bySku = new HashMap<>();
		for (Map.Entry<String, JsonElement> section : server.data("legacy-store.json").getAsJsonObject().entrySet()) {
			for (JsonElement e : section.getValue().getAsJsonArray()) {
				JsonObject item = e.getAsJsonObject();
				if (item.has("sku") && !item.get("sku").isJsonNull()) bySku.put(item.get("sku").getAsString(), item);
				if (item.has("chooseAlert") && item.get("chooseAlert").isJsonObject()) {
					for (JsonElement plan : item.getAsJsonObject("chooseAlert").getAsJsonArray("skus")) {
						bySku.put(plan.getAsJsonObject().get("sku").getAsString(), item);
					}
				}
			}
		}
		return bySku.get(sku);
	}
}
