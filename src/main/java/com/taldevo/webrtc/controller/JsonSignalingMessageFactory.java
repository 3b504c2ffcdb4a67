package com.taldevo.webrtc.controller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The JSON messages that BaseSignalingController reads back: SDP as {"type", "sdp"}, candidates
 * as {"type": "candidate", "id", "label", "candidate"}. Signal messages travel as a string under
 * "message", with the session id when one is set.
 */
public class JsonSignalingMessageFactory implements SignalingMessageFactory {
    private String sessionId;

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject wrapSignalMessage(JSONObject message) {
        JSONObject wrapper = new JSONObject();
        put(wrapper, "message", message.toString());
        if (sessionId != null) {
            put(wrapper, "sessionId", sessionId);
        }
        return wrapper;
    }

    @Override
    public JSONObject createCreateRoomMessage() {
        return new JSONObject();
    }

    @Override
    public JSONObject createDiscoverListenersMessage(String roomId) {
        return roomMessage(roomId);
    }

    @Override
    public JSONObject createJoinRoomMessage(String roomId) {
        return roomMessage(roomId);
    }

    @Override
    public JSONObject createAnswerMessage(SessionDescription answerSdp) {
        return sdpMessage("answer", answerSdp);
    }

    @Override
    public JSONObject createOfferMessage(SessionDescription offerSdp) {
        return sdpMessage("offer", offerSdp);
    }

    @Override
    public JSONObject createCandidateMessage(IceCandidate candidate) {
        JSONObject json = candidateJson(candidate);
        put(json, "type", "candidate");
        return json;
    }

    @Override
    public JSONObject createRemoveCandidatesMessage(IceCandidate[] candidates) {
        JSONArray array = new JSONArray();
        for (IceCandidate candidate : candidates) {
            array.put(candidateJson(candidate));
        }
        JSONObject json = new JSONObject();
        put(json, "type", "remove-candidates");
        put(json, "candidates", array);
        return json;
    }

    @Override
    public JSONObject createPublishRoomMessage() {
        return new JSONObject();
    }

    @Override
    public JSONObject createRenegotiateMessage() {
        JSONObject json = new JSONObject();
        put(json, "type", "renegotiate");
        return json;
    }

    @Override
    public JSONObject createTransceiverMessage() {
        JSONObject json = new JSONObject();
        put(json, "type", "transceiver");
        return json;
    }

    private static JSONObject roomMessage(String roomId) {
        JSONObject json = new JSONObject();
        put(json, "roomId", roomId);
        return json;
    }

    private static JSONObject sdpMessage(String type, SessionDescription sdp) {
        JSONObject json = new JSONObject();
        put(json, "type", type);
        put(json, "sdp", sdp.description);
        return json;
    }

    private static JSONObject candidateJson(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        put(json, "label", candidate.sdpMLineIndex);
        put(json, "id", candidate.sdpMid);
        put(json, "candidate", candidate.sdp);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
