/*
 * Stand-in for the app's OpenID provider (reached through AppAuth and the raw posts of
 * backend/auth/AnonymousAuthHelper), served under /idp/: the discovery document, device
 * authorization and the token endpoint with the grants the app sends: scr:anon_owner_grant (a new
 * anonymous account), scr:anon_device_grant (a signed-in phone approves a PC's user code),
 * scr:anon_pairing_pair (a phone joins the account of the PC whose code it scanned),
 * refresh_token and the device-code grant. Accounts, sessions and pending user codes live in
 * memory; tokens are HS256-signed JWTs whose claims carry sub (account id) and sid (session id).
 * The PC's part of pairing is played through createPcUserCode.
 */
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IdentityProvider {
    static final String OWNER_GRANT = "scr:anon_owner_grant";
    static final String DEVICE_GRANT = "scr:anon_device_grant";
    static final String PAIRING_PAIR = "scr:anon_pairing_pair";
    static final String DEVICE_CODE = "urn:ietf:params:oauth:grant-type:device_code";
    static final String REFRESH_TOKEN = "refresh_token";
    static final long TOKEN_SECONDS = 3600;
    static final long USER_CODE_SECONDS = 600;
    /** RFC 8628's user-code alphabet: no vowels, no look-alike letters. */
    private static final String CODE_LETTERS = "BCDFGHJKLMNPQRSTVWXZ";

    /** An account and the PCs (sessions) its devices trust. */
    public static final class Account {
        public final String id;
        public final Set<String> trustedClients = ConcurrentHashMap.newKeySet();

        Account(String id) {
            this.id = id;
        }
    }

    /** A signed-in client (a phone or a PC) of an account. */
    public static final class Session {
        public final String sid;
        public final Account account;
        public final String clientId;
        public final String scope;
        volatile String accessToken;
        volatile long accessExpiry;
        volatile String refreshToken;

        Session(String sid, Account account, String clientId, String scope) {
            this.sid = sid;
            this.account = account;
            this.clientId = clientId;
            this.scope = scope;
        }

        public String accessToken() {
            return accessToken;
        }
    }

    /** A pending device authorization: the user code shown and the session it is approved with. */
    public static final class DeviceAuthorization {
        public final String deviceCode;
        final String code;
        final String clientId;
        final String scope;
        final long expiresAt;
        volatile Session session;

        DeviceAuthorization(String deviceCode, String code, String clientId, String scope) {
            this.deviceCode = deviceCode;
            this.code = code;
            this.clientId = clientId;
            this.scope = scope;
            this.expiresAt = System.currentTimeMillis() + USER_CODE_SECONDS * 1000;
        }

        /** As shown to a person, e.g. BCDF-GHJK. */
        public String userCode() {
            return code.substring(0, 4) + "-" + code.substring(4);
        }

        /** The session this code was approved with, or null while pending. */
        public Session session() {
            return session;
        }
    }

    private final byte[] key = Requests.token(32).getBytes(StandardCharsets.UTF_8);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> byAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Session> byRefreshToken = new ConcurrentHashMap<>();
    private final Map<String, DeviceAuthorization> byDeviceCode = new ConcurrentHashMap<>();
    private final Map<String, DeviceAuthorization> byUserCode = new ConcurrentHashMap<>();
    private final String defaultIssuer;

    public IdentityProvider(StandInBackend backend) {
        defaultIssuer = backend.url() + "idp";
        backend.handle("/idp/", this::serve);
    }

    /** The PC's part: it asks for a device authorization and shows the user code in its QR. */
    public DeviceAuthorization createPcUserCode() {
        return authorize("pc", "openid offline_access");
    }

    /** A new anonymous account with one signed-in session, as scr:anon_owner_grant makes. */
    public Session signInAnonymously(String clientId) {
        return issue(newSession(newAccount(), clientId, "openid offline_access"), defaultIssuer);
    }

    /** The live session an access token belongs to, or null (unknown, replaced or expired). */
    public Session session(String accessToken) {
        Session session = accessToken == null ? null : byAccessToken.get(accessToken);
        return session != null && session.accessExpiry > System.currentTimeMillis() ? session : null;
    }

    public Session sessionById(String sid) {
        return sessions.get(sid);
    }

    public Account account(String id) {
        return accounts.get(id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String issuer = Requests.origin(exchange) + "/idp";
        switch (path) {
            case "/idp/.well-known/openid-configuration":
                Requests.json(exchange, 200, discovery(issuer));
                break;
            case "/idp/jwks":
                // Tokens are signed with a secret (HS256): there is no public key to publish.
                JsonObject keys = new JsonObject();
                keys.add("keys", new JsonArray());
                Requests.json(exchange, 200, keys);
                break;
            case "/idp/device":
                deviceAuthorization(exchange, issuer);
                break;
            case "/idp/token":
                token(exchange, issuer);
                break;
            case "/idp/authorize":
                // Accounts here are anonymous: there is no browser sign-in to answer with.
                oauthError(exchange, "unsupported_response_type");
                break;
            default:
                Requests.error(exchange, 404, "no such endpoint");
        }
    }

    private static JsonObject discovery(String issuer) {
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", issuer);
        doc.addProperty("authorization_endpoint", issuer + "/authorize");
        doc.addProperty("token_endpoint", issuer + "/token");
        doc.addProperty("device_authorization_endpoint", issuer + "/device");
        doc.addProperty("jwks_uri", issuer + "/jwks");
        doc.add("response_types_supported", array("code"));
        doc.add("subject_types_supported", array("public"));
        doc.add("id_token_signing_alg_values_supported", array("HS256"));
        doc.add("grant_types_supported", array(OWNER_GRANT, DEVICE_GRANT, PAIRING_PAIR, DEVICE_CODE, REFRESH_TOKEN));
        doc.add("scopes_supported", array("openid", "offline_access", "device", "trustedClient"));
        return doc;
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private void deviceAuthorization(HttpExchange exchange, String issuer) throws IOException {
        Map<String, String> form = Requests.form(exchange);
        DeviceAuthorization pending = authorize(form.getOrDefault("client_id", ""),
                form.getOrDefault("scope", "openid offline_access"));
        JsonObject body = new JsonObject();
        body.addProperty("device_code", pending.deviceCode);
        body.addProperty("user_code", pending.userCode());
        body.addProperty("verification_uri", issuer + "/device");
        body.addProperty("expires_in", USER_CODE_SECONDS);
        body.addProperty("interval", 1);
        Requests.json(exchange, 200, body);
    }

    private void token(HttpExchange exchange, String issuer) throws IOException {
        Map<String, String> form = Requests.form(exchange);
        String clientId = form.getOrDefault("client_id", "");
        String grant = String.valueOf(form.get("grant_type"));
        switch (grant) {
            case OWNER_GRANT:
                tokens(exchange, issue(newSession(newAccount(), clientId,
                        form.getOrDefault("scope", "openid offline_access")), issuer));
                return;
            case REFRESH_TOKEN: {
                Session session = byRefreshToken.get(String.valueOf(form.get("refresh_token")));
                if (session == null) {
                    oauthError(exchange, "invalid_grant");
                    return;
                }
                tokens(exchange, issue(session, issuer));
                return;
            }
            case DEVICE_CODE: {
                DeviceAuthorization pending = byDeviceCode.get(String.valueOf(form.get("device_code")));
                if (pending == null) {
                    oauthError(exchange, "invalid_grant");
                } else if (pending.session == null) {
                    oauthError(exchange, expired(pending) ? "expired_token" : "authorization_pending");
                } else {
                    // A device code gives its tokens (issued at approval) once.
                    byDeviceCode.remove(pending.deviceCode);
                    tokens(exchange, pending.session);
                }
                return;
            }
            case DEVICE_GRANT: {
                Session approver = session(form.get("access_token"));
                DeviceAuthorization pending = pending(form.get("user_code"));
                if (approver == null || pending == null) {
                    oauthError(exchange, approver == null ? "invalid_token" : "invalid_grant");
                    return;
                }
                Session pc = approve(pending, approver.account);
                JsonObject body = new JsonObject();
                body.addProperty("sid", pc.sid);
                Requests.json(exchange, 200, body);
                return;
            }
            case PAIRING_PAIR: {
                DeviceAuthorization pc = pending(form.get("user_code"));
                DeviceAuthorization own = pending(form.get("remote_user_code"));
                if (pc == null || own == null || pc == own) {
                    oauthError(exchange, "invalid_grant");
                    return;
                }
                // The PC becomes the owner of a new account, and the phone's pending code joins it.
                Session owner = approve(pc, newAccount());
                approve(own, owner.account);
                JsonObject body = new JsonObject();
                body.addProperty("account_id", owner.account.id);
                body.addProperty("owner_sid", owner.sid);
                Requests.json(exchange, 200, body);
                return;
            }
            default:
                oauthError(exchange, "unsupported_grant_type");
        }
    }

    private DeviceAuthorization authorize(String clientId, String scope) {
        String code;
        do {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                letters.append(CODE_LETTERS.charAt(Requests.nextInt(CODE_LETTERS.length())));
            }
            code = letters.toString();
        } while (byUserCode.containsKey(code));
        DeviceAuthorization pending = new DeviceAuthorization(Requests.token(24), code, clientId, scope);
        byDeviceCode.put(pending.deviceCode, pending);
        byUserCode.put(code, pending);
        return pending;
    }

    /** A still-pending authorization for a user code typed with or without its dash, or null. */
    private DeviceAuthorization pending(String userCode) {
        if (userCode == null) {
            return null;
        }
        DeviceAuthorization pending = byUserCode.get(userCode.replace("-", "").trim().toUpperCase());
        return pending == null || pending.session != null || expired(pending) ? null : pending;
    }

    private static boolean expired(DeviceAuthorization pending) {
        return pending.expiresAt < System.currentTimeMillis();
    }

    /** Signs the code's client in to the account; the account's devices then trust it. */
    private Session approve(DeviceAuthorization pending, Account account) {
        Session session = newSession(account, pending.clientId, pending.scope);
        account.trustedClients.add(session.sid);
        byUserCode.remove(pending.code);
        pending.session = issue(session, defaultIssuer);
        return session;
    }

    private Account newAccount() {
        Account account = new Account(java.util.UUID.randomUUID().toString());
        accounts.put(account.id, account);
        return account;
    }

    private Session newSession(Account account, String clientId, String scope) {
        Session session = new Session(Requests.token(12), account, clientId, scope);
        sessions.put(session.sid, session);
        return session;
    }

    /** New access token (the old one stops working) and, on first issue, a refresh token. */
    private synchronized Session issue(Session session, String issuer) {
        if (session.accessToken != null) {
            byAccessToken.remove(session.accessToken);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = claims(session, issuer, now);
        claims.addProperty("scope", session.scope);
        claims.addProperty("jti", Requests.token(9));
        session.accessToken = jwt(claims);
        session.accessExpiry = (now + TOKEN_SECONDS) * 1000;
        byAccessToken.put(session.accessToken, session);
        if (session.refreshToken == null) {
            session.refreshToken = Requests.token(32);
            byRefreshToken.put(session.refreshToken, session);
        }
        return session;
    }

    private void tokens(HttpExchange exchange, Session session) throws IOException {
        String issuer = Requests.origin(exchange) + "/idp";
        JsonObject body = new JsonObject();
        body.addProperty("access_token", session.accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_SECONDS);
        body.addProperty("refresh_token", session.refreshToken);
        body.addProperty("id_token", jwt(claims(session, issuer, System.currentTimeMillis() / 1000)));
        body.addProperty("scope", session.scope);
        Requests.json(exchange, 200, body);
    }

    private static JsonObject claims(Session session, String issuer, long now) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer);
        claims.addProperty("sub", session.account.id);
        claims.addProperty("aud", session.clientId);
        claims.addProperty("sid", session.sid);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        return claims;
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String signed = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return signed + "." + base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void oauthError(HttpExchange exchange, String error) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        Requests.json(exchange, "invalid_token".equals(error) ? 401 : 400, body);
    }
}
