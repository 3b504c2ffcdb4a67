package com.taldevo.support.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /listener/poll. session is set once an agent has picked up the listener.
 */
public class PollResponse {
    public static final String STATUS = "status";
    public static final String SESSION = "session";
    @SerializedName(STATUS)
    private StatusEnum status;
    @SerializedName(SESSION)
    private PollResponseSession session;

    public StatusEnum getStatus() {
        return status;
    }

    public PollResponseSession getSession() {
        return session;
    }

    /**
     * PENDING until an agent answers, then SUCCESS; EXPIRED when the listener timed out.
     */
    public enum StatusEnum {
        @SerializedName("pending")
        PENDING("pending"),
        @SerializedName("success")
        SUCCESS("success"),
        @SerializedName("expired")
        EXPIRED("expired");

        private final String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
