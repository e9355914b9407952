package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program app's accounts: e-mail sign-up and log-in (SHA-512 of the
 * password), Google and Facebook identities, the merge of a guest, password recovery and the privacy
 * consents. Google's ID token is a JWT whose "sub" claim is the identity; Facebook's access token
 * string is the identity (this is the stand-in for both sign-in services). data/accounts.json holds
 * the accounts that exist before the server starts; data/privacy-items.json the consent texts.
 */
final class AuthApi {
	private static final String GOOGLE = "Google", FACEBOOK = "Facebook";
	private final StubServer s;
	private final Map<String, JsonObject> byEmail = new HashMap<>();
	/** e-mail → lowercase hex SHA-512 of the password */
	private final Map<String, String> passwords = new HashMap<>();
	/** "Google:<sub>" or "Facebook:<token>" → user */
	private final Map<String, JsonObject> bySocial = new HashMap<>();
	/** uid → consent id → allowed */
	private final Map<Long, Map<Integer, Boolean>> consents = new HashMap<>();

	AuthApi(StubServer s) throws IOException {
		this.s = s;
		for (JsonElement e : s.data("accounts.json").getAsJsonArray()) {
			JsonObject a = e.getAsJsonObject();
			JsonObject user = s.accounts.create(1, a);
			for (String field : new String[] {"name", "surname", "email", "current_coins_amount", "current_km_amount"}) {
				user.add(field, a.get(field));
			}
			byEmail.put(a.get("email").getAsString(), user);
			if (a.has("password_sha512")) passwords.put(a.get("email").getAsString(), a.get("password_sha512").getAsString());
			if (a.has("facebook_token")) bySocial.put(FACEBOOK + ":" + a.get("facebook_token").getAsString(), user);
		}
		s.route("POST", "/v5/users/signup", c -> {
			JsonObject body = c.json();
			String email = body.get("email").getAsString();
			if (byEmail.containsKey(email)) throw new StubServer.ApiError(409, -421, "Email già in uso");
			JsonObject user = register(body, body.get("fullname").getAsString(), email);
			passwords.put(email, body.get("password_sha512").getAsString().toLowerCase());
			return user;
		});
		s.route("POST", "/v5/users/login", c -> {
			Map<String, String> form = QuizApi.form(c);
			String hash = passwords.get(form.get("email"));
			if (hash == null || !hash.equalsIgnoreCase(form.get("password_sha512"))) {
				throw new StubServer.ApiError(401, -420, "Credenziali non valide");
			}
			return merge(byEmail.get(form.get("email")), form.get("merge_token"));
		});
		s.route("POST", "/v5/users/login-google", c -> social(GOOGLE + ":" + claims(QuizApi.form(c).get("token")).get("sub").getAsString(), null));
		s.route("POST", "/v5/users/login-facebook", c -> {
			Map<String, String> form = QuizApi.form(c);
			return social(FACEBOOK + ":" + form.get("token"), form.get("merge_token"));
		});
		s.route("POST", "/v5/users/signup-google", c -> {
			JsonObject body = c.json(), claims = claims(body.get("token").getAsString());
			String email = claims.get("email").getAsString(), identity = GOOGLE + ":" + claims.get("sub").getAsString();
			if (byEmail.containsKey(email) || bySocial.containsKey(identity)) {
				throw new StubServer.ApiError(409, -421, "Email già in uso");
			}
			JsonObject user = register(body, claims.get("name").getAsString(), email);
			bySocial.put(identity, user);
			return user;
		});
		s.route("POST", "/v5/users/reset-password", c -> {
			JsonObject user = byEmail.get(QuizApi.form(c).get("email"));
			if (user == null) throw new StubServer.ApiError(404, -5, "Utente non trovato");
			JsonArray socials = new JsonArray();
			bySocial.forEach((identity, u) -> {
				if (u == user) socials.add(identity.substring(0, identity.indexOf(':')));
			});
			JsonObject answer = new JsonObject();
			answer.addProperty("user_registered_via_social", !socials.isEmpty());
			answer.add("socials", socials);
			return answer;
		});
		s.route("GET", "/v5/extras/privacy-settings/check", c -> {
			Map<Integer, Boolean> mine = consents(s.accounts.user(c));
			boolean needToSet = false;
			for (JsonElement e : items()) {
				JsonObject item = e.getAsJsonObject();
				if (item.get("type").getAsInt() != 0 && !mine.containsKey(id(item))) needToSet = true;
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("needToSet", needToSet);
			return answer;
		});
		s.route("GET", "/v5/privacy/items", c -> {
			Map<Integer, Boolean> mine = consents(s.accounts.user(c));
			JsonArray out = items().deepCopy();
			for (JsonElement e : out) {
				e.getAsJsonObject().getAsJsonObject("node").addProperty("allowed", mine.get(id(e.getAsJsonObject())));
			}
			return out;
		});
		s.route("PUT", "/v5/users/privacy", c -> {
			Map<Integer, Boolean> mine = consents(s.accounts.user(c));
			try (Reader reader = new InputStreamReader(c.exchange.getRequestBody(), UTF_8)) {
				for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
					JsonObject choice = e.getAsJsonObject();
					mine.put(choice.get("id").getAsInt(), choice.get("allowed").getAsBoolean());
				}
			}
			return new JsonObject();
		});
	}

	/** A registered user (type 1) from a sign-up body: the guest of merge_token upgraded in place, so it
	 *  keeps its progress, or a new user on the body's course. */
	private JsonObject register(JsonObject body, String fullName, String email) throws IOException {
		JsonElement mergeToken = body.get("merge_token");
		JsonObject user = mergeToken == null || mergeToken.isJsonNull() ? null : s.accounts.withToken(mergeToken.getAsString());
		if (user == null || user.get("type").getAsInt() != 0) user = s.accounts.create(1, body);
		String[] names = fullName.trim().split("\\s+", 2);
		user.addProperty("type", 1);
		user.addProperty("name", names[0]);
		user.addProperty("surname", names.length > 1 ? names[1] : null);
		user.addProperty("email", email);
		byEmail.put(email, user);
		return user;
	}

	/** The user of a social identity, or −121 when none has signed up with it. */
	private JsonObject social(String identity, String mergeToken) {
		JsonObject user = bySocial.get(identity);
		if (user == null) throw new StubServer.ApiError(404, -121, "Account non registrato");
		return merge(user, mergeToken);
	}

	/** Logging in from a guest session moves the guest's coins and km into the account. */
	private JsonObject merge(JsonObject user, String mergeToken) {
		JsonObject guest = s.accounts.withToken(mergeToken);
		if (guest != null && guest != user && guest.get("type").getAsInt() == 0) {
			for (String field : new String[] {"current_coins_amount", "current_km_amount"}) {
				user.addProperty(field, user.get(field).getAsInt() + guest.get(field).getAsInt());
				guest.addProperty(field, 0);
			}
		}
		return user;
	}

	/** The claims of a JWT (its signature is not checked: the token stands for the Google account). */
	private static JsonObject claims(String jwt) {
		String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
		try {
			return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new StubServer.ApiError(401, -420, "Token non valido");
		}
	}

	private JsonArray items() throws IOException {
		return s.data("privacy-items.json").getAsJsonArray();
	}

	private static int id(JsonObject item) {
		return item.getAsJsonObject("node").get("id").getAsInt();
	}

	private Map<Integer, Boolean> consents(JsonObject user) {
		return consents.computeIfAbsent(user.get("uid").getAsLong(), uid -> new HashMap<>());
	}
}
