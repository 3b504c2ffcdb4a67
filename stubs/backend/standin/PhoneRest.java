/*
 * Stand-in for the phone REST API (the server behind com.taldevo.phone.api.PhoneApi), served under
 * /phone/v1/: SMS verification (sms/send keeps the code it "texts" instead of texting it;
 * sms/verify takes only that code) and the remote sessions offered to the phone (session/list,
 * session/status, session/reply). Callers are the IdentityProvider's bearer tokens; state is in
 * memory.
 */
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PhoneRest {
    /** A session a PC offered to an account's phone; status is null until the phone replies. */
    public static final class RemoteSession {
        public final String id;
        public final String accountId;
        public volatile String status;

        RemoteSession(String id, String accountId) {
            this.id = id;
            this.accountId = accountId;
        }
    }

    private final IdentityProvider idp;
    /** "accountId phoneNumber" to the code last texted there. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    /** sms/verify requests received. */
    public final AtomicInteger verifyRequests = new AtomicInteger();
    public final Map<String, RemoteSession> sessions = new ConcurrentHashMap<>();

    public PhoneRest(StandInBackend backend, IdentityProvider idp) {
        this.idp = idp;
        backend.handle("/phone/v1/", this::serve);
    }

    /** The code sms/send last "texted" to this number (for any account), or null. */
    public String sentCode(String phoneNumber) {
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getKey().endsWith(" " + phoneNumber)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public boolean isVerified(String accountId, String phoneNumber) {
        return verified.contains(accountId + " " + phoneNumber);
    }

    /** The PC's part: offers a remote session to the phones of an account. */
    public RemoteSession offerSession(String accountId) {
        return offerSession(accountId, Requests.token(9));
    }

    /** As above, under the id of the PC's signaling room, which the phone then joins. */
    public RemoteSession offerSession(String accountId, String sessionId) {
        RemoteSession session = new RemoteSession(sessionId, accountId);
        sessions.put(session.id, session);
        return session;
    }

    /** The PC's part: it joined a session the phone accepted. */
    public void startSession(String sessionId) {
        RemoteSession session = sessions.get(sessionId);
        if (session != null && "accepted".equals(session.status)) {
            session.status = "started";
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        IdentityProvider.Session caller = idp.session(Requests.bearer(exchange));
        if (caller == null) {
            Requests.error(exchange, 401, "invalid or expired access token");
            return;
        }
        String accountId = caller.account.id;
        JsonObject body = Requests.json(exchange);
        String number = Requests.string(body, "phoneNumber");
        switch (exchange.getRequestURI().getPath().substring("/phone/v1".length())) {
            case "/sms/send": {
                if (number == null || !number.matches("\\+?[0-9 ()-]{4,20}")) {
                    Requests.error(exchange, 400, "phone number required");
                    return;
                }
                JsonObject answer = new JsonObject();
                if (isVerified(accountId, number)) {
                    answer.addProperty("result", "verified");
                } else {
                    codes.put(accountId + " " + number, Requests.digits(6));
                    answer.addProperty("result", "sent");
                }
                Requests.json(exchange, 200, answer);
                return;
            }
            case "/sms/verify": {
                verifyRequests.incrementAndGet();
                String code = Requests.string(body, "code");
                String key = accountId + " " + number;
                if (code == null || !code.equals(codes.get(key))) {
                    Requests.error(exchange, 400, "wrong code");
                    return;
                }
                codes.remove(key);
                verified.add(key);
                Requests.noContent(exchange);
                return;
            }
            case "/session/list": {
                JsonArray offered = new JsonArray();
                for (RemoteSession session : sessions.values()) {
                    if (session.accountId.equals(accountId) && session.status == null) {
                        JsonObject summary = new JsonObject();
                        summary.addProperty("sessionId", session.id);
                        offered.add(summary);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("sessions", offered);
                Requests.json(exchange, 200, answer);
                return;
            }
            case "/session/status":
            case "/session/reply": {
                RemoteSession session = sessions.get(String.valueOf(Requests.string(body, "sessionId")));
                if (session == null || !session.accountId.equals(accountId)) {
                    Requests.error(exchange, 404, "no such session");
                    return;
                }
                if (exchange.getRequestURI().getPath().endsWith("/reply")) {
                    String status = Requests.string(body, "status");
                    if (!"accepted".equals(status) && !"rejected".equals(status)) {
                        Requests.error(exchange, 400, "status must be accepted or rejected");
                        return;
                    }
                    session.status = status;
                    Requests.noContent(exchange);
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("sessionId", session.id);
                answer.addProperty("status", session.status);
                Requests.json(exchange, 200, answer);
                return;
            }
            default:
                Requests.error(exchange, 404, "no such endpoint");
        }
    }
}
