/*
 * Keeps payments in one in-memory map shared by every route, with ids numbered from 5001 upward.
 * Generate-pay and pay each add a pending entry, replace [QP-PAYMENT-ID] in its callbacks with
 * that id, and return the checkout URL. The checkout page's paid or failed link sets the status
 * only while the payment is still pending, so a later click changes nothing. The receipt route
 * answers only the payment's owner and only once it is paid, and builds the PDF from the stored
 * fields at request time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Program app's bills: tariffs, payment types, countries, provinces and cities from
 * data/payments.json; a bill made from the form (generate-pay) or a known bill read from its QR
 * code (verify, pay) becomes a payment whose checkout page is on this server. The page's buttons
 * record the outcome and lead to the app's callback link; a paid payment's receipt is a small PDF.
 */
final class BillsApi {
	private static final String CHECKOUT = "/v5/payments/checkout/";
	private final StubServer s;
	/** By id: owner uid, description, amount, payer, callbacks, status (pending, paid, failed), paid_at. */
	private final Map<Integer, JsonObject> payments = new HashMap<>();
	private int lastId = 5000;

	BillsApi(StubServer s) {
		this.s = s;
		s.route("GET", "/v5/payments/tariff", c -> {
			s.accounts.user(c);
			JsonArray tariffs = new JsonArray();
			for (JsonElement t : data().getAsJsonArray("tariffs")) tariffs.add(pick(t.getAsJsonObject(), "code", "label"));
			return tariffs;
		});
		s.route("GET", "/v5/payments/types/(\\d+)", c -> {
			s.accounts.user(c);
			JsonArray types = new JsonArray();
			for (JsonElement t : tariff(Integer.parseInt(c.path.group(1))).getAsJsonArray("types")) {
				types.add(pick(t.getAsJsonObject(), "code", "label", "details"));
			}
			return types;
		});
		s.route("GET", "/v5/payments/countries", c -> {
			s.accounts.user(c);
			return data().get("countries");
		});
		s.route("GET", "/v5/payments/provinces", c -> {
			s.accounts.user(c);
			JsonArray provinces = new JsonArray();
			for (JsonElement p : data().getAsJsonArray("provinces")) provinces.add(pick(p.getAsJsonObject(), "code", "label"));
			return provinces;
		});
		s.route("GET", "/v5/payments/cities/([^/]+)", c -> {
			s.accounts.user(c);
			for (JsonElement p : data().getAsJsonArray("provinces")) {
				if (p.getAsJsonObject().get("code").getAsString().equals(c.path.group(1))) return p.getAsJsonObject().get("cities");
			}
			throw new StubServer.ApiError(404, -5, "Provincia non trovata");
		});
		s.route("POST", "/v5/payments/tickets/generate-pay", c -> {
			JsonObject user = s.accounts.user(c), body = c.json();
			for (String field : new String[] {"name", "surname", "email", "tax_code", "date_of_birth", "gender", "country_code", "payment_type_code"}) {
				if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isBlank()) {
					throw new StubServer.ApiError(400, -1300, "Dati mancanti: " + field);
				}
			}
			JsonObject type = null;
			for (JsonElement t : tariff(body.get("tariff_code").getAsInt()).getAsJsonArray("types")) {
				if (t.getAsJsonObject().get("code").getAsString().equals(body.get("payment_type_code").getAsString())) type = t.getAsJsonObject();
			}
			if (type == null) throw new StubServer.ApiError(404, -1300, "Tipo di pagamento non trovato");
			return payment(user, type.get("label").getAsString(), type.get("amount").getAsDouble(),
				body.get("name").getAsString() + " " + body.get("surname").getAsString(), body);
		});
		s.route("POST", "/v5/payments/tickets/verify", c -> {
			s.accounts.user(c);
			JsonObject bill = bill(c.json()), answer = pick(bill, "notice_code", "reason", "entity_name", "amount");
			double commission = data().get("commission").getAsDouble();
			answer.addProperty("commission", commission);
			answer.addProperty("total", bill.get("amount").getAsDouble() + commission);
			return answer;
		});
		s.route("POST", "/v5/payments/tickets/pay", c -> {
			JsonObject user = s.accounts.user(c), body = c.json(), bill = bill(body);
			if (body.get("fullname").getAsString().isBlank()) throw new StubServer.ApiError(400, -1300, "Dati mancanti: fullname");
			return payment(user, bill.get("reason").getAsString() + " - " + bill.get("entity_name").getAsString(),
				bill.get("amount").getAsDouble() + data().get("commission").getAsDouble(), body.get("fullname").getAsString(), body);
		});
		s.route("GET", "/v5/payments/(\\d+)/receipt", c -> {
			JsonObject payment = payments.get(Integer.parseInt(c.path.group(1)));
			if (payment == null || payment.get("uid").getAsLong() != s.accounts.user(c).get("uid").getAsLong()) {
				throw new StubServer.ApiError(404, -5, "Pagamento non trovato");
			}
			switch (payment.get("status").getAsString()) {
				case "pending" -> throw new StubServer.ApiError(404, -1305, "La ricevuta non è ancora disponibile");
				case "failed" -> throw new StubServer.ApiError(404, -1307, "Il pagamento non è andato a buon fine");
				default -> {
					JsonObject receipt = new JsonObject();
					receipt.addProperty("pdf_data64", Base64.getEncoder().encodeToString(receipt(c.path.group(1), payment)));
					return receipt;
				}
			}
		});
		// the checkout page (a browser's, no token): pay or cancel, then the app's callback link
		s.route("GET", CHECKOUT + "(\\d+)", c -> page(checkout(c)));
		s.route("GET", CHECKOUT + "(\\d+)/(paid|failed)", c -> {
			JsonObject payment = checkout(c);
			if (payment.get("status").getAsString().equals("pending")) {
				payment.addProperty("status", c.path.group(2));
				payment.addProperty("paid_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
			}
			return page(payment);
		});
	}

	private JsonObject data() throws IOException {
		return s.data("payments.json").getAsJsonObject();
	}

	private JsonObject tariff(int code) throws IOException {
		for (JsonElement t : data().getAsJsonArray("tariffs")) {
			if (t.getAsJsonObject().get("code").getAsInt() == code) return t.getAsJsonObject();
		}
		throw new StubServer.ApiError(404, -1300, "Tariffa non trovata");
	}

	/** A copy of the object with only the given fields. */
	private static JsonObject pick(JsonObject from, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields) copy.add(field, from.get(field));
		return copy;
	}

	/** The known bill with the body's notice_code and entity_tax_code. */
	private JsonObject bill(JsonObject body) throws IOException {
		for (JsonElement b : data().getAsJsonArray("bills")) {
			JsonObject bill = b.getAsJsonObject();
			if (bill.get("notice_code").equals(body.get("notice_code")) && bill.get("entity_tax_code").equals(body.get("entity_tax_code"))) return bill;
		}
		throw new StubServer.ApiError(404, -1301, "Bollettino non trovato");
	}

	/** A new pending payment and its checkout page: {vpos_url}. */
	private JsonObject payment(JsonObject user, String description, double amount, String payer, JsonObject body) {
		int id = ++lastId;
		JsonObject payment = new JsonObject(), answer = new JsonObject();
		payment.addProperty("id", id);
		payment.add("uid", user.get("uid"));
		payment.addProperty("description", description);
		payment.addProperty("amount", amount);
		payment.addProperty("payer", payer);
		payment.addProperty("status", "pending");
		payment.addProperty("success", body.get("callback_on_success").getAsString().replace("[QP-PAYMENT-ID]", String.valueOf(id)));
		payment.addProperty("failure", body.get("callback_on_failure").getAsString().replace("[QP-PAYMENT-ID]", String.valueOf(id)));
		payments.put(id, payment);
		answer.addProperty("vpos_url", s.baseUrl() + CHECKOUT + id);
		return answer;
	}

	private JsonObject checkout(StubServer.Call c) {
		JsonObject payment = payments.get(Integer.parseInt(c.path.group(1)));
		if (payment == null) throw new StubServer.ApiError(404, -5, "Pagamento non trovato");
		return payment;
	}

	/** The checkout page: the amount and its two buttons while pending, then the link back to the app. */
	private static byte[] page(JsonObject payment) {
		String id = payment.get("id").getAsString(), status = payment.get("status").getAsString();
		String body = status.equals("pending")
			? "<h1>" + payment.get("description").getAsString() + "</h1><p>" + euro(payment) + "</p>"
				+ "<a href=\"" + CHECKOUT + id + "/paid\">Paga</a> <a href=\"" + CHECKOUT + id + "/failed\">Annulla</a>"
			: "<meta http-equiv=\"refresh\" content=\"0;url=" + payment.get(status.equals("paid") ? "success" : "failure").getAsString()
				+ "\"><a href=\"" + payment.get(status.equals("paid") ? "success" : "failure").getAsString() + "\">Torna all'app</a>";
		return ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(UTF_8);
	}

	private static String euro(JsonObject payment) {
		return String.format(Locale.ITALY, "%.2f EUR", payment.get("amount").getAsDouble());
	}

	/** A one-page PDF (Helvetica, Latin-1) with the payment's lines. */
	private static byte[] receipt(String id, JsonObject payment) {
		List<String> lines = List.of("Ricevuta di pagamento n. " + id, payment.get("description").getAsString(),
			"Importo: " + euro(payment), "Pagato da: " + payment.get("payer").getAsString(), "Data: " + payment.get("paid_at").getAsString());
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 18 TL\n");
		for (String line : lines) text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
		text.append("ET");
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
			"<< /Length " + text.toString().getBytes(ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<>();
		pdf.writeBytes("%PDF-1.4\n".getBytes(ISO_8859_1));
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.size());
			pdf.writeBytes(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(ISO_8859_1));
		}
		int xref = pdf.size();
		StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
		tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		pdf.writeBytes(tail.toString().getBytes(ISO_8859_1));
		return pdf.toByteArray();
	}
}
