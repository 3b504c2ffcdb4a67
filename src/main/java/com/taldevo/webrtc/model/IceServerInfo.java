package com.taldevo.webrtc.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * The ICE servers and the room peer's client id that the signaling server sends on joining a room:
 * {"clientId": "...", "iceServers": [{"urls": "..." or [...], "username": "...", "credential": "..."}]}.
 */
public class IceServerInfo {
    private final List<PeerConnection.IceServer> iceServers;
    private final String clientId;

    public IceServerInfo(List<PeerConnection.IceServer> iceServers, String clientId) {
        this.iceServers = iceServers;
        this.clientId = clientId;
    }

    public static IceServerInfo fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        JSONArray array = object.optJSONArray("iceServers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject server = array.getJSONObject(i);
            String username = server.optString("username", "");
            String credential = server.optString("credential", "");
            Object urls = server.has("urls") ? server.get("urls") : server.get("url");
            if (urls instanceof JSONArray) {
                JSONArray list = (JSONArray) urls;
                for (int j = 0; j < list.length(); j++) {
                    servers.add(new PeerConnection.IceServer(list.getString(j), username, credential));
                }
            } else {
                servers.add(new PeerConnection.IceServer(urls.toString(), username, credential));
            }
        }
        return new IceServerInfo(servers, object.optString("clientId", null));
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public String getClientId() {
        return clientId;
    }
}
