/*
 * Stand-in for the app's servers, which can't be had here: one HTTP server on loopback that the
 * app's URL setting (UrlProvider / string resources) points at. Each part of the backend registers
 * its handler under its own path and keeps its state in memory; nothing is canned.
 */
package backend.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StandInBackend {
    private final HttpServer server;
    public final IdentityProvider idp;
    public final SignalRest signal;
    public final PhoneRest phone;
    public final SupportRest support;

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        idp = new IdentityProvider(this);
        signal = new SignalRest(this, idp);
        phone = new PhoneRest(this, idp);
        support = new SupportRest(this);
        handle("/socket.io/", new SignalingServer(idp, support));
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8089/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves every request whose path starts with prefix. */
    public void handle(String prefix, HttpHandler handler) {
        server.createContext(prefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Throwable t) {
                t.printStackTrace();
                respond(exchange, 500, "text/plain", String.valueOf(t));
            } finally {
                exchange.close();
            }
        });
    }

    public void stop() {
        server.stop(0);
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public static void respond(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
