package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of POST /session/list.
 */
public class SessionList {
    public static final String SESSIONS = "sessions";
    @SerializedName(SESSIONS)
    private List<SessionSummary> sessions;

    public List<SessionSummary> getSessions() {
        return sessions;
    }
}
