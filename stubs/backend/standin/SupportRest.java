/*
 * Stand-in for the support REST API (the server behind com.taldevo.support.api.SupportApi),
 * served under /api/support/v1/ beside the Signal API: invites a support agent sends
 * (invite/consume, invite/accept, invite/reject) and the listener a phone opens for an agent to
 * pick up (listener/start, listener/poll). The agent's part is played through createInvite and
 * pickUp; state is in memory.
 */
package backend.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SupportRest {
    static final String SESSION_COOKIE = "support_sess";
    static final String ACCESS_COOKIE = "at_v2";

    /** An agent's invite; status: pending, consumed, accepted or rejected. */
    public static final class Invite {
        public final String id;
        public final String name;
        public final String email;
        public volatile String status = "pending";
        volatile String accessToken;
        /** The signaling room of the agent who sent it, or null. */
        volatile String roomId;

        Invite(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }

    /** A phone's listener: the code it shows and, once an agent picked it up, the session. */
    public static final class Listener {
        public final String userCode;
        final String cookie;
        volatile String sessionId;

        Listener(String userCode, String cookie) {
            this.userCode = userCode;
            this.cookie = cookie;
        }
    }

    public final Map<String, Invite> invites = new ConcurrentHashMap<>();
    public final Map<String, Listener> listeners = new ConcurrentHashMap<>();

    public SupportRest(StandInBackend backend) {
        backend.handle("/api/support/v1/", this::serve);
    }

    /** The agent's part: an invite for the phone's user; returns its id. */
    public String createInvite(String agentName, String agentEmail) {
        Invite invite = new Invite(Requests.token(9), agentName, agentEmail);
        invites.put(invite.id, invite);
        return invite.id;
    }

    /** The agent's part: an invite sent from the signaling room the agent opened; returns its id. */
    public String createInvite(String agentName, String agentEmail, String roomId) {
        String id = createInvite(agentName, agentEmail);
        invites.get(id).roomId = roomId;
        return id;
    }

    /** The agent's part: picks up the listener showing userCode; returns the session id, or null. */
    public String pickUp(String userCode) {
        Listener listener = listeners.get(userCode);
        if (listener == null) {
            return null;
        }
        listener.sessionId = Requests.token(9);
        return listener.sessionId;
    }

    // Support calls: the agent picks the code up into the room it opened on the signaling
    // server, so the session the phone is sent to is that room.
    /** The agent's part: picks up the listener showing userCode into the session sessionId; false when no phone shows it. */
    public boolean pickUp(String userCode, String sessionId) {
        Listener listener = listeners.get(userCode);
        if (listener == null) {
            return false;
        }
        listener.sessionId = sessionId;
        return true;
    }

    /** True when the invite was accepted and accessToken is the token that acceptance set. */
    boolean acceptedWith(String inviteId, String accessToken) {
        Invite invite = inviteId == null ? null : invites.get(inviteId);
        return invite != null && "accepted".equals(invite.status) && invite.accessToken.equals(accessToken);
    }

    /** The room of the agent whose invite was accepted with accessToken, or null. */
    String invitingRoom(String accessToken) {
        for (Invite invite : invites.values()) {
            if ("accepted".equals(invite.status) && invite.accessToken.equals(accessToken)) {
                return invite.roomId;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject body = Requests.json(exchange);
        JsonObject answer = new JsonObject();
        String path = exchange.getRequestURI().getPath().substring("/api/support/v1".length());
        if (path.startsWith("/invite/")) {
            String inviteId = Requests.string(body, "inviteId");
            Invite invite = inviteId == null ? null : invites.get(inviteId);
            boolean open = invite != null && ("pending".equals(invite.status) || "consumed".equals(invite.status));
            answer.addProperty("status", open ? "success" : "expired");
            if (!open) {
                Requests.json(exchange, 200, answer);
                return;
            }
            switch (path) {
                case "/invite/consume":
                    invite.status = "consumed";
                    JsonObject user = new JsonObject();
                    user.addProperty("name", invite.name);
                    user.addProperty("email", invite.email);
                    answer.add("user", user);
                    break;
                case "/invite/accept":
                    invite.status = "accepted";
                    invite.accessToken = Requests.token(24);
                    exchange.getResponseHeaders().add("Set-Cookie",
                            ACCESS_COOKIE + "=" + invite.accessToken + "; Path=/; Max-Age=3600");
                    break;
                case "/invite/reject":
                    invite.status = "rejected";
                    break;
                default:
                    Requests.error(exchange, 404, "no such endpoint");
                    return;
            }
            Requests.json(exchange, 200, answer);
            return;
        }
        switch (path) {
            case "/listener/start": {
                String userCode;
                do {
                    userCode = Requests.digits(6);
                } while (listeners.containsKey(userCode));
                Listener listener = new Listener(userCode, Requests.token(18));
                listeners.put(userCode, listener);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + listener.cookie);
                answer.addProperty("userCode", userCode);
                Requests.json(exchange, 200, answer);
                return;
            }
            case "/listener/poll": {
                String pollId = Requests.string(body, "pollId");
                Listener listener = pollId == null ? null : listeners.get(pollId);
                String cookie = exchange.getRequestHeaders().getFirst(SESSION_COOKIE);
                if (listener == null || !listener.cookie.equals(cookie)) {
                    answer.addProperty("status", "expired");
                } else if (listener.sessionId == null) {
                    answer.addProperty("status", "pending");
                } else {
                    listeners.remove(pollId);
                    answer.addProperty("status", "success");
                    JsonObject session = new JsonObject();
                    session.addProperty("id", listener.sessionId);
                    answer.add("session", session);
                    exchange.getResponseHeaders().add("Set-Cookie",
                            ACCESS_COOKIE + "=" + Requests.token(24) + "; Path=/; Max-Age=3600");
                }
                Requests.json(exchange, 200, answer);
                return;
            }
            default:
                Requests.error(exchange, 404, "no such endpoint");
        }
    }
}
