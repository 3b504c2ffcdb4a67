/*
 * Stand-in for the socket.io signaling server at the backend's host (served under
 * <base>/socket.io/). A small Engine.IO v4 (long-polling only, no upgrades offered) and
 * Socket.IO v5 server for the namespaces "/initiator" (the phone) and "/listener" (the PC), with
 * rooms kept in memory:
 * - authenticate {authToken}: an access token the IdentityProvider issued and still honours; the
 *   socket then speaks for that session. Every other event needs it first.
 * - listener: createRoom -> {roomToken} (the room id), publishRoom {instanceId} announces the room.
 * - initiator: discoverListeners {roomId} -> roomPublished {instanceId, sid, room} for each
 *   published room of a PC (a listener signed in as the identity provider's "pc" client; support
 *   agents' rooms are left out), now and later, sid being the session id the listener
 *   authenticated as (when roomId is given, it is the sid of the paired PC, and only that
 *   listener's room is announced);
 *   joinRoom {roomId} -> {clientId, iceServers}, clientId being that sid; a roomId that names no
 *   room (a call placed by an accepted support invite) joins the room of the inviting agent, as the
 *   invite's access-token cookie the phone connected with gives it.
 * - signal {message}: relayed as signal {message, sender} to the other peers of the sender's room.
 * - a listener leaving sends listenerLeft to the room's initiators; an initiator leaving sends
 *   initiatorLeft {sid} to the room's listener.
 * Acks are [null, result] on success and [error] on failure.
 */
package backend.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SignalingServer implements HttpHandler {
    static final String INITIATOR = "/initiator";
    static final String LISTENER = "/listener";
    private static final char SEPARATOR = '\u001e';
    private static final long PING_INTERVAL_MS = 25000;
    private static final long PING_TIMEOUT_MS = 20000;
    private static final SecureRandom random = new SecureRandom();

    private final Map<String, EngineSession> sessions = new ConcurrentHashMap<>();
    /** Rooms by id; guarded by this server's lock, as are the sockets' room fields. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Socket> discovering = new ArrayList<>();
    private final IdentityProvider idp;
    private final SupportRest support;
    private final ScheduledExecutorService reaper = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling-reaper");
        thread.setDaemon(true);
        return thread;
    });

    public SignalingServer(IdentityProvider idp, SupportRest support) {
        this.idp = idp;
        this.support = support;
        reaper.scheduleWithFixedDelay(this::closeSilentSessions, 1, 1, TimeUnit.SECONDS);
    }

    private static final class Room {
        final String id;
        final Socket listener;
        final List<Socket> initiators = new ArrayList<>();
        boolean published;
        String instanceId = "";

        Room(String id, Socket listener) {
            this.id = id;
            this.listener = listener;
        }
    }

    private final class Socket {
        final String id = newId(12);
        final String nsp;
        final EngineSession engine;
        boolean authenticated;
        /** The identity provider's session this socket authenticated as. */
        String sid;
        Room room;
        boolean discover;
        String discoverRoomId;

        Socket(String nsp, EngineSession engine) {
            this.nsp = nsp;
            this.engine = engine;
        }

        void emit(String event, Object data) {
            engine.send("42" + nsp + "," + new JSONArray().put(event).put(data));
        }

        void ack(long ackId, Object... args) {
            if (ackId < 0) {
                return;
            }
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(arg == null ? JSONObject.NULL : arg);
            }
            engine.send("43" + nsp + "," + ackId + array);
        }
    }

    /** One Engine.IO connection: its outgoing queue, drained by the client's long-polling GETs. */
    private final class EngineSession {
        final String sid = newId(16);
        final ArrayDeque<String> outbox = new ArrayDeque<>();
        final Map<String, Socket> sockets = new HashMap<>();
        long lastSeen = System.currentTimeMillis();
        long lastPing = System.currentTimeMillis();
        volatile String cookie;
        boolean closed;

        synchronized void send(String packet) {
            if (!closed) {
                outbox.add(packet);
                notifyAll();
            }
        }

        /** Waits until there is something to send or a ping is due. */
        synchronized String poll() throws InterruptedException {
            lastSeen = System.currentTimeMillis();
            long pingDue = lastPing + PING_INTERVAL_MS;
            while (outbox.isEmpty() && !closed && System.currentTimeMillis() < pingDue) {
                wait(Math.max(1, pingDue - System.currentTimeMillis()));
            }
            lastSeen = System.currentTimeMillis();
            if (closed) {
                return outbox.isEmpty() ? "6" : String.join(String.valueOf(SEPARATOR), outbox) + SEPARATOR + "6";
            }
            if (System.currentTimeMillis() >= pingDue) {
                lastPing = System.currentTimeMillis();
                outbox.add("2");
            }
            String payload = String.join(String.valueOf(SEPARATOR), outbox);
            outbox.clear();
            return payload;
        }

        synchronized void markClosed() {
            closed = true;
            notifyAll();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (!"4".equals(query.get("EIO")) || !"polling".equals(query.get("transport"))) {
            error(exchange, 0, "Transport unknown");
            return;
        }
        String sid = query.get("sid");
        if (sid == null) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                error(exchange, 2, "Bad handshake method");
                return;
            }
            EngineSession session = new EngineSession();
            sessions.put(session.sid, session);
            JSONObject open = new JSONObject();
            try {
                open.put("sid", session.sid).put("upgrades", new JSONArray())
                        .put("pingInterval", PING_INTERVAL_MS).put("pingTimeout", PING_TIMEOUT_MS)
                        .put("maxPayload", 1000000);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            text(exchange, 200, "0" + open);
            return;
        }
        EngineSession session = sessions.get(sid);
        if (session != null && exchange.getRequestHeaders().containsKey("Cookie")) {
            session.cookie = exchange.getRequestHeaders().getFirst("Cookie");
        }
        if (session == null) {
            error(exchange, 1, "Session ID unknown");
            return;
        }
        if ("GET".equals(exchange.getRequestMethod())) {
            try {
                text(exchange, 200, session.poll());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                text(exchange, 200, "6");
            }
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String body = StandInBackend.body(exchange);
            synchronized (session) {
                session.lastSeen = System.currentTimeMillis();
            }
            for (String packet : body.split(String.valueOf(SEPARATOR))) {
                onEnginePacket(session, packet);
            }
            text(exchange, 200, "ok");
        } else {
            error(exchange, 2, "Bad request");
        }
    }

    private void onEnginePacket(EngineSession session, String packet) {
        if (packet.isEmpty()) {
            return;
        }
        switch (packet.charAt(0)) {
            case '1':
                closeSession(session);
                break;
            case '4':
                onSocketPacket(session, packet.substring(1));
                break;
            default:
                // pong (3) and noop (6) only show that the client is alive, as every request does.
                break;
        }
    }

    /** A Socket.IO packet: type digit, optional "/nsp,", optional ack id, optional JSON data. */
    private void onSocketPacket(EngineSession session, String packet) {
        if (packet.isEmpty()) {
            return;
        }
        char type = packet.charAt(0);
        int i = 1;
        String nsp = "/";
        if (i < packet.length() && packet.charAt(i) == '/') {
            int comma = packet.indexOf(',', i);
            nsp = comma < 0 ? packet.substring(i) : packet.substring(i, comma);
            i = comma < 0 ? packet.length() : comma + 1;
        }
        int start = i;
        while (i < packet.length() && Character.isDigit(packet.charAt(i))) {
            i++;
        }
        long ackId = i > start ? Long.parseLong(packet.substring(start, i)) : -1;
        String data = packet.substring(i);
        switch (type) {
            case '0':
                connect(session, nsp);
                break;
            case '1':
                Socket leaving;
                synchronized (session) {
                    leaving = session.sockets.remove(nsp);
                }
                if (leaving != null) {
                    leave(leaving);
                }
                break;
            case '2':
                Socket socket;
                synchronized (session) {
                    socket = session.sockets.get(nsp);
                }
                if (socket != null) {
                    try {
                        JSONArray args = new JSONArray(data);
                        onEvent(socket, args.getString(0), args.opt(1), ackId);
                    } catch (JSONException e) {
                        socket.ack(ackId, "malformed event");
                    }
                }
                break;
            default:
                // Binary events and client acks are not used by the app's signaling.
                break;
        }
    }

    private void connect(EngineSession session, String nsp) {
        if (!INITIATOR.equals(nsp) && !LISTENER.equals(nsp)) {
            session.send("44" + nsp + "," + json("message", "Invalid namespace"));
            return;
        }
        Socket socket = new Socket(nsp, session);
        Socket previous;
        synchronized (session) {
            previous = session.sockets.put(nsp, socket);
        }
        if (previous != null) {
            leave(previous);
        }
        session.send("40" + nsp + "," + json("sid", socket.id));
    }

    private synchronized void onEvent(Socket socket, String event, Object data, long ackId) {
        JSONObject args = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        if ("authenticate".equals(event)) {
            IdentityProvider.Session session = idp.session(args.optString("authToken", null));
            socket.authenticated = session != null;
            if (socket.authenticated) {
                socket.sid = session.sid;
                socket.ack(ackId, null, "ok");
            } else {
                socket.ack(ackId, "unauthorized");
            }
            return;
        }
        if (!socket.authenticated) {
            socket.ack(ackId, "not authenticated");
            return;
        }
        boolean listener = LISTENER.equals(socket.nsp);
        switch (event) {
            case "createRoom":
                if (!listener) {
                    socket.ack(ackId, "only a listener creates rooms");
                    return;
                }
                leaveRoom(socket);
                Room room = new Room(newId(8) + "." + newId(8), socket);
                rooms.put(room.id, room);
                socket.room = room;
                socket.ack(ackId, null, json("roomToken", room.id));
                return;
            case "publishRoom":
                if (!listener || socket.room == null) {
                    socket.ack(ackId, "no room to publish");
                    return;
                }
                socket.room.published = true;
                socket.room.instanceId = args.optString("instanceId", "");
                socket.ack(ackId, null, "ok");
                for (Socket initiator : discovering) {
                    announce(initiator, socket.room);
                }
                return;
            case "discoverListeners":
                if (listener) {
                    socket.ack(ackId, "only an initiator discovers listeners");
                    return;
                }
                socket.discover = true;
                socket.discoverRoomId = args.isNull("roomId") ? null : args.optString("roomId", null);
                if (!discovering.contains(socket)) {
                    discovering.add(socket);
                }
                socket.ack(ackId, null, "ok");
                for (Room published : rooms.values()) {
                    announce(socket, published);
                }
                return;
            case "joinRoom":
                Room target = args.isNull("roomId") ? null : rooms.get(args.optString("roomId"));
                if (target == null) {
                    String invitingRoom = support.invitingRoom(Requests.cookie(socket.engine.cookie, SupportRest.ACCESS_COOKIE));
                    target = invitingRoom == null ? null : rooms.get(invitingRoom);
                }
                if (listener || target == null) {
                    socket.ack(ackId, "room not found");
                    return;
                }
                leaveRoom(socket);
                target.initiators.add(socket);
                recordJoinCookie(target.id, socket.engine.cookie);
                socket.room = target;
                JSONObject info = json("clientId", target.listener.sid);
                try {
                    info.put("iceServers", new JSONArray());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                socket.ack(ackId, null, info);
                return;
            case "signal":
                if (socket.room == null) {
                    socket.ack(ackId, "not in a room");
                    return;
                }
                JSONObject relayed = json("message", args.optString("message"));
                try {
                    relayed.put("sender", socket.id);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                for (Socket peer : members(socket.room)) {
                    if (peer != socket) {
                        peer.emit("signal", relayed);
                    }
                }
                socket.ack(ackId, null, "ok");
                return;
            default:
                socket.ack(ackId, "unknown event " + event);
        }
    }

    private void announce(Socket initiator, Room room) {
        if (!room.published || !"pc".equals(idp.sessionById(room.listener.sid).clientId)
                || (initiator.discoverRoomId != null && !initiator.discoverRoomId.equals(room.listener.sid))) {
            return;
        }
        JSONObject published = json("instanceId", room.instanceId);
        try {
            published.put("sid", room.listener.sid).put("room", room.id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        initiator.emit("roomPublished", published);
    }

    private static List<Socket> members(Room room) {
        List<Socket> members = new ArrayList<>(room.initiators);
        members.add(room.listener);
        return members;
    }

    private synchronized void leave(Socket socket) {
        discovering.remove(socket);
        leaveRoom(socket);
    }

    private void leaveRoom(Socket socket) {
        Room room = socket.room;
        if (room == null) {
            return;
        }
        socket.room = null;
        if (room.listener == socket) {
            rooms.remove(room.id);
            for (Socket initiator : room.initiators) {
                initiator.room = null;
                initiator.emit("listenerLeft", json("room", room.id));
            }
        } else {
            room.initiators.remove(socket);
            room.listener.emit("initiatorLeft", json("sid", socket.id));
        }
    }

    private void closeSession(EngineSession session) {
        sessions.remove(session.sid);
        List<Socket> sockets;
        synchronized (session) {
            sockets = new ArrayList<>(session.sockets.values());
            session.sockets.clear();
        }
        session.markClosed();
        for (Socket socket : sockets) {
            leave(socket);
        }
    }

    private void closeSilentSessions() {
        long now = System.currentTimeMillis();
        for (EngineSession session : sessions.values()) {
            long lastSeen;
            synchronized (session) {
                lastSeen = session.lastSeen;
            }
            if (now - lastSeen > PING_INTERVAL_MS + PING_TIMEOUT_MS) {
                closeSession(session);
            }
        }
    }

    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId(int bytes) {
        byte[] id = new byte[bytes];
        random.nextBytes(id);
        StringBuilder hex = new StringBuilder();
        for (byte b : id) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void text(HttpExchange exchange, int code, String text) throws IOException {
        StandInBackend.respond(exchange, code, "text/plain; charset=UTF-8", text);
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JSONObject error = json("code", code);
        try {
            error.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StandInBackend.respond(exchange, 400, "application/json", error.toString());
    }

    // Support calls: the Cookie header a phone joined a room with (the support API's session
    // cookies it was given), so the agent's side can see which cookies it connected with.
    private static final Map<String, String> JOIN_COOKIES = new ConcurrentHashMap<>();

    private static void recordJoinCookie(String roomId, String cookie) {
        if (cookie != null) {
            JOIN_COOKIES.put(roomId, cookie);
        }
    }

    /** The Cookie header of the last phone that joined the room, or null when it sent none. */
    public static String joinCookie(String roomId) {
        return JOIN_COOKIES.get(roomId);
    }
}
