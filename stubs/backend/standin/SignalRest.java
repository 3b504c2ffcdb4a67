/*
 * Stand-in for the Signal REST API (the server behind com.taldevo.signal.api.SignalApi), served
 * under /v1/: device register/verify/updateDeviceName/unregister, push tokens, trusted clients,
 * emails, push pub/ack/invite/invalidate/removal/uploadImage, invite tokens and health. Bearer
 * tokens are the IdentityProvider's access tokens; devices, pushes, emails and images are kept in
 * memory, where tests read them.
 */
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalRest {
    /** sendSingleEmail sends no credentials; the same recipient gets at most this many mails. */
    public static final int MAX_SINGLE_EMAILS = 3;

    /** A registered device: one signed-in session of an account. */
    public static final class Device {
        public final String sid;
        public final String accountId;
        public volatile String os;
        public volatile String name;
        public volatile String pushyToken;
        public volatile String fcmToken;

        Device(String sid, String accountId) {
            this.sid = sid;
            this.accountId = accountId;
        }
    }

    /** A request a device published: its path (e.g. /push/pub), sender and JSON body. */
    public static final class Published {
        public final String path;
        public final String sid;
        public final String accountId;
        public final JsonObject body;

        Published(String path, String sid, String accountId, JsonObject body) {
            this.path = path;
            this.sid = sid;
            this.accountId = accountId;
            this.body = body;
        }
    }

    private final StandInBackend backend;
    private final IdentityProvider idp;
    private final long started = System.currentTimeMillis();
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Pushes published (pub, invalidate, removal, ack, invite), in order. */
    public final List<Published> published = new CopyOnWriteArrayList<>();
    /** Emails sent (sendEmail and sendSingleEmail bodies), in order. */
    public final List<JsonObject> emails = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Invite token to the account that created it. */
    public final Map<String, String> inviteTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> singleEmailCounts = new ConcurrentHashMap<>();

    public SignalRest(StandInBackend backend, IdentityProvider idp) {
        this.backend = backend;
        this.idp = idp;
        backend.handle("/v1/", this::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v1".length());
        if (path.equals("/health")) {
            health(exchange);
            return;
        }
        if (path.startsWith("/push/image/")) {
            byte[] image = images.get(path.substring("/push/image/".length()));
            if (image == null) {
                Requests.error(exchange, 404, "no such image");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            Requests.error(exchange, 405, "POST only");
            return;
        }
        if (path.equals("/device/sendSingleEmail")) {
            sendSingleEmail(exchange);
            return;
        }
        if (path.equals("/push/invite")) {
            publishInvite(exchange);
            return;
        }
        IdentityProvider.Session session = idp.session(Requests.bearer(exchange));
        if (session == null) {
            Requests.error(exchange, 401, "invalid or expired access token");
            return;
        }
        if (path.equals("/push/uploadImage")) {
            uploadImage(exchange);
            return;
        }
        JsonObject body = Requests.json(exchange);
        Device device = devices.get(session.sid);
        switch (path) {
            case "/device/register":
                device = new Device(session.sid, session.account.id);
                device.os = Requests.string(body, "os");
                device.name = Requests.string(body, "name");
                devices.put(device.sid, device);
                JsonObject registered = new JsonObject();
                registered.addProperty("deviceId", device.sid);
                Requests.json(exchange, 200, registered);
                return;
            case "/device/verify":
                JsonObject verified = new JsonObject();
                verified.addProperty("verified", device != null);
                Requests.json(exchange, 200, verified);
                return;
            case "/device/queryTrustedClients":
                JsonArray clients = new JsonArray();
                for (String sid : session.account.trustedClients) {
                    JsonObject client = new JsonObject();
                    client.addProperty("deviceId", sid);
                    clients.add(client);
                }
                JsonObject trusted = new JsonObject();
                trusted.add("clients", clients);
                Requests.json(exchange, 200, trusted);
                return;
            case "/device/clearTrustedClients":
                session.account.trustedClients.clear();
                JsonObject account = new JsonObject();
                account.addProperty("accountId", session.account.id);
                Requests.json(exchange, 200, account);
                return;
            case "/device/sendEmail":
                emails.add(body);
                Requests.noContent(exchange);
                return;
            case "/serviceAdmin/createInviteToken":
                String token = Requests.token(16);
                inviteTokens.put(token, session.account.id);
                JsonObject invite = new JsonObject();
                invite.addProperty("token", token);
                Requests.json(exchange, 200, invite);
                return;
            default:
                break;
        }
        // The rest are a registered device's own requests.
        if (device == null) {
            Requests.error(exchange, 403, "device not registered");
            return;
        }
        switch (path) {
            case "/device/updateDeviceName":
                device.name = Requests.string(body, "name");
                Requests.noContent(exchange);
                return;
            case "/device/updatePushyToken":
                device.pushyToken = Requests.string(body, "token");
                Requests.noContent(exchange);
                return;
            case "/device/updateFcmToken":
                device.fcmToken = Requests.string(body, "token");
                Requests.noContent(exchange);
                return;
            case "/device/unregister":
                devices.remove(device.sid);
                Requests.noContent(exchange);
                return;
            case "/push/ack":
                published.add(new Published(path, device.sid, device.accountId, body));
                Requests.json(exchange, 200, body);
                return;
            case "/push/pub":
            case "/push/invalidate":
            case "/push/removal":
                // Pushes go to the PCs the account trusts; with none the pairing is gone.
                if (idp.account(device.accountId).trustedClients.isEmpty()) {
                    Requests.error(exchange, 403, "no paired client");
                    return;
                }
                published.add(new Published(path, device.sid, device.accountId, body));
                Requests.noContent(exchange);
                return;
            default:
                Requests.error(exchange, 404, "no such endpoint");
        }
    }

    /** Mails never go out here: they are kept in emails. Past MAX_SINGLE_EMAILS: 403. */
    private void sendSingleEmail(HttpExchange exchange) throws IOException {
        JsonObject body = Requests.json(exchange);
        String recipient = Requests.string(body, "recipient");
        if (recipient == null || !recipient.contains("@")) {
            Requests.error(exchange, 400, "recipient required");
            return;
        }
        int count = singleEmailCounts.merge(recipient.toLowerCase(), 1, Integer::sum);
        if (count > MAX_SINGLE_EMAILS) {
            Requests.error(exchange, 403, "too many tries");
            return;
        }
        emails.add(body);
        Requests.noContent(exchange);
    }

    /** Authorized by the access-token cookie a support invite was accepted with. */
    private void publishInvite(HttpExchange exchange) throws IOException {
        JsonObject body = Requests.json(exchange);
        String inviteId = Requests.string(body, "inviteId");
        if (!backend.support.acceptedWith(inviteId, Requests.cookie(exchange, SupportRest.ACCESS_COOKIE))) {
            Requests.error(exchange, 403, "invite not accepted with this token");
            return;
        }
        published.add(new Published("/push/invite", null, null, body));
        Requests.noContent(exchange);
    }

    /** Keeps the multipart form's "image" part and answers the URL it is served at. */
    private void uploadImage(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"image\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = at < 0 || start < 0 ? -1 : text.indexOf("\r\n--" + type.substring(at + 9).replace("\"", ""), start);
        if (end < 0) {
            Requests.error(exchange, 400, "multipart form with an image part required");
            return;
        }
        String id = Requests.token(9);
        images.put(id, Arrays.copyOfRange(raw, start + 4, end));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", Requests.origin(exchange) + "/v1/push/image/" + id);
        Requests.json(exchange, 200, answer);
    }

    private void health(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.addProperty("uptime", (now - started) / 1000.0);
        body.addProperty("timestamp", (double) now);
        JsonObject devicesDependency = new JsonObject();
        devicesDependency.addProperty("name", "devices");
        devicesDependency.addProperty("status", "ok");
        devicesDependency.addProperty("data", String.valueOf(devices.size()));
        JsonArray dependencies = new JsonArray();
        dependencies.add(devicesDependency);
        body.add("dependencies", dependencies);
        Requests.json(exchange, 200, body);
    }

    /** The pushes published to /push/pub, oldest first (a test's view of what the PC gets). */
    public List<JsonObject> pushes() {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (Published p : published) {
            if (p.path.equals("/push/pub")) {
                out.add(p.body);
            }
        }
        return out;
    }
}
