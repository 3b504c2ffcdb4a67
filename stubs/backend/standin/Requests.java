/*
 * Part of the stand-in backend (see StandInBackend): reading form, JSON, bearer and cookie values
 * from requests and answering JSON, for the REST and OpenID parts.
 */
package backend.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Requests {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Requests() {
    }

    /** application/x-www-form-urlencoded body as a map; a name given twice keeps its last value. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : StandInBackend.body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** JSON object body; an empty or non-object body gives an empty object. */
    static JsonObject json(HttpExchange exchange) throws IOException {
        String text = StandInBackend.body(exchange);
        if (text.isBlank()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** Null for a missing or JSON-null member. */
    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The token of an "Authorization: Bearer ..." header, or null. */
    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    /** Value of the named cookie in the Cookie header, or null. */
    static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            String value = cookie(header, name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The named cookie's value in a Cookie header, or null. */
    static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /** Scheme, host and port the client used, e.g. http://127.0.0.1:8089 */
    static String origin(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        StandInBackend.respond(exchange, code, "application/json", body.toString());
    }

    /** An answer with no body (204). */
    static void noContent(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(204, -1);
    }

    static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        json(exchange, code, body);
    }

    /** Random URL-safe token of the given number of bytes. */
    static String token(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }

    /** Random digits, e.g. an SMS or listener code. */
    static String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }

    static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
