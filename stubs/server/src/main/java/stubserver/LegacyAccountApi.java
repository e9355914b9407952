package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program legacy's accounts: POST v2/user f=emailLogin, emailRegister,
 * passwordRecover, facebookLogin and gianniAdminLogin, none of them with an Authorization header.
 * Accounts are legacy's users (data/legacy-users.json), each with its password (beside "user") as the
 * app sends it (String.hash(salted = true): SHA-512 of the salt and the text). New accounts join that list. A
 * Facebook token names the person Facebook's Graph would answer for it (data/legacy-facebook.json).
 * The admin master password is the server's setting: system property legacy.masterPassword (none: no
 * admin login). A guest's progress merges when the app, having kept it, syncs it to the account.
 */
final class LegacyAccountApi {
	static final Set<String> OPERATIONS = Set.of("emailLogin", "emailRegister", "passwordRecover", "facebookLogin", "gianniAdminLogin");
	/** Error code the app reads as a wrong password (HttpResponseDataError.isErrorWrongPassword). */
	private static final int WRONG_PASSWORD = 1006;

	private final StubServer server;
	private final LegacyApi legacy;

	LegacyAccountApi(StubServer server, LegacyApi legacy) {
		this.server = server;
		this.legacy = legacy;
	}

	/** The app's salted hash of a password. */
	static String hash(String clear) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(("quizpatente" + clear).getBytes(UTF_8)));
	}

	JsonObject user(JsonObject request) throws Exception {
		return switch (request.get("f").getAsString()) {
			case "emailLogin" -> {
				JsonObject account = byField("email", text(request, "email"));
				if (account == null) throw new LegacyApi.Failure(404, "Nessun account con questa e-mail");
				if (!text(request, "password").equals(text(account, "password"))) {
					throw new LegacyApi.Failure(WRONG_PASSWORD, "Password errata");
				}
				yield legacy.login(account);
			}
			case "emailRegister" -> {
				if (byField("email", text(request, "email")) != null) throw new LegacyApi.Failure(409, "Questa e-mail è già registrata");
				JsonObject account = create(request);
				JsonObject user = account.getAsJsonObject("user");
				user.add("name", request.get("name"));
				user.add("email", request.get("email"));
				account.add("password", request.get("password"));
				yield legacy.login(account);
			}
			case "passwordRecover" -> {
				// the recovery mail itself is not sent from here
				if (byField("email", text(request, "email")) == null) throw new LegacyApi.Failure(404, "Nessun account con questa e-mail");
				JsonObject body = new JsonObject();
				body.add("data", LegacyApi.result("success", null, null));
				yield body;
			}
			case "facebookLogin" -> {
				JsonElement person = server.data("legacy-facebook.json").getAsJsonObject().get(text(request, "token"));
				if (person == null) throw new LegacyApi.Failure(401, "Accesso con Facebook non riuscito");
				String fbid = text(person.getAsJsonObject(), "id");
				JsonObject account = byField("fbid", fbid);
				if (account == null) {
					account = create(request);
					JsonObject user = account.getAsJsonObject("user");
					user.addProperty("fbid", fbid);
					user.add("name", person.getAsJsonObject().get("first_name"));
					user.add("email", person.getAsJsonObject().get("email"));
				}
				account.getAsJsonObject("user").add("fbToken", request.get("token"));
				yield legacy.login(account);
			}
			default -> adminLogin(request);
		};
	}

	/** gianniAdminLogin: with the master password, the account of the sessionToken, userid or email sent. */
	private JsonObject adminLogin(JsonObject request) throws Exception {
		String master = System.getProperty("legacy.masterPassword");
		if (master == null || !hash(master).equals(text(request, "masterPassword"))) throw new LegacyApi.Failure(403, "Password principale errata");
		JsonObject account = byField("token", text(request, "sessionToken"));
		if (account == null && request.has("userid")) account = byField("uid", request.get("userid").getAsString());
		if (account == null) account = byField("email", text(request, "email"));
		if (account == null) throw new LegacyApi.Failure(404, "Utente non trovato");
		return legacy.login(account);
	}

	private JsonArray accounts() throws Exception {
		return server.data("legacy-users.json").getAsJsonArray();
	}

	private JsonObject byField(String field, String value) throws Exception {
		if (value == null) return null;
		for (JsonElement e : accounts()) {
			if (value.equalsIgnoreCase(text(e.getAsJsonObject().getAsJsonObject("user"), field))) return e.getAsJsonObject();
		}
		return null;
	}

	/** A new account with the course and language the request carries and the starting 10 coins. */
	private JsonObject create(JsonObject request) throws Exception {
		long uid = 0;
		for (JsonElement e : accounts()) uid = Math.max(uid, e.getAsJsonObject().getAsJsonObject("user").get("uid").getAsLong());
		JsonObject user = new JsonObject();
		user.addProperty("uid", uid + 1);
		user.addProperty("token", "legacy-token-" + UUID.randomUUID());
		for (String field : new String[]{"gender", "fbid", "fbToken", "name", "surname", "email", "birthday", "sid"}) user.add(field, JsonNull.INSTANCE);
		for (String field : new String[]{"language", "course", "courseDetail"}) user.add(field, request.has(field) ? request.get(field) : JsonNull.INSTANCE);
		user.addProperty("isPro", 0);
		JsonObject coin = new JsonObject();
		coin.addProperty("date", System.currentTimeMillis() / 1000);
		coin.addProperty("amount", 10);
		coin.addProperty("action", -1);
		JsonArray coins = new JsonArray();
		coins.add(coin);
		JsonObject account = new JsonObject();
		account.add("user", user);
		account.add("coins", coins);
		accounts().add(account);
		return account;
	}

	private static String text(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
