/*
 * Builds the JSON payloads that the signaling controller emits. The controller takes room, join
 * and discover payloads directly from it, and sends offer, answer, candidate, removal, renegotiate
 * and transceiver payloads through wrapSignalMessage before the "signal" emit.
 */
package com.taldevo.webrtc.controller;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface SignalingMessageFactory {
    void setSessionId(String sessionId);

    /**
     * The controller wraps every outgoing "signal" payload with this method just before it is
     * emitted.
     */
    JSONObject wrapSignalMessage(JSONObject message);

    JSONObject createCreateRoomMessage();

    JSONObject createDiscoverListenersMessage(String roomId);

    JSONObject createJoinRoomMessage(String roomId);

    JSONObject createAnswerMessage(SessionDescription answerSdp);

    JSONObject createCandidateMessage(IceCandidate candidate);

    JSONObject createRemoveCandidatesMessage(IceCandidate[] emptyCandidates);

    JSONObject createPublishRoomMessage();

    JSONObject createRenegotiateMessage();

    JSONObject createTransceiverMessage();

    JSONObject createOfferMessage(SessionDescription offerSdp);
}
