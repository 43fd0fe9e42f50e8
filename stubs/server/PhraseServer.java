/*
 * Stand-in for the app's web server (HttpConstant.BASE_URL), which can't be had here.
 * Run from the project root: java stubs/server/PhraseServer.java [port] [folder]
 * The folder (stubs/server by default) holds phrases.tsv, read at each request, the audio files
 * under audio/, and feedback.txt, where the feedback is appended.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhraseServer {

	/**
	 * The port comes from the first argument, or 8080 if none is given. The folder comes from the
	 * second, resolved against the working directory. The printed port is the one actually bound,
	 * which differs from the argument when 0 lets the system pick.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("PhraseServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/**
	 * The server listens on loopback only. A backlog of 0 means the system default. Contexts match
	 * by path prefix, so /getdata/x also reaches getData. The returned server is already running,
	 * so a caller can stop it.
	 */
	public static HttpServer start(int port, Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/getdata", exchange -> getData(exchange, folder));
		server.createContext("/submit/feedback", exchange -> feedback(exchange, folder));
		server.createContext("/audio/", exchange -> audio(exchange, folder));
		server.start();
		return server;
	}

	/** Entries modified on or after "since", and the ids deleted since then; everything when it is empty. */
	private static void getData(HttpExchange exchange, Path folder) throws IOException {
		// The since value and modified/deleted are compared as plain strings, so they only order
		// by time when all are written in one fixed-width, zero-padded format.
		String since = form(exchange).getOrDefault("since", "");
		// Audio links reuse the Host header, so they point back at whatever address the client
		// used.
		String audioUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/audio/";
		List<String> lines = Files.readAllLines(folder.resolve("phrases.tsv"), StandardCharsets.UTF_8);
		// The header row names the columns, and rows must include id, deleted and modified. A row
		// with fewer tab-separated values than columns makes values[i] throw; the limit of -1
		// keeps trailing empty fields.
		String[] columns = lines.get(0).split("\t");
		StringBuilder data = new StringBuilder();
		StringBuilder deleted = new StringBuilder();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, String> entry = new HashMap<>();
			for (int i = 0; i < columns.length; i++) {
				entry.put(columns[i], values[i]);
			}
			// A non-empty deleted value makes the row a tombstone. It never enters data and only
			// reports its id, when deleted is on or after since.
			if (!entry.get("deleted").isEmpty()) {
				if (entry.get("deleted").compareTo(since) >= 0) {
					deleted.append(deleted.length() > 0 ? "," : "").append("{\"id\":").append(quote(entry.get("id"))).append('}');
				}
			} else if (entry.get("modified").compareTo(since) >= 0) {
				StringBuilder object = new StringBuilder();
				for (String column : columns) {
					String value = entry.get(column);
					if (column.endsWith("voicefilepath")) {
						value = value.isEmpty() ? "null" : audioUrl + value;
					}
					// The deleted column is dropped from objects, and every other value, id
					// included, is emitted as a JSON string.
					if (!column.equals("deleted")) {
						object.append(object.length() > 0 ? "," : "").append(quote(column)).append(':').append(quote(value));
					}
				}
				data.append(data.length() > 0 ? "," : "").append('{').append(object).append('}');
			}
		}
		// The reply is always HTTP 200 with status 1, even when both arrays are empty. The server
		// date is the local date as yyyy-MM-dd.
		reply(exchange, 200, ("{\"status\":1,\"message\":\"Data found.\",\"currentserverdate\":\"" + LocalDate.now()
				+ "\",\"data\":[" + data + "],\"deleteddata\":[" + deleted + "]}").getBytes(StandardCharsets.UTF_8));
	}

	/** Appends the feedback to feedback.txt when name, email and description are given. */
	private static void feedback(HttpExchange exchange, Path folder) throws IOException {
		// Whitespace-only fields count as missing and are listed in order. For example, blank name
		// and email give "Missing name, email." with status 0 but still HTTP 200.
		Map<String, String> form = form(exchange);
		StringBuilder missing = new StringBuilder();
		for (String field : new String[] { "name", "email", "description" }) {
			if (form.getOrDefault(field, "").trim().isEmpty()) {
				missing.append(missing.length() > 0 ? ", " : "").append(field);
			}
		}
		String answer;
		if (missing.length() > 0) {
			answer = "{\"status\":0,\"message\":" + quote("Missing " + missing + ".") + "}";
		} else {
			// Carriage returns and newlines become spaces, so each feedback stays one line. Phone
			// is optional and may be empty.
			String line = String.join("\t", form.get("name"), form.get("email"), form.getOrDefault("phone", ""),
					form.get("description")).replaceAll("[\r\n]", " ") + "\n";
			// CREATE with APPEND makes the file on the first feedback and adds to it afterwards.
			Files.write(folder.resolve("feedback.txt"), line.getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			answer = "{\"status\":1,\"message\":\"Thank you for your feedback.\"}";
		}
		reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	/** The bytes of a file in the audio folder. */
	private static void audio(HttpExchange exchange, Path folder) throws IOException {
		Path audioFolder = folder.resolve("audio").toAbsolutePath().normalize();
		Path file = audioFolder.resolve(exchange.getRequestURI().getPath().substring("/audio/".length())).normalize();
		if (file.startsWith(audioFolder) && Files.isRegularFile(file)) {
			reply(exchange, 200, Files.readAllBytes(file));
		} else {
			reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Only the body is read, never the query string. A pair without = gets an empty value, a
	 * repeated name keeps its last value, and URLDecoder turns + into a space.
	 */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] nameValue = pair.split("=", 2);
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return form;
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}

	/**
	 * An empty body gives length 0, which HttpServer treats as chunked rather than no body.
	 * Closing the stream ends the exchange.
	 */
	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
