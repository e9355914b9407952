package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Program legacy's theory: GET v2/argument?f=getVideoForArgument&id=&lt;Theory.id&gt;,
 * the YouTube ids of an argument's videos, comma-separated (data/legacy-videos.json), null when it has none.
 */
final class LegacyLearnApi {
	LegacyLearnApi(StubServer server) {
		server.route("GET", "/api/v2/argument", c -> LegacyApi.envelope(() -> {
			Map<String, String> q = LegacyApi.query(c);
			String id = q.get("id");
			if (!"getVideoForArgument".equals(q.get("f")) || id == null) throw new LegacyApi.Failure(400, "Operazione non prevista");
			JsonElement videos = server.data("legacy-videos.json").getAsJsonObject().get(id);
			JsonObject data = new JsonObject();
			data.addProperty("youtubeId", videos == null ? null : videos.getAsString());
			data.addProperty("result", "success");
			JsonObject body = new JsonObject();
			body.add("data", data);
			return body;
		}));
	}
}
