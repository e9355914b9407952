package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Local replacement of both programs' backends, on 127.0.0.1. Every answer is JSON; every error is
 * a non-2xx status with {"error_code": int, "error_message": text}.
 * Requests are handled one at a time on the server's thread, so the in-memory state needs no locks.
 */
public final class StubServer {
	private static final String HOST = "127.0.0.1";
	private static final Gson GSON = new GsonBuilder().serializeNulls().create();

	/** Answers one call with an object written as JSON, or throws {@link ApiError}. */
	interface Handler {
		Object handle(Call call) throws Exception;
	}

	/** An error answer of the contract: HTTP status, error_code and error_message. */
	static final class ApiError extends RuntimeException {
		final int status;
		final int code;

		ApiError(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/** One request: the exchange (headers, body) and the groups of the matched path. */
	static final class Call {
		final HttpExchange exchange;
		final Matcher path;

		Call(HttpExchange exchange, Matcher path) {
			this.exchange = exchange;
			this.path = path;
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** The request body as a JSON object. */
		JsonObject json() throws IOException {
			try (Reader reader = new InputStreamReader(exchange.getRequestBody(), UTF_8)) {
				return JsonParser.parseReader(reader).getAsJsonObject();
			}
		}
	}

	private record Route(String method, Pattern path, Handler handler) {
	}

	private final List<Route> routes = new ArrayList<>();
	private final Path dataDir;
	private final HttpServer server;
	/** In-memory state: the sample data files as loaded, changed in place by the handlers. */
	private final Map<String, JsonElement> data = new HashMap<>();
	/** The users of program app, found by their token. */
	final Accounts accounts = new Accounts(this);
	/** Program app's shop, trial and free rewards; HomeApi's rewards/redeem hands it the shop's rewards. */
	final StoreApi store = new StoreApi(this);
	/** Also hands out the school area's teacher quizzes (SchoolsApi), saved and scored as its own. */
	MinisterialApi ministerial;

	private StubServer(int port, Path dataDir) throws IOException {
		this.dataDir = dataDir;
		// program app, API v5; headers clientType, QP-App-Version and
		// QP-Device-System-Name come with every call and need no check.
		route("GET", "/v5/app-support/app-settings", c -> data("app-settings.json"));
		route("GET", "/v5/courses", c -> data("courses.json"));
		route("POST", "/v5/users/register-guest", c -> accounts.create(0, c.json()));
		route("GET", "/v5/users/data", accounts::user);
		new AuthApi(this); // program app: sign-up, log-in, password recovery, privacy consents
		QuizApi quick = new QuizApi(this);
		new HomeApi(this, quick, store); // program app: home, daily goal, quick quizzes, schools nearby
		ministerial = new MinisterialApi(this, quick); // program app: ministerial, topic and error quizzes, stats, explanations, tickets
		new GarageApi(this); // program app: garage, vehicles
		new TheoryApi(this, new RankingApi(this)); // program app: theory, chapter unlock, leaderboards
		new SchoolsApi(this); // program app: find and connect to a driving school, the school area, messages, tickets
		new ContestApi(this); // program app: contest
		new BillsApi(this); // program app: bills, checkout page, receipts
		new ProfileApi(this); // program app: delete account, push token, problem report, course change
		LegacyHomeApi legacyHome = new LegacyHomeApi(this, new LegacyApi(this)); // program legacy, API v2 and its question database; home feed's chart and vehicles
		new LegacyLearnApi(this); // program legacy: videos of the theory arguments
		new LegacyShopApi(this, legacyHome); // program legacy: vehicle details, rankings, store, purchases, challenges

		server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		server.createContext("/", this::dispatch);
		server.start();
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port) with the shipped sample data. */
	public static StubServer start(int port) {
		return start(port, null);
	}

	/** As {@link #start(int)}, but files in dataDir (if not null) override the shipped ones of the same name. */
	public static StubServer start(int port, Path dataDir) {
		try {
			return new StubServer(port, dataDir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://" + HOST + ":" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** args[0] = port (default 8765), args[1] = optional data directory. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		StubServer stub = start(port, args.length > 1 ? Path.of(args[1]) : null);
		System.out.println("Stub server: " + stub.baseUrl());
	}

	void route(String method, String pathRegex, Handler handler) {
		routes.add(new Route(method, Pattern.compile(pathRegex), handler));
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		int status = 200;
		Object answer;
		try {
			answer = answer(exchange);
		} catch (ApiError e) {
			status = e.status;
			answer = error(e.code, e.getMessage());
		} catch (Exception e) {
			status = 500;
			answer = error(-1, "Errore interno del server");
		}
		// a byte[] answer is a file, sent as it is
		byte[] bytes = answer instanceof byte[] file ? file : GSON.toJson(answer).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		for (Route route : routes) {
			Matcher m = route.path.matcher(path);
			if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
				return route.handler.handle(new Call(exchange, m));
			}
		}
		throw new ApiError(404, -5, "Risorsa non trovata");
	}

	private static JsonObject error(int code, String message) {
		JsonObject body = new JsonObject();
		body.addProperty("error_code", code);
		body.addProperty("error_message", message);
		return body;
	}

	/** The named data file: from dataDir if it has one, else the shipped data/ resource. */
	JsonElement data(String name) throws IOException {
		JsonElement loaded = data.get(name);
		if (loaded == null) {
			try (Reader reader = open(name)) {
				loaded = JsonParser.parseReader(reader);
			}
			data.put(name, loaded);
		}
		return loaded;
	}

	private Reader open(String name) throws IOException {
		if (dataDir != null && Files.exists(dataDir.resolve(name))) {
			return Files.newBufferedReader(dataDir.resolve(name), UTF_8);
		}
		return new InputStreamReader(StubServer.class.getResourceAsStream("/data/" + name), UTF_8);
	}
}
